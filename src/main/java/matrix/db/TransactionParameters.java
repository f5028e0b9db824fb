package matrix.db;

import com.matrixone.jdl.bosNameValueSt;
import com.matrixone.jdl.bosTransactionInfoSt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.util.MatrixException;
import matrix.util.ParamsBase;

/**
 * TransactionParameters class allows you to specify flags to be used during
 * subsequent database transactions. The definition also allows you to define
 * data attributes for the transactions. For examples on how to set these flags,
 * please see the methods in the TransactionParameters class.
 */
public final class TransactionParameters
{

    /**
     * Each flag defaults to false or null until set. The flags, stamp, data and low-priority flag
     * are what getBosTransactionInfoSt sends.
     */
    private boolean _update = false;
    private boolean _historyOff = false;
    private boolean _triggerOff = false;
    private boolean _allTriggersOff = false;
    private String _ceStamp = null;
    private boolean _nowait = false;
    private boolean _dncmd = false;
    /**
     * Stays null until data is added or set. addData creates it lazily, and getData returns null
     * until then.
     */
    private Map<String, String> _data = null;
    private Map<String, String> _auditinfomap;
    /**
     * Passed to the transaction info structure, but no method sets it, so it keeps its default of
     * false.
     */
    private boolean _lowPriorityEvents;
    /**
     * Number of execForCommit calls between intermediate commits. A value of 0 makes execForCommit
     * fail with an ArithmeticException from the modulo.
     */
    private int _commitSize = 1000;
    /**
     * Holds the SelfClosingTransaction returned by the most recent start call.
     */
    private SelfClosingTransaction _activeTransaction;
    /**
     * Each listener is registered on the context by start and unregistered by
     * SelfClosingTransaction.close.
     */
    private List<TransactionListener.TransactionListenerFunctional> _listener = new ArrayList<TransactionListener.TransactionListenerFunctional>();

    /**
     * Construct a TransactionParameters object. This constructor is only meant
     * to be used by native code.
     */
    @Deprecated
    public TransactionParameters()
    {
        // Only the audit map is created here; the data map stays null.
        _auditinfomap = new HashMap<>();
    }

    /**
     * Constructs a TransactionParameters object.
     *
     * @param update       Flag (true or false) to indicate the transaction is an
     * update or not.
     * @param historyOff   Flag (true or false) indicating whether or not history
     * logging should be disabled during the transaction.
     * @param triggerOff   Flag (true or false) indicating whether or not
     * triggers should be disabled during the transaction.
     * @param ceStamp      Collaborative engineering stamp.
     * @param data         Map of data for the transaction.
     */
    @Deprecated
    public TransactionParameters(boolean update,
            boolean historyOff,
            boolean triggerOff,
            String ceStamp,
            Map<String, String> data)
    {
        _auditinfomap = new HashMap<>();
        _update = update;
        _historyOff = historyOff;
        _triggerOff = triggerOff;
        _ceStamp = ceStamp;
        // The caller's map is stored by reference, so later changes to it show up in this object.
        _data = data;
    }

    /**
     * Constructs a TransactionParameters object.
     *
     * @param update       Flag (true or false) to indicate the transaction is an
     * update or not.
     * @param historyOff   Flag (true or false) indicating whether or not history
     * logging should be disabled during the transaction.
     * @param triggerOff   Flag (true or false) indicating whether or not
     * triggers should be disabled during the transaction.
     * @param allTriggersOff Flag (true or false) indicating whether or not ALL
     * triggers should be disabled during the transaction.
     * @param ceStamp      Collaborative engineering stamp.
     * @param data         Map of data for the transaction.
     */
    @Deprecated
    public TransactionParameters(boolean update,
            boolean historyOff,
            boolean triggerOff, boolean allTriggersOff,
            String ceStamp,
            Map<String, String> data)
    {
        _auditinfomap = new HashMap<>();
        _update = update;
        _historyOff = historyOff;
        _triggerOff = triggerOff;
        _allTriggersOff = allTriggersOff;
        _ceStamp = ceStamp;
        _data = data;
    }

