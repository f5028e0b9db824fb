package matrix.db;

import com.matrixone.jdl.bosAdminObjSt;

import matrix.util.Sortable;

/**
 * The Matrix User class is an abstract class of each User type used by a Matrix
 * user.
 */
public abstract class User extends ErrorObject<User> implements Sortable
{

    /**
     * Person type
     */
    static final int TYPE_PERSON = 0;

    /**
     * Role type
     */
    static final int TYPE_ROLE = 1;

    /**
     * Group type
     */
    static final int TYPE_GROUP = 2;

    /**
     * Project type
     */
    static final int TYPE_PROJECT = 4;

    /**
     * Organization type
     */
    static final int TYPE_ORG = 5;

    /**
     * Project group type
     */
    static final int TYPE_PROJECTGROUP = 6;

    /**
     * Security context type
     */
    static final int TYPE_SECURITY_CONTEXT = 7;

    /**
     * Default constructor
     */
    protected User()
    {
    }

    /**
     * Constructs a User object with a name.
     *
     * @param name Name of User
     */
    protected User(String name)
    {
        // Each constant is stored as a static final int type code and is visible only inside this
        // package.
        super(name);
    }

    /**
     * for internal use by native code only
     */
    User(bosAdminObjSt st)
    {
        super(st);
    }

    @Override
    public String getSortString()
    {
        // Sorting uses the image name, not the plain name.
        return getImageName();
    }

}
