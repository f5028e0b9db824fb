/*
 * Iterates a UniqueKeyList through the generic ListItr, with obj() returning the inherited value()
 * typed as a UniqueKey.
 */
package matrix.db;

import matrix.util.ListItr;

/**
 * UniqueKey class iterator.
 *
 */
public final class UniqueKeyItr extends ListItr<UniqueKey>
{

    public UniqueKeyItr(UniqueKeyList list)
    {
        super(list);
    }

    @Override
    public final UniqueKey obj()
    {
        return this.value();
    }
}