    /**
     * Set the transaction as an update.
     *
     * @param update Flag (true or false).
     * @return TransactionParameters reference
     */
    public TransactionParameters setUpdate(boolean update)
    {
        _update = update;
        return this;
    }

    /**
     *
     * Return true if transaction is an update, otherwise false.
     *
     * @return true or false
     */
    public boolean getUpdate()
    {
        return _update;
    }

    /**
     * Set flag for disabling history logging during a transaction
     *
     * @param historyOff true so disable logging
     * @return TransactionParameters object rerefence
     */
    public TransactionParameters setHistoryOff(boolean historyOff)
    {
        _historyOff = historyOff;
        return this;
    }

    /**
     * Same as setHistoryOff(true)
     *
     * @return TransactionParameters object rerefence
     */
    public TransactionParameters setHistoryOff()
    {
        return setHistoryOff(true);
    }

    /**
     * Return true if history is off, otherwise false.
     *
     * @return true or false
     */
    public boolean getHistoryOff()
    {
        return _historyOff;
    }

    /**
     * Control triggers on transaction
     *
     * @param triggerOff true if triggers off
     * @return TransactionParameters reference
     */
    public TransactionParameters setTriggerOff(boolean triggerOff)
    {
        _triggerOff = triggerOff;
        return this;
    }

    /**
     * Return true if trigger is off, otherwise false.
     *
     * @return true or false
     */
    public boolean getTriggerOff()
    {
        return _triggerOff;
    }

    /**
     * Turns triggers off for transaction
     *
     * @return TransactionParameters reference
     */
    public TransactionParameters setTriggerOff()
    {
        return setTriggerOff(true);
    }

    /**
     * Set flag for disabling ALL triggers during a transaction
     *
     * @param allTriggersOff true if ALL triggers disabled for transaction
     * @return TransactionParameters reference
     */
    public TransactionParameters setAllTriggersOff(boolean allTriggersOff)
    {
        _allTriggersOff = allTriggersOff;
        return this;
    }

    /**
     * Return true if ALL triggers are off, otherwise false.
     *
     * @return true or false
     */
    public boolean getAllTriggersOff()
    {
        return _allTriggersOff;
    }

    /**
     * Set the collaborative engineering stamp for the transaction
     *
     * @param ceStamp <String> collaborative engineering stamp
     * @return TransactionParameters reference
     */
    public TransactionParameters setCeStamp(String ceStamp)
    {
        _ceStamp = ceStamp;
        return this;
    }

    /**
     * Return the collaborative engineering stamp.
     *
     * @return CE stamp as a String.
     */
    public String getCeStamp()
    {
        return _ceStamp;
    }

    /**
     * Return no wait setting for the object.
     *
     * @return true if no wait is set, otherwise false
     */
    public boolean isNoWait()
    {
        return _nowait;
    }

    /**
     * Set no wait for transaction
     *
     * @param nowait <true>
     * @return TransactionParameters reference.
     */
    public TransactionParameters setNoWait(boolean nowait)
    {
        _nowait = nowait;
        return this;
    }

    /**
     * Set DNCMD setting for transaction
     *
     * @param DNCMD true of false
     * @return TransactionParameters reference.
     */
    public TransactionParameters setDNCMD(boolean DNCMD)
    {
        _dncmd = DNCMD;
        return this;
    }

    /**
     * Return the DNCMD setting for transaction
     *
     * @return true or false
     */
    public boolean isDNCMD()
    {
        return _dncmd;
    }

    /**
     * Add a name-value pair as data for a transaction.
     *
     * @param name  - the name of the value to add to data
     * @param value - the value of the value to add to data
     * @return TransactionParameters reference
     */
    public TransactionParameters addData(String name, String value)
    {
        // Creates the map on first use, so building parameters never has to begin with a map.
        if (_data == null)
            _data = new HashMap<>();
        _data.put(name, value);
        return this;
    }

