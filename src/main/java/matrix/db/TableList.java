package matrix.db;

import com.matrixone.jdl.bosTableSt;

/** Table list.
*/
public final class TableList extends matrix.util.List<Table>
{
  /**
   * Create an empty Table list. <br>
   * @param estimated initial capacity.
   * @param increment capacity growth. 
   * @see		TableList(int)
   */
  public TableList(int estimated, int increment)
  {
  }

  /**
   * Create an empty Table list. <br>
   * @param estimated initial capacity.
   */
  public TableList(int estimated)
  {
  }

  /**
	 * @param role Role needed when retrieving more info on a table.
	 * @param sts sts[] from E-Matrix interface.
	 */
  TableList(Role role, bosTableSt[] sts)
  {
    // Every Table gets the same role, in array order.
    for (int i = 0; i < sts.length; ++i)
        this.add(new Table(role, sts[i]));
  }

  /**
	 * Copy ctor.
	 * @param list to copy into new List
	 */
  @SuppressWarnings("deprecation")
  public TableList(TableList list)
  {
    // Copy through the base list constructor.
    super(list);
  }

  /**
   * Create an empty Table list.
   */
  @SuppressWarnings("deprecation")
  public TableList()
  {
  }

  /**
   * Returns the first active Table in list order, or null if none is active or the list is empty.
   */
  @SuppressWarnings("deprecation")
	public Table getActive()
	{
		TableItr itr = new TableItr(this);
		while(itr.next())
		{
			// obj() is called twice, but it returns the same current element both times, so the
			// Table tested is the one returned.
			if (itr.obj().isActive())
				return itr.obj();
		}
		return null;
	}

  /** 
	  * add Table's by name; will not add duplicate names
	  * @param list to add.
	  */
  public void addByName(TableList list)
  {
    // A null or empty argument leaves this list unchanged.
    if ((list != null) && (list.size() > 0))
    {
      Table obj;
      TableItr lItr = new TableItr(list);
      while (lItr.next())
      {
        obj = lItr.obj();
        String key = obj.getName();
        // The name test runs against this list as it grows, so a name repeated in the argument is
        // only added once.
        if (find(key) == null)
        {
          // Copies are added as inactive whatever the source's state, and the source Tables are
          // not shared.
          Table pl = new Table(obj);
          pl.setActive(false);
          this.add(pl);
        }
      }
    }
  }

  /**
   * Append to this list of Table.
   * @param list to add.
   */
  @SuppressWarnings("deprecation")
  public void add(TableList list)
  {
    // Unlike addByName, this leaves the choice of which entries to keep to addAllExclusive.
    this.addAllExclusive(list);
  }
  
  /** Remove Table's by name.
      @param list of Table to remove.
   */
  public void removeByName(TableList list)
  {
    // A null or empty argument leaves this list unchanged.
    if ((list != null) && (list.size() > 0))
    {
      TableItr itr = new TableItr(list);
      while (itr.next())
      {
        // Matching is by name only, so any Table in this list with that name is removed, even if
        // it is a different object.
        Table p = find(itr.obj().getName());
        if (p != null)
          remove(p);
      }
    }
  }
  
  /**
   * Find a Table in this list by Table name. <br>
   * @param name Table name
   * @return The Table.
   */
  public Table find(String name)
  {
    return _find(name);
  }
}
