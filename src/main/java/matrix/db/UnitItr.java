package matrix.db;

import matrix.util.ListItr;

/**
 * The Matrix UnitItr class implements the ListItr class and is used to walk a
 * non-persistent list of Unit objects of type UnitList.
 *
 */
public final class UnitItr extends ListItr<Unit>
{

    /**
     * Construct a UnitItr iterator for the given UnitList.
     */
    public UnitItr(UnitList list)
    {
        super(list);
    }

    /**
     * Get the unit value at the current iterator position.
     *
     * @return unit at current node
     */
    @Override
    public final Unit obj()
    {
        // Returns the Unit at the current position of the UnitList.
        return this.value();
    }
}