    /**
     * Set data on TransactionParameters object and, if a context is given,
     * update the transaction of that context. If the context is passed a null
     * value, only the TransactionParameters object is updated.
     *
     * @param name    - the name of the value to add to data
     * @param value   - the value of the value to add to data
     * @param context - Context object used to update active transaction after
     * data value added
     * @return TransactionParameters reference
     * @throws MatrixException if problem occurs in Matrix
     */
    public TransactionParameters setData(Context context, String name, String value) throws MatrixException
    {
        // The local map is updated before the push to the context. If the push fails, the value
        // stays here anyway.
        addData(name, value);

        if (context != null)
        {
            try
            {
                // Sends all current parameters, not just this entry, to the context's active
                // transaction.
                context.getContext().setTransactionParameters(getBosTransactionInfoSt());
            } catch (Exception e)
            {
                throw new MatrixException(e);
            }
        }
        return this;
    }

    /**
     * Remove a data value from the TransactionParameters object. The key is
     * kept with an empty value, and if a context is given, its transaction is
     * updated.
     *
     * @param context -- context object used to remove data from an active
     * transaction
     * @param key - key value (as a String) to remove from TransactionParameters
     * object (and, if active, the transaction).
     * @return TransactionParameters reference
     * @throws MatrixException if problem occurs in Matrix
     */
    public TransactionParameters removeKey(Context context, String key) throws MatrixException
    {
        // With no data map this does nothing and the context is not touched.
        if (_data != null)
        {
            _data.remove(key);
            // The key is kept with an empty value rather than dropped, so the next structure still
            // carries it.
            _data.put(key, "");
            if (context != null)
            {
                try
                {
                    context.getContext().setTransactionParameters(getBosTransactionInfoSt());
                } catch (Exception e)
                {
                    throw new MatrixException(e);
                }
            }
        }
        return this;
    }

    /**
     * Get transaction data.
     *
     * @return the transaction data, or null if none was set.
     */
    public Map<String, String> getData()
    {
        return _data;
    }

    /**
     * Build the low level transaction info structure from these parameters.
     *
     * @return transaction info structure
     */
    public bosTransactionInfoSt getBosTransactionInfoSt()
    {
        // The array has exactly one slot per entry; with no data it is empty, not null.
        bosNameValueSt[] sts = new bosNameValueSt[_data == null ? 0 : _data.size()];

        if (_data != null)
        {
            int i = 0;
            // Entries follow HashMap key order, which is unspecified, so the array order can
            // change between calls. Audit info is not included.
            for (String key : _data.keySet())
            {
                sts[i] = new bosNameValueSt(key, _data.get(key));
                ++i;
            }
        }

        return new bosTransactionInfoSt(_update, _historyOff,
                _triggerOff, _ceStamp, _nowait, _dncmd, sts, _allTriggersOff, _lowPriorityEvents);
    }

    /**
     * Set multiple data parameters like a Map on the TransactionParameters.
     * Does not supported updating an active transaction. See
     * setData(Context,String,String) method for details.
     *
     * @param data
     * @return TransactionParameters reference
     */
    public TransactionParameters setData(Map<String, String> data)
    {
        // Stored by reference with no copy. Passing null brings back the "no data" state.
        _data = data;
        return this;
    }

    /**
     * Return a new, empty TransactionParameters object.
     */
    public static TransactionParameters getParams()
    {
        return new TransactionParameters();
    }

    /**
     * Return a clone of the TransactionParameters object.
     *
     */
    @Override
    public TransactionParameters clone()
    {
        return (TransactionParameters) ParamsBase.clone(this);
    }

    /**
     * Asssume a transaction should be started with these transaction parameters
     * then execute the Task in that transaction and commit the transaction if
     * necessary
     *
     * @param context
     * @param task
     * @return
     * @throws MatrixException
     */
    public <T> T exec(Context context, Task<T> task) throws MatrixException
    {
        try
        {
            // Sampled before starting, so this call only commits a transaction it opened itself.
            // An outer transaction is left to its owner.
            boolean transactionActive = context.isTransactionActive();
            if (!transactionActive)
            {
                context.start(this);
            }
            T t = task.exec();
            if (!transactionActive)
            {
                context.commit();
            }
            return t;
        }
        catch (Throwable th)
        {
            // Any failure aborts whatever transaction is active, including one started by the
            // caller.
            if (context.isTransactionActive())
            {
                try
                {
                    context.abort();
                }
                catch (MatrixException e)
                {
                    // An abort failure is attached to the original error so that error is still
                    // the one thrown.
                    th.addSuppressed(e);
                }
            }
            // Checked and unchecked failures alike come out as MatrixException.
            throw MatrixException.wrapIfNeeded(th);
        }
    }

