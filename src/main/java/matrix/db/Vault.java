package matrix.db;

import com.dassault_systemes.platform.util.KNLDeprecated;
import com.matrixone.jdl.bosLattice;
import com.matrixone.jdl.bosLatticeAttrbSt;
import com.matrixone.jdl.bosVaultSt;

import matrix.util.MatrixException;

/**
 * Vaults are used for storing objects, such as files, checked-in to a business
 * or relationship object. By defining and creating rules, the user can validate
 * information before it is checked in or out of the database, thereby ensuring
 * system integrity. The vault associated with an object may be a relative or
 * absolute directory and can be defined for the system as a whole (a global
 * vault) or may be associated with a business object.
 *
 * Commands for Managing Vaults
 * <p>
 * Except for list, all of the vault commands are valid only if performed
 * against a global vault.
 * </p>
 * <dl>
 * <dt>add vault</dt>
 * <dd>Adds a global vault to the system.</dd>
 * <dt>list vault</dt>
 * <dd>Lists all vaults or those that match a given pattern.</dd>
 * <dt>modify vault</dt>
 * <dd>Allows the modification of the path, host, and description of a vault.</dd>
 * <dt>print vault</dt>
 * <dd>Lists information about the specified vault.</dd>
 * <dt>remove vault</dt>
 * <dd>Removes the vault from the system.</dd>
 * </dl>
 *
 * <p>
 * Global Vaults User Authorization
 * </p>
 * <p>
 * For user authorization to move (check in and check out) files stored in a
 * global vault, the Context you are running under must be the context of the
 * user who has authorization for the vault.
 * </p>
 * <p>
 * For user authorization to move (check in and check out) files stored in a
 * non-global vault, the Context you are running under must be the context of
 * the user associated with the tab on which the operation is running.
 * </p>
 *
 * Vault Remote Access
 * <p>
 * Matrix Releases are installed per user. You must be the same user that
 * installed the release to access it remotely. The user must have an
 * authorization file on each system that has an Admin client running on it.
 * </p>
 * @see Store
 */
public final class Vault extends ErrorObject<Vault>
{

    /**
     * Attributes loaded by open and cleared by close. The getters below only read this cache.
     */
    private bosLatticeAttrbSt _attribs = null;
    /**
     * A server id of 0 means none was given.
     */
    private int _server;

    /**
     * Constructs a vault with a name and a hidden status.
     *
     * @param name Name of vault.
     * @param isHidden <tt>true</tt> to hide the vault, <tt>false</tt>
     * otherwise.
     */
    public Vault(String name, boolean isHidden)
    {
        super(name, isHidden);
        _server = 0;
    }

    /**
     * Constructs a Matrix <tt>Vault</tt> object with a name.
     *
     * @param name vault name
     */
    public Vault(String name)
    {
        super(name, false);
        _server = 0;
    }

    /**
     * Constructs a Matrix <tt>Vault</tt> object with a name and server ID
     * (primarily for internal use).
     *
     * @param name vault name
     * @param server ID of the server
     */
    public Vault(String name, int server)
    {
        super(name);
        _server = server;
    }

    /**
     * Returns the server id for this Vault object, 0 if none was given.
     *
     * @return server id
     */
    public int getServer()
    {
        return _server;
    }

    /**
     * Gets the vault list.
     *
     * @param context Database connection.
     * @param all <tt>true</tt> to list all vaults, <tt>false</tt> otherwise.
     * @return List
     */
    public static VaultList getVaults(Context context, boolean all) throws MatrixException
    {
        return getVaults(context, all, false);
    }

    /**
     * Get information about Vaults in the Matrix Database.
     *
     * @param context Database connection.
     * @param all <tt>true</tt> to list all vaults, <tt>false</tt> otherwise.
     * @param includeHidden <tt>true</tt> to include hidden vaults,
     * <tt>false</tt> otherwise.
     * @return List of Vault objects.
     * @deprecated
     * @see #getVaults(Context, boolean, boolean, String)
     */
    @Deprecated(since = "24x-FD01", forRemoval = true)
    public static VaultList getVaults(Context context, boolean all, boolean includeHidden) throws MatrixException
    {
        KNLDeprecated.check(KNLDeprecated.Category.MX_DEPRECATE_HIDDEN);
        return getVaults(context, all, includeHidden, null);
    }

