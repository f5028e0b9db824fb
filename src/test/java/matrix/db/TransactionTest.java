/*
 * Exercises transaction control on a Context: start, commit and abort, the order in which
 * listeners are told of events, the exec helpers that wrap a task in a transaction, batched
 * commits through SelfClosingTransaction, session-side transaction data, cloning of parameters,
 * and trace settings. Each test gets a fresh Context from connect, and the after-each hook
 * disconnects it. Listeners append tagged event names to the shared heard list, and the assertions
 * compare that list with expected sequences. Tool sets serve as cheap admin objects whose
 * existence shows whether a transaction's changes survived.
 */
package matrix.db;

import static matrix.db.TransactionListener.TransactionEvents.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.TransactionListener.TransactionEvents;
import matrix.db.TransactionListener.TransactionListenerFunctional;
import matrix.util.MatrixException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TransactionTest
{
  private Context ctx;
  /**
   * Shared log of listener callbacks, each entry a tag followed by the event name, such as
   * "LSTART". Tests clear it between phases so that later assertions see only new events.
   */
  private final List<String> heard = new ArrayList<>();

  @BeforeEach
  void connect() throws Exception { ctx = new Context("transaction-test", "jdoe"); }

  @AfterEach
  void disconnect() throws Exception { ctx.disconnect(); }

  /**
   * Builds a tool set in memory with an empty program list; nothing reaches the server until
   * create or exists is called with the context.
   */
  private ToolSet toolSet(String name)
  {
    ToolSet ts = new ToolSet(new Role(), name);
    ts.setPrograms(new ProgramList());
    return ts;
  }

  private void create(String name) throws Exception { toolSet(name).create(ctx); }

  private boolean exists(String name) throws Exception { return toolSet(name).exists(ctx); }

  /**
   * Logs the tag followed by the event, so recorder("") logs bare names such as "COMMIT".
   */
  private TransactionListenerFunctional recorder(String tag) { return (c, e) -> heard.add(tag + e); }

  /**
   * Runs one empty start-commit cycle. Tests use it after a listener should be gone, to show that
   * nothing more is logged.
   */
  private void commitOne() throws Exception { ctx.start(new TransactionParameters()); ctx.commit(); }

  @Test
  void listenersHearEventsInOrderUntilUnregistered() throws Exception
  {
    TransactionListenerFunctional lambda = (c, e) -> heard.add("L" + e);
    TransactionListener plain = new TransactionListener() {
      public void onStart(Context c) { heard.add("P" + START); }
      public void onCommit(Context c) { heard.add("P" + COMMIT); }
      public void onAbort(Context c) { heard.add("P" + ABORT); }
    };
    ctx.registerTransactionListener(lambda);
    ctx.registerTransactionListener(plain);
    commitOne();
    ctx.start(new TransactionParameters());
    ctx.abort();
    // Each event goes to the listeners in registration order, so the lambda's entry always comes
    // before the anonymous class's.
    assertEquals(List.of("LSTART", "PSTART", "LCOMMIT", "PCOMMIT", "LSTART", "PSTART", "LABORT", "PABORT"), heard);

    heard.clear();
    ctx.unregisterTransactionListener(lambda);
    ctx.unregisterTransactionListener(plain);
    // An empty log after a full start and commit shows that both listeners were removed for every
    // event.
    commitOne();
    assertEquals(List.of(), heard);
  }

  @Test
  void listenerFailureReachesCallerAndDisconnectClearsListeners() throws Exception
  {
    // the deprecated varargs hook is the one the wrapper calls
    ctx.registerTransactionListener(new TransactionListener() {
      // The exception thrown here comes out of commit wrapped in a RuntimeException whose cause
      // carries the message.
      public void onCommit(Context c, String... args) throws MatrixException { throw new MatrixException("veto"); }
    });
    ctx.registerTransactionListener(recorder("L"));
    ctx.start(new TransactionParameters());
    RuntimeException e = assertThrows(RuntimeException.class, ctx::commit);
    assertEquals("veto", e.getCause().getMessage());
    // Only LSTART is logged: the failing listener was registered first, and its exception ends
    // commit before the recorder hears COMMIT.
    assertEquals(List.of("LSTART"), heard);

    ctx.disconnect();
    // Disconnect must drop every listener registered on this context, which is checked through the
    // manager's list.
    assertTrue(TransactionListenerManager.getList(ctx).isEmpty());
  }

  @Test
  void abortUndoesChangesAndMisuseIsAnError() throws Exception
  {
    ctx.start(new TransactionParameters());
    assertTrue(ctx.isTransactionActive());
    create("tx-aborted");
    assertTrue(exists("tx-aborted"));
    // A second start while a transaction is active throws, and the first transaction stays active,
    // so the abort below still undoes the create.
    assertThrows(MatrixException.class, () -> ctx.start(new TransactionParameters()));
    ctx.abort();
    assertFalse(ctx.isTransactionActive());
    assertFalse(exists("tx-aborted"));

    ctx.start(new TransactionParameters());
    create("tx-committed");
    ctx.commit();
    assertTrue(exists("tx-committed"));
    // With no transaction active, both commit and abort throw.
    assertThrows(MatrixException.class, ctx::commit);
    assertThrows(MatrixException.class, ctx::abort);

    // an abort undoes only its own session's changes
    Context bob = new Context("transaction-test", "bob");
    ctx.start(new TransactionParameters());
    MQLCommand.exec(ctx, "add part X-alice");
    MQLCommand.exec(bob, "add part X-bob");
    ctx.abort();
    // Only the second session's part is listed: the aborted add is gone, and the add made by the
    // other session outside this transaction stays.
    assertEquals("X-bob", MQLCommand.exec(bob, "list part"));
    bob.disconnect();
  }

  @Test
  void execAbortsFailedTaskAndRethrowsAsMatrixException() throws Exception
  {
    IOException cause = new IOException("disk full");
    // exec runs the task in a new transaction. A checked exception from the task aborts it, so the
    // created tool set is gone, and the same exception object comes back as the cause of a
    // MatrixException.
    MatrixException e = assertThrows(MatrixException.class, () -> new TransactionParameters().exec(ctx, () -> {
      create("exec-failed");
      throw cause;
    }));
    assertSame(cause, e.getCause());
    assertFalse(ctx.isTransactionActive());
    assertFalse(exists("exec-failed"));

    // With lExec, failure arrives as a RuntimeException that wraps the MatrixException, which
    // wraps the original cause, hence the two getCause steps.
    RuntimeException re = assertThrows(RuntimeException.class,
        () -> new TransactionParameters().lExec(ctx, () -> { throw cause; }));
    assertSame(cause, re.getCause().getCause());
  }

  @Test
  void execCommitsItsOwnTransactionButNotTheCallers() throws Exception
  {
    ctx.registerTransactionListener(recorder(""));
    // With no outer transaction, exec starts and commits its own and returns the task's value.
    assertEquals("ok", new TransactionParameters().exec(ctx, () -> { create("exec-ok"); return "ok"; }));
    assertEquals(List.of("START", "COMMIT"), heard);
    assertFalse(ctx.isTransactionActive());
    assertTrue(exists("exec-ok"));

    ctx.start(new TransactionParameters());
    heard.clear();
    // When a transaction is already active, exec joins it: no START or COMMIT is heard, the
    // transaction stays active, and the outer abort removes what the task created.
    new TransactionParameters().exec(ctx, () -> create("exec-outer"));
    assertTrue(ctx.isTransactionActive());
    assertEquals(List.of(), heard);
    ctx.abort();
    assertFalse(exists("exec-outer"));
  }

  @Test
  void selfClosingTransactionCommitsEveryCommitSizeTasks() throws Exception
  {
    // The listener is registered on the parameters, not on the context, so it hears only
    // transactions started through them.
    TransactionParameters params = new TransactionParameters().setCommitSize(2)
        .registerTransactionListener(recorder(""));
    try (TransactionParameters.SelfClosingTransaction tx = params.start(ctx)) {
      for (int i = 0; i < 5; i++)
        tx.execForCommit(() -> {});
      // With a commit size of 2, five tasks give commits after tasks 2 and 4. Task 5 sits in a
      // third transaction that is still active inside the block.
      assertEquals(2, heard.stream().filter("COMMIT"::equals).count());
      assertTrue(ctx.isTransactionActive());
    }
    // Closing commits the partial batch left over, which adds the third START/COMMIT pair.
    assertEquals(List.of("START", "COMMIT", "START", "COMMIT", "START", "COMMIT"), heard);
    assertFalse(ctx.isTransactionActive());

    heard.clear();
    // The listener bound to the parameters is no longer on the context after close.
    commitOne();
    assertEquals(List.of(), heard);
  }

  @Test
  void selfClosingTransactionAbortsOnCloseAfterFailedTask() throws Exception
  {
    TransactionParameters params = new TransactionParameters().setCommitSize(2)
        .registerTransactionListener(recorder(""));
    TransactionParameters.SelfClosingTransaction tx = params.start(ctx);
    tx.execForCommit(() -> create("sct-1"));
    tx.execForCommit(() -> create("sct-2"));
    tx.execForCommit(() -> create("sct-3"));
    // Tasks 1 and 2 were committed as the first batch, and task 3 opened the second transaction.
    // The failing fourth task surfaces as a MatrixException.
    assertThrows(MatrixException.class, () -> tx.execForCommit(() -> { throw new IOException("bad"); }));
    // Closing after the failure aborts the open transaction, so sct-3 is undone, while sct-2 from
    // the committed batch remains.
    tx.close();
    assertEquals(List.of("START", "COMMIT", "START", "ABORT"), heard);
    assertTrue(exists("sct-2"));
    assertFalse(exists("sct-3"));

    heard.clear();
    commitOne();
    assertEquals(List.of(), heard);
  }

  @Test
  void setDataAndRemoveKeyPushDataToSession() throws Exception
  {
    TransactionParameters params = new TransactionParameters();
    // Removing a key that was never set pushes nothing, so the session still has no transaction
    // parameters.
    params.removeKey(ctx, "none");
    assertNull(ctx.getContext().getTransactionParameters());

    // setData pushes the entry to the session at once. After removeKey the entry stays with an
    // empty value rather than disappearing.
    params.setData(ctx, "reason", "ECO-1");
    assertEquals("reason=ECO-1", pushed());
    params.removeKey(ctx, "reason");
    assertEquals("reason=", pushed());
  }

  /**
   * Reads the data pushed to the session, asserts that it has exactly one entry, and returns that
   * entry as name=value.
   */
  private String pushed()
  {
    var data = ctx.getContext().getTransactionParameters().data;
    assertEquals(1, data.length);
    return data[0].name + "=" + data[0].value;
  }

  @Test
  void cloneChangesLeaveOriginalAlone() throws Exception
  {
    TransactionParameters orig = new TransactionParameters().update().setCommitSize(7)
        .addData("a", "1").addAuditInfo("who", "jdoe");
    // The clone keeps the update flag and the commit size, but it has its own data and audit maps,
    // so additions to the copy do not reach the original.
    TransactionParameters copy = orig.clone();
    assertTrue(copy.getUpdate());
    assertEquals(7, copy.getCommitSize());
    copy.addData("b", "2").addAuditInfo("why", "fix");
    assertEquals(Map.of("a", "1"), orig.getData());
    assertEquals(Map.of("who", "jdoe"), orig.getAuditInfo());
    assertEquals(Map.of("a", "1", "b", "2"), copy.getData());

    copy.registerTransactionListener(recorder(""));
    // The listener was added to the copy only, so starting and closing the original logs nothing.
    orig.start(ctx).close();
    assertEquals(List.of(), heard);
  }

  @Test
  void traceReadsPropertyOnFirstCheckAndCachesIt() throws Exception
  {
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Context traced = new Context("transaction-test", "tracer");
    try {
      System.setProperty(Context.TRACE_SETTING, "X,TC");
      System.setErr(new PrintStream(out, true));
      // The property is a comma-separated list matched by whole names, so "TC" is on while "T" is
      // off.
      assertTrue(traced.checkTrace("TC"));
      assertFalse(traced.checkTrace("T"));
      traced.registerTransactionListener(recorder(""));
      // Trace output goes to System.err as "name: text"; Y is not in the list, so its line is
      // never written.
      traced.printTrace("X", "hello");
      traced.printTrace("Y", "hidden");
      // Blanking the property does not affect this context, whose setting was read at its first
      // check and cached. A new context reads the blank value and has X off.
      System.setProperty(Context.TRACE_SETTING, "");
      assertTrue(traced.checkTrace("X"));
      assertFalse(new Context("transaction-test", "other").checkTrace("X"));
    } finally {
      traced.disconnect();
      System.setErr(err);
      System.clearProperty(Context.TRACE_SETTING);
    }
    String text = out.toString();
    // The TC trace writes a count line during this sequence; the expected count of 1 matches the
    // single listener registered while TC was on.
    assertTrue(text.contains("TC: Count : 1"), text);
    assertTrue(text.contains("X: hello"), text);
    assertFalse(text.contains("hidden"), text);
  }
}
