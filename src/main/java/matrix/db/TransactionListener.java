package matrix.db;

import matrix.util.MatrixException;

/**
 * Allows a listener to be notified on {@link TransactionEvents} occurring on a {@link Context}
 */
public interface TransactionListener
{
    /**
     * Transaction events types
     */
    public enum TransactionEvents {
        START,
        COMMIT,
        ABORT
    }

    /**
     * A Tagging [at]FunctionalInterface with a single method
     */
    @FunctionalInterface
    public interface TransactionListenerFunctional extends TransactionListener {
        /**
         * Making handle abstract here lets this type be written as a lambda taking the context and
         * the event.
         */
        @Override
        void handle(Context context, TransactionEvents event);
    }

    /**
     * Does nothing by default; the functional subtype and NonFunctionalWrapper replace it.
     */
    default void handle(Context context, TransactionEvents event) {}

    /**
     * Implemented to take action on a transaction start event, default delegates to {@link #onStart(Context)}
     * @param context User context
     * @param args Additional arguments
     * @throws MatrixException When things go wrong, exception will be rethrown to the thread that
     * fires the event. Therefore don't be surprise if a commit's failing...
     */
    @Deprecated
    default void onStart(Context context, String... args) throws MatrixException { onStart(context); }

    /**
     * Implemented to take action on a transaction commit event, default delegates to {@link #onCommit(Context)}
     * @param context User context
     * @param args Additional arguments
     * @throws MatrixException When things go wrong, exception will be rethrown to the thread that
     * fires the event. Therefore don't be surprise if a commit's failing...
     */
    @Deprecated
    default void onCommit(Context context, String... args) throws MatrixException { onCommit(context); }

    /**
     * Implemented to take action on a transaction abort event, default delegates to {@link #onAbort(Context)}
     * @param context User context
     * @param args Additional arguments
     * @throws MatrixException When things go wrong, exception will be rethrown to the thread that
     * fires the event. Therefore don't be surprise if a commit's failing...
     */
    @Deprecated
    default void onAbort(Context context, String... args) throws MatrixException { onAbort(context); }

    /**
     * Implemented to take action on a transaction start event, default issues no-op
     * @param context User context
     * @throws MatrixException When things go wrong, exception will be rethrown to the thread that
     * fires the event. Therefore don't be surprise if a commit's failing...
     */
    default void onStart(Context context) throws MatrixException { }

    /**
     * Implemented to take action on a transaction commit event, default issues no-op
     * @param context User context
     * @throws MatrixException When things go wrong, exception will be rethrown to the thread that
     * fires the event. Therefore don't be surprise if a commit's failing...
     */
    default void onCommit(Context context) throws MatrixException { }

    /**
     * Implemented to take action on a transaction abort event, default issues no-op
     * @param context User context
     * @throws MatrixException When things go wrong, exception will be rethrown to the thread that
     * fires the event. Therefore don't be surprise if a commit's failing...
     */
    default void onAbort(Context context) throws MatrixException { }

    /**
     * Used to solve the issue that comes from the {@link FunctionalInterface} that prevents the {@link TransactionListener}
     *  to define higher level features on top of {@link #equals(Object)}
     * @return null by default, but can be set to a proper {@link TransactionListener} if necessary
     */
    default TransactionListener getOwner() {return null; }

    /**
     * Wraps the functional listener the way it can then reimplemented some behavior properly
     */
    public class NonFunctionalWrapper implements TransactionListener {
        /**
         * The wrapper has no identity of its own; hashing and equality follow this listener.
         */
        TransactionListener _owner;

        public NonFunctionalWrapper(TransactionListener listener) {
            _owner = listener;
        }

        @Override
        public void handle(Context context, TransactionEvents event) {
            // Each event goes to the varargs hook, whose default calls the one-argument hook, so
            // an override at either level runs.
            try {
                switch (event) {
                    case ABORT:
                        _owner.onAbort(context, JPO.NULL_ARGS);
                        break;
                    case COMMIT:
                        _owner.onCommit(context, JPO.NULL_ARGS);
                        break;
                    case START:
                        // START is the last case, so no break is needed.
                        _owner.onStart(context, JPO.NULL_ARGS);
                }
            } catch (MatrixException me){
                // handle may not throw checked exceptions, so a MatrixException goes up to the
                // thread firing the event as a runtime exception.
                throw me.getRuntime();
            }
        }

        @Override
        public int hashCode() {
            return _owner.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            return _owner.equals(obj);
        }
    }
}
