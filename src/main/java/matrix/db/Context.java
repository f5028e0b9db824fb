package matrix.db;

import com.matrixone.jdl.bosContext;
import com.matrixone.jdl.bosInterface;

import java.util.Arrays;

import matrix.util.MatrixException;

/**
 * A connection to the database server: one session of one user. Every call of the library takes
 * one.
 */
public class Context
{
  /** Name of the setting that lists the enabled trace types, comma separated. */
  public static final String TRACE_SETTING = "matrix.trace";
  /** How long the cached trace types are used before the setting is read again. */
  static final long TRACE_CHECK_INTERVAL = 10000;

  private final bosInterface _interface;
  private final bosContext _session;
  private final TraceTypes _traceTypes = new TraceTypes("", 0);

  /**
   * Opens a session for the user on the named server.
   */
  public Context(String server, String user) throws MatrixException
  {
    _interface = bosInterface.connect(server);
    _session = _interface.openSession(user);
  }

  /** Ends the session; the transaction listeners are dropped. */
  public void disconnect() throws MatrixException
  {
    try {
      TransactionListenerManager.clearList(this);
    } catch (Exception e) {
      throw MatrixException.wrapIfNeeded(e);
    }
    _interface.closeSession(_session);
  }

  public bosInterface getInterface()
  {
    return _interface;
  }

  public bosContext getSession()
  {
    return _session;
  }

  /** The server-side state of this session. */
  public bosContext getContext()
  {
    return _session;
  }

  public String getUser()
  {
    return _session.getUser();
  }

  public void start(TransactionParameters params) throws MatrixException
  {
    _interface.startTransaction(_session, params.getBosTransactionInfoSt());
    TransactionListenerManager.fireTransactionEvent(this, TransactionListener.TransactionEvents.START);
  }

  public void commit() throws MatrixException
  {
    _interface.commitTransaction(_session);
    TransactionListenerManager.fireTransactionEvent(this, TransactionListener.TransactionEvents.COMMIT);
  }

  public void abort() throws MatrixException
  {
    _interface.abortTransaction(_session);
    TransactionListenerManager.fireTransactionEvent(this, TransactionListener.TransactionEvents.ABORT);
  }

  public boolean isTransactionActive()
  {
    return _session.isTransactionActive();
  }

  public void registerTransactionListener(TransactionListener listener) throws MatrixException
  {
    TransactionListener stored = listener instanceof TransactionListener.TransactionListenerFunctional
        ? listener : new TransactionListener.NonFunctionalWrapper(listener);
    TransactionListenerManager.alterList(this, stored, TransactionListenerManager.TransactionListAction.ADD);
  }

  public void unregisterTransactionListener(TransactionListener listener) throws MatrixException
  {
    TransactionListenerManager.alterList(this, listener, TransactionListenerManager.TransactionListAction.REMOVE);
  }

  /** True when the trace type is enabled by the trace setting. */
  public boolean checkTrace(String type)
  {
    long now = System.currentTimeMillis();
    if (now - _traceTypes.getLastCheckTime() > TRACE_CHECK_INTERVAL) {
      _traceTypes.setTraceTypes(System.getProperty(TRACE_SETTING, ""));
      _traceTypes.setLastCheckTime(now);
    }
    return Arrays.asList(_traceTypes.getTraceTypes().split(",")).contains(type);
  }

  /** Writes the message to the trace output when its type is enabled. */
  public void printTrace(String type, String msg)
  {
    if (checkTrace(type))
      System.err.println(type + ": " + msg);
  }

  /** Shows what the server has for the client after a failure. */
  public void postClientTasksUpdate()
  {
    for (String task : _interface.takeClientTasks(_session))
      System.err.println(task);
  }
}
