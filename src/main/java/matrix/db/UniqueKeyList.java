package matrix.db;

import matrix.util.List;

/**
 * UniqueKey class vector.
 *
 */
public final class UniqueKeyList extends List<UniqueKey>
{

    /**
     * @deprecated
     * @param initialSize
     * @param growSize
     */
    @Deprecated
    public UniqueKeyList(int initialSize, int growSize)
    {
    }

    /**
     * Creates a <tt>UniqueKeyList</tt> object with initialSize number of elements.
     *
     * @param initialSize initial size of vector
     */
    public UniqueKeyList(int initialSize)
    {
        // initialSize only reserves capacity; the list starts empty.
        super(initialSize);
    }

    /**
     * Creates a <tt>UniqueKeyList</tt> object.
     *
     */
    public UniqueKeyList()
    {
        super();
    }

    /**
     * Finds the <tt>UniqueKey</tt> object with the given name.
     *
     * @param name UniqueKey name
     * @return UniqueKey if found, <tt>null</tt> otherwise
     */
    public UniqueKey find(String name)
    {
        // Returns null when no element has the given name.
        return _find(name);
    }
}