    /**
     * Asssume a transaction should be started with these transaction parameters
     * then execute the Task in that transaction and commit the transaction if
     * necessary lambda friendly variant
     *
     * @param context
     * @param task
     * @return
     */
    public <T> T lExec(Context context, Task<T> task)
    {
        try
        {
            return exec(context, task);
        }
        catch (Exception e)
        {
            // Wraps the checked MatrixException so the call can be used inside lambdas.
            throw new RuntimeException(e);
        }
    }

    /**
     * Asssume a transaction should be started with these transaction parameters
     * then execute the Task in that transaction and commit the transaction if
     * necessary lambda friendly variant
     *
     * @param context
     * @param task
     */
    public void lExec(Context context, VoidTask task)
    {
        try
        {
            exec(context, task);
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Asssume a transaction should be started with these transaction parameters
     * then execute the Task in that transaction and commit the transaction if
     * necessary
     *
     * @param context
     * @param task
     * @throws MatrixException
     */
    public void exec(Context context, VoidTask task) throws MatrixException
    {
        // Adapts a VoidTask to Task so both forms share one start, commit and abort path.
        exec(context, () ->
        {
            task.exec();
            return null;
        });
    }

    /**
     * Shorthand for setUpdate(true).
     */
    public TransactionParameters update()
    {
        return setUpdate(true);
    }

    @FunctionalInterface
    public static interface Task<T>
    {
        public T exec() throws Exception;
    }

    @FunctionalInterface
    public static interface VoidTask
    {
        public void exec() throws Exception;
    }

    /**
     * Registers every listener and then starts the transaction with these parameters. The returned
     * object commits or aborts it on close. If registering or starting fails, the listeners are
     * unregistered again.
     */
    public SelfClosingTransaction start(Context context) throws MatrixException
    {
        try
        {
            _listener.stream().forEach(tlf -> {
		   try
		   {
			   context.registerTransactionListener(tlf);
		   }
		   catch (MatrixException e)
		   {
			   // Registration happens inside a lambda, so the checked exception is rethrown
			   // unchecked.
			   throw e.getRuntime();
		   }
	   });
            context.start(this);
        } catch (MatrixException | RuntimeException e)
        {
            for (TransactionListener tlf : _listener)
                context.unregisterTransactionListener(tlf);
            throw e;
        }
        _activeTransaction = new SelfClosingTransaction(context);
        return _activeTransaction;
    }

    /**
     * Inner class, so it reads the outer instance's commit size and listeners at each use, not at
     * creation.
     */
    public class SelfClosingTransaction implements AutoCloseable
    {

        private Context _ctx;
        /**
         * Counts only tasks that returned normally; a task that throws is not counted.
         */
        long _count = 0;
        /**
         * Once set, this is never cleared. Any later close aborts, even if later tasks succeed.
         */
        private MatrixException _exception;

        public SelfClosingTransaction(Context context)
        {
            this._ctx = context;
        }

        /**
         *
         * executes the task in the current transaction and commits the
         * transaction after every _commitSize calls. An exception during the
         * execution makes the transaction abort on close.
         *
         * @param task
         */
        public void lExecForCommit(VoidTask task)
        {
            try
            {
                this.execForCommit(task);
            } catch (MatrixException e)
            {
                throw e.getRuntime();
            }
        }

        /**
         *
         * executes the task in the current transaction and commits the
         * transaction after every _commitSize calls. An exception during the
         * execution makes the transaction abort on close.
         *
         * @param task
         * @throws MatrixException
         */
        public void execForCommit(VoidTask task) throws MatrixException
        {
            this.execForCommit(() ->
            {
                task.exec();
                return null;
            });
        }

        /**
         *
         * executes the task in the current transaction and commits the
         * transaction after every _commitSize calls. An exception during the
         * execution makes the transaction abort on close.
         *
         * @param task
         */
        public <T> T lExecForCommit(Task<T> task)
        {
            try
            {
                return this.execForCommit(task);
            } catch (MatrixException e)
            {
                throw e.getRuntime();
            }
        }

        /**
         *
         * executes the task in the current transaction and commits the
         * transaction after every _commitSize calls. An exception during the
         * execution makes the transaction abort on close.
         *
         * @param task
         * @throws MatrixException
         */
        public <T> T execForCommit(Task<T> task) throws MatrixException
        {
            // If the task throws, the count and the intermediate commit are skipped.
            T ret = this.exec(task);
            ++_count;
            // With the default size of 1000, commits happen after the 1000th, 2000th, ...
            // successful call. Work committed here survives a later abort on close.
            if (_count % _commitSize == 0)
            {
                _ctx.commit();
                // Starts the next transaction with the same outer parameters so the batch
                // continues.
                _ctx.start(TransactionParameters.this);
            }
            return ret;
        }

        /**
         * use the context to execute the task lambda friendly variant
         *
         * @param task
         * @return
         */
        public <T> T lExec(Task<T> task)
        {
            try
            {
                return this.exec(task);
            } catch (MatrixException e)
            {
                throw e.getRuntime();
            }
        }

        /**
         * use the context to execute the task lambda friendly variant
         *
         * @param task
         */
        public void lExec(VoidTask task)
        {
            this.lExec(() ->
            {
                task.exec();
                return null;
            });
        }

        /**
         * use the context to execute the task and catches any exception in a
         * MatrixException
         *
         * @param task
         * @throws MatrixException
         */
        public void exec(VoidTask task) throws MatrixException
        {
            this.exec(() ->
            {
                task.exec();
                return null;
            });
        }

        /**
         * use the context to execute the given task and catches any exception
         * in a MatrixException
         *
         * @param task
         * @return
         * @throws MatrixException
         */
        public <T> T exec(Task<T> task) throws MatrixException
        {
            try
            {
                return task.exec();
            } catch (Exception e)
            {
                // Recorded so close aborts rather than commits.
                _exception = MatrixException.wrapIfNeeded(e);
                throw _exception;
            }
        }

        @Override
        public void close() throws Exception
        {
            try
            {
                // If the transaction has already ended, it is neither committed nor aborted, but
                // the listeners are still unregistered.
                if (_ctx.isTransactionActive())
                {
                    if (_exception == null)
                    {
                        _ctx.commit();
                    } else
                    {
                        _ctx.abort();
                    }
                }
            } finally
            {
                // Listeners are removed even if the commit or abort throws.
                _listener.forEach(tlf ->
                {
                    try
                    {
                        _ctx.unregisterTransactionListener(tlf);
                    } catch (MatrixException e)
                    {
                        // A failed unregistration is rethrown unchecked and stops the
                        // remaining ones from being removed.
                        throw e.getRuntime();
                    }
                });
            }
        }

        public long getCurrentCount()
        {
            return _count;
        }

        public int commitSize()
        {
            return _commitSize;
        }
    }

    /**
     * set the commit size for {@code lExecForCommit} and {@code execForCommit}
     *
     * @param commitSize
     * @return
     */
    public TransactionParameters setCommitSize(int commitSize)
    {
        // The value is not checked; 0 makes execForCommit fail with an ArithmeticException.
        this._commitSize = commitSize;
        return this;
    }

    /**
     * Register a listener for the transactions started by {@code start}.
     *
     * @param functional
     * @return
     */
    public TransactionParameters registerTransactionListener(TransactionListener.TransactionListenerFunctional functional)
    {
        // This only affects transactions started later through start, not one already running.
        this._listener.add(functional);
        return this;
    }

	public TransactionParameters setAllTriggersOff()
	{
		return setAllTriggersOff(true);
	}

	public TransactionParameters addAuditInfo(String key, String value) 
	{
		// Collected here only; getBosTransactionInfoSt does not include these entries.
		_auditinfomap.put(key, value);
		return this;
	}
	
    /**
     * Returns a map with the key value pairs for the audit information
     * @return
     */
    public Map<String, String> getAuditInfo() 
	{
		// Returns the live map, so changes the caller makes to it affect this object.
		return _auditinfomap;
	}

    public int getCommitSize()
    {
        return _commitSize;
    }
}
