package matrix.db;

import com.matrixone.jdl.bosUnitSt;

import matrix.util.List;

/**
 * The Matrix UnitList class extends the List class and is a container class for
 * Unit.
 *
 */
public final class UnitList extends List<Unit>
{

    /**
     * @deprecated
     * @param initialSize
     * @param growSize
     */
    @Deprecated
    public UnitList(int initialSize, int growSize)
    {
    }

    /**
     * Creates a <tt>UnitList</tt> object with initialSize number of elements.
     *
     * @param initialSize initial size of vector
     */
    public UnitList(int initialSize)
    {
        // initialSize only reserves capacity; the list starts empty.
        super(initialSize);
    }

    /**
     * for internal use by native code only: create UnitList object from bosUnitSt
     * array
     */
    UnitList(bosUnitSt[] sts)
    {
        // Builds one Unit per structure, in array order; each Unit parses its multiplier and
        // offset as it is created.
        for (bosUnitSt sub : sts)
            add(new Unit(sub));
    }

    /**
     * Creates a <tt>UnitList</tt> object.
     *
     */
    public UnitList()
    {
        super();
    }
}