    /**
     * Get information about Vaults in the Matrix Database. If all is true, the
     * partition is ignored. Otherwise, if a partition name is given only vaults
     * in this partition are returned.
     *
     * @param context Database connection.
     * @param all <tt>true</tt> to list all vaults, <tt>false</tt> otherwise.
     * @param includeHidden <tt>true</tt> to include hidden vaults,
     * <tt>false</tt> otherwise.
     * @param partition Name of partition to return vault information about.
     * @return List of Vault objects.
     * @deprecated
     */
    @Deprecated(since = "24x-FD01", forRemoval = true)
    public static VaultList getVaults(Context context, boolean all, boolean includeHidden, String partition) throws MatrixException {
        KNLDeprecated.check(KNLDeprecated.Category.MX_DEPRECATE_HIDDEN);
        try {
            bosLattice lattice = context.getInterface().allocLattice(context.getSession());
            bosVaultSt[] attrs;
            if (all) {
                // When all is true the partition is ignored. Hidden vaults are listed if requested
                // or if the hidden category is deprecated.
                attrs = lattice.listAll(context.getSession(), includeHidden || KNLDeprecated.isDeprecated(context, KNLDeprecated.Category.MX_DEPRECATE_HIDDEN));
            } else if (partition != null) {
                // Only vaults in the named partition are listed; a null partition falls through to
                // the plain list.
                attrs = lattice.listInPartition(context.getSession(), partition, includeHidden || KNLDeprecated.isDeprecated(context, KNLDeprecated.Category.MX_DEPRECATE_HIDDEN));
            } else {
                attrs = lattice.list(context.getSession(), includeHidden || KNLDeprecated.isDeprecated(context, KNLDeprecated.Category.MX_DEPRECATE_HIDDEN));
            }
            return VaultList.create(attrs);
        } catch (Exception e) {
            throw new MatrixException(e);
        }
    }

    /**
     * Get information about the Vault from the Matrix Database.
     *
     * @param context Database connection.
     * @return The description of the Vault.
     * @throws MatrixException if there is a problem
     * @see #getVaults(Context, boolean, boolean)
     */
    public String getDescription(Context context) throws MatrixException
    {
        // Reads the cache filled by open. The context argument is not used.
        return _attribs.description;
    }

    /**
     * Get information about the Vault from the Matrix Database.
     *
     * @param context Database connection.
     * @return The host server name associated with the Vault.
     * @throws MatrixException if there is a problem
     * @see #getVaults(Context, boolean, boolean)
     */
    public String getHost(Context context) throws MatrixException
    {
        return _attribs.host;
    }

    /**
     * Get information about the Vault from the Matrix Database.
     *
     * @param context Database connection.
     * @return The absolute path of the Vault directory.
     * @throws MatrixException if there is a problem
     * @see #getVaults(Context, boolean, boolean)
     */
    public String getPath(Context context) throws MatrixException
    {
        return _attribs.path;
    }

    /**
     * This method is no longer used, and should not be called. Deprecated since R427.
     * @param context Database connection.
     * @return The number of objects stored in the vault. Always 0 now
     * @throws MatrixException if there is a problem
     * @deprecated
     */
    @Deprecated(since = "R427", forRemoval = true)
    public short getNumberOfContainers(Context context) throws MatrixException
    {
        // Always 0; the context is not queried.
        return 0;
    }

    /**
     * Open vault object. To access non-global vaults, the master context should
     * be used.
     */
    @Override
    public void open(Context context) throws MatrixException
    {
        try
        {
            // Reuses one low-level handle per object across repeated open calls.
            _attribs = getVault(context).open(context.getSession(), getName());

        } catch (Exception e)
        {
            throw new MatrixException(e);
        }
    }

    /**
     * Close vault object
     */
    @Override
    public void close(Context context) throws MatrixException
    {
        // Drops the handle so the next open allocates a new one.
        setObject(null);
        _attribs = null;
    }

    /**
     * Removes Vault object
     */
    public void remove(Context context) throws MatrixException
    {
        // Always throws; no vault is removed through this object.
        throw new MatrixException("not implemented");
    }

    /**
     * Modifies information about Vault.
     */
    public void update(Context context) throws MatrixException
    {
        // Always throws; no change is written through this object.
        throw new MatrixException("not implemented");
    }

    //========================================================
    // Private section
    //========================================================
    private bosLattice getVault(Context context)
            throws Exception
    {
        // Lazily allocates the handle and keeps it on the object until close.
        bosLattice lattice = (bosLattice) getObject();
        if (lattice == null)
        {
            lattice = context.getInterface().allocLattice(context.getSession());
            setObject(lattice);
        }
        return lattice;
    }

    @Override
    protected String getClassName()
    {
        return "vault";
    }
}
