/*
 * Keeps one listener set per context in the INTERNAL bucket of JPOSupport, found through a string
 * key stored on context.getContext(). getList turns that key into the stored set, or into a new
 * LinkedHashSet when there is none, so listeners keep the order they were added in. alterList
 * changes the set, stores it again and replaces the key, and fireTransactionEvent passes an event
 * to every listener in that order. Tracing goes to the "TC" channel.
 */
package matrix.db;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import matrix.util.MatrixException;

/**
 * Manages a {@link java.util.Set} of listeners for a specific {@link Context} to internalized JPO,... mechanism
 */
public class TransactionListenerManager {
    enum TransactionListAction {
        ADD,
        REMOVE,
        CLEAR,
        GET_LISTENER
    }

    /**
     * Blanking the key makes the next getList start from a new empty set.
     */
    static void clearList(Context context) throws Exception {
        getList(context,false);
        context.getContext().set_transactionListenerListKey("");
    }

    static TransactionListener alterList(Context context, TransactionListener listener, TransactionListAction action)  throws MatrixException {

        try {

            Set<TransactionListener> list = getList(context,false);
            // CLEAR empties the fetched set and returns null without storing it again or changing
            // the key.
            if (action == TransactionListAction.CLEAR) {
                list.clear();
                return null;
            }

            switch (action) {
                case ADD:
                    list.add(listener);
                    break;
                case REMOVE:
                    // Functional listeners are removed directly; any other listener is matched
                    // against the _owner of each NonFunctionalWrapper, and the first match is
                    // removed.
                    if (listener instanceof TransactionListener.TransactionListenerFunctional) {
                        list.remove(listener);
                    } else {
                        Optional<TransactionListener> wrapperOptional =list.stream()
                                .filter(l -> {
                                    if (!(l instanceof TransactionListener.NonFunctionalWrapper))
                                        return false;
                                    return ((TransactionListener.NonFunctionalWrapper)l)._owner.equals(listener);
                                }).findFirst();
                        if (!wrapperOptional.isEmpty())
                            list.remove(wrapperOptional.get());
                    }
                    break;
                // GET_LISTENER lands here and returns null without storing anything.
                default:
                    return null;
            }

            dumpTransactionListener(context,list);
            // After ADD or REMOVE the set is stored again and the context key replaced, and the
            // listener passed in is returned.
            String key = JPOSupport.setObject(JPOSupport.Bucket.INTERNAL, list);
            context.getContext().set_transactionListenerListKey(key);
            return listener;

        } catch (Exception e) {
            throw MatrixException.wrapIfNeeded(e);
        }
    }
    public static Set<TransactionListener>  getList(Context context) throws MatrixException {
        return getList(context,true);
    }
    private static Set<TransactionListener>  getList(Context context,boolean willModify) throws MatrixException {
        try {
            Set<TransactionListener> list = null;
            String objKey = context.getContext().get_transactionListenerListKey();
            // A blank key or a null lookup gives a fresh set that is not stored until alterList
            // runs.
            if (!objKey.isBlank()) {
                list = (Set) JPOSupport.getReference(JPOSupport.Bucket.INTERNAL, objKey, willModify);
            }
            if (list == null) {
                list = new LinkedHashSet<>();
            }
            dumpTransactionListener(context,list);
            return list;
        } catch (Exception e) {
            dumpStack(context);
            throw MatrixException.wrapIfNeeded(e);
        }
    }

    /**
     * Listeners run in set order; an exception from one stops the rest and reaches the caller.
     */
    public static void fireTransactionEvent(Context context, TransactionListener.TransactionEvents event)
    throws MatrixException
    {
        Set<TransactionListener> list = getList(context,true);
        for (TransactionListener listener : list) {
            listener.handle(context,event);
        }
    }

    public static void dumpTransactionListener(Context context, Set<TransactionListener> list) {
        if (!context.checkTrace("TC"))
            return;
        debug(context,"Count : "+list.size());
        list.stream()
                .forEach(l -> debug(context,l+" - "+l.getClass().getName()));
    }

    /**
     * Trace failures are swallowed, so tracing cannot break a transaction.
     */
    static void debug(Context context, String msg) {
        try {
            context.printTrace("TC",msg);
        }catch (Exception e) {

        }
    }

    public static void dumpStack(Context ctx) {
        try {
            ctx.printTrace("TC", "In dumpStack\n");
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : elements) {
                ctx.printTrace("TC",element.toString());
            }
        }catch (Exception e) {

        }
    }

}
