package matrix.db;

import com.matrixone.jdl.bosVaultSt;

import matrix.util.List;

/**
 * The Matrix VaultList class extends the List class and is a container class
 * for Vault.
 *
 * @see Vault
 */
public final class VaultList extends List<Vault>
{

    /**
     * @param initialSize
     * @param growSize
     * @deprecated
     */
    @Deprecated
    public VaultList(int initialSize, int growSize)
    {
    }

    /**
     * Creates a <tt>VaultList</tt> object with initialSize number of elements.
     *
     * @param initialSize initial size of vector
     */
    public VaultList(int initialSize)
    {
        // initialSize only reserves capacity; the list starts empty.
        super(initialSize);
    }

    /**
     * Creates a <tt>VaultList</tt> object.
     */
    public VaultList()
    {
        super();
    }

    /**
     * Finds the <tt>Vault</tt> object with the given name.
     *
     * @param name name
     * @return Vault if found, <tt>null</tt> otherwise
     */
    public Vault find(String name)
    {
        // Returns null when no vault has the given name.
        return _find(name);
    }

    /**
     * Create a vault list from a bosVaultSt array.
     */
    public static VaultList create(bosVaultSt[] sts)
    {
        // Sized to the array so adding the vaults needs no growth; an empty array gives an empty
        // list.
        VaultList list = new VaultList(sts.length);

        // Only the name and hidden flag are kept. Description, host and path come from open.
        for (bosVaultSt st : sts)
            list.add(new Vault(st.name, st.isHidden));

        return list;

    }
}
