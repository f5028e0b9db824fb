package matrix.db;

import matrix.util.ListItr;

/**
 * The Matrix VaultItr class implements the ListItr interface for the VaultList
 * class.
 *
 * @see Vault
 * @see VaultList
 */
public final class VaultItr extends ListItr<Vault>
{

    /**
     * Construct a VaultItr iterator for VaultList.
     *
     * @param list Vault list to iterate
     * @see Vault
     * @see VaultList
     */
    public VaultItr(VaultList list)
    {
        // Iterates the vaults in VaultList order.
        super(list);
    }

    /**
     * Get current node from list.
     *
     * @return current vault
     */
    @Override
    public Vault obj()
    {
        // Returns the Vault at the current position of the iterator.
        return this.value();
    }
}
