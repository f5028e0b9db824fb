package matrix.db;

import com.matrixone.jdl.bosToolSetSt;

/** Tool-Set list.
*/
public final class ToolSetList extends matrix.util.List<ToolSet> 
{
  /**
   * Create an empty ToolSet list. <br>
   * @param estimated initial capacity
   */
  public ToolSetList(int estimated, int growth)
  {
  }

  /**
   * Create an empty ToolSet list. <br>
   * @param estimated initial capacity
   */
  public ToolSetList(int estimated)
  {
  }

  /**
	 * @param role of the the tool-sets in this list.
	 * @param sts sts[] from miInterface
	 */
  ToolSetList(Role role, bosToolSetSt[] sts)
  {
    // Every ToolSet gets the same role, in array order.
    for (int i = 0; i < sts.length; ++i)
        this.add(new ToolSet(role, sts[i]));
  }

  /**
   * Create an empty ToolSetList.
   */
  public ToolSetList()
  {
  }

  /**
   * Create an ToolSetList and copy toolsets into it.
   * @param list of ToolSets to copy
   */
  public ToolSetList(ToolSetList list)
  {
    // Deep copy: each ToolSet is copied with its name, active flag, programs and role.
    ToolSetItr pItr = new ToolSetItr(list);
    while (pItr.next())
       this.add(new ToolSet(pItr.obj()));
  }

  /** 
   * Add Tool-Sets by name; will not add duplicate names
   * @param list of ToolSet's to add.
   */
  public void addByName(ToolSetList list)
  {
    if ((list != null) && (list.size() > 0))
    {
      ToolSet obj;
      ToolSetItr lItr = new ToolSetItr(list);
      while (lItr.next())
      {
        obj = lItr.obj();
        String key = obj.getName();
        // The name test runs against this list as it grows, so a name repeated in the argument is
        // only added once.
        if (find(key) == null)
        {
          // Copies are added as inactive whatever the source's state.
          ToolSet pl = new ToolSet(obj);
          pl.setActive(false);
          this.add(pl);
        }
      }
    }
  }

  /**
   * Append ToolSet to this list.
   * @param list list to append to this list.
   */
  public void add(ToolSetList list)
  {
    // A null or empty argument leaves this list unchanged.
    if ((list != null) && (list.size() > 0))
    {
      ToolSet obj;
      ToolSetItr lItr = new ToolSetItr(list);
      while (lItr.next())
      {
        obj = lItr.obj();
        String key = obj.getName();

        // Skips names already present; unlike addByName, copies keep the source's active flag.
        if (find(key) == null)
           add(new ToolSet(obj));
      }
    }
  }

  /** Remove ToolSet's by Name.
      @param list of ToolSets to remove.
   */
  public void removeByName(ToolSetList list)
  {
    if ((list != null) && (list.size() > 0))
    {
      ToolSetItr itr = new ToolSetItr(list);
      while (itr.next())
      {
        // Matching is by name only, so any ToolSet in this list with that name is removed.
        ToolSet p = find(itr.obj().getName());
        if (p != null)
          remove(p);
      }
    }
  }

  /**
   * Find a ToolSet in this list by name. <br>
   * @param name of the sought ToolSet.
   * @return the tool-set or null.
   */
  public ToolSet find(String name)
  {
    // Returns null when no ToolSet has that name.
    return _find(name);
  }
}
