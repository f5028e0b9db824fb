package matrix.db;

import matrix.util.ListItr;

/**
 * The Matrix UserItr class implements the ListItr interface for the User class.
 *
 * @see matrix.db.Person
 * @see matrix.db.Group
 * @see matrix.db.Role
 * @see matrix.db.Project
 */
public final class UserItr extends ListItr<User>
{
    /**
     * Construct a UserItr iterator for UserList.
     *
     * @param list User list to iterate
     */
    public UserItr(UserList list)
    {
        // Iterates a UserList whose elements may be any User subclass.
        super(list);
    }

    /**
     * Get current node from list.
     *
     * @return current user
     */
    @Override
    public User obj()
    {
        // Returns the User at the current position of the iterator.
        return this.value();
    }
}
