package matrix.db;

import matrix.util.List;

/**
 * The Matrix UserList class extends the List class and is a container class for
 * <tt>User</tt>.
 *
 * @see matrix.db.Person
 * @see matrix.db.Group
 * @see matrix.db.Role
 * @see matrix.db.Project
 */
public final class UserList extends List<User>
{

    /**
     * Creates a <tt>UserList</tt> object.
     *
     * @param initialSize initial size of vector
     * @param growSize grow size of vector
     * @deprecated
     */
    @Deprecated
    public UserList(int initialSize, int growSize)
    {
    }

    /**
     * Creates a <tt>UserList</tt> object.
     *
     * @param initialSize initial size of vector
     */
    public UserList(int initialSize)
    {
        // initialSize only reserves capacity; the list starts empty.
        super(initialSize);
    }

    /**
     * Constructs a User list object
     */
    public UserList()
    {
        // Creates an empty list with the default capacity.
        super();
    }
}
