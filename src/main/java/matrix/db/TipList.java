package matrix.db;

/** Tip list.
*/
public final class TipList extends matrix.util.List<Tip>
{
  /**
   * Create an empty Tip list. <br>
   * @param estimated initial capacity. 
   * @see		TipList(int)
   */
  public TipList(int estimated, int increment)
  {
  }

  /**
   * Create an empty Tip list. <br>
   * @param estimated initial capacity. 
   */
  public TipList(int estimated)
  {
  }

  /**
	 * @param list of Tip's to copy.
   * @deprecated Tips are no longer in use
	 */
  @Deprecated
  public TipList(TipList list)
  {
    // Deep copy: each Tip is copied with its name and active flag, so the two lists share no Tip
    // objects.
    TipItr itr = new TipItr(list);
    while (itr.next())
      this.add(new Tip(itr.obj()));
  }

  /**
   * Create an empty Tip list.
   * @deprecated Tips are no longer in use
   */
  @Deprecated
  public TipList()
  {
  }

  /** 
	 * add Tip's by name; will not add duplicate names
	 * @param list of Tip's to add.
	 */
  @Deprecated
  public void addByName(TipList list)
  {
    // A null or empty argument leaves this list unchanged.
    if ((list != null) && (list.size() > 0))
    {
      Tip obj;
      TipItr lItr = new TipItr(list);
      while (lItr.next())
      {
        obj = lItr.obj();
        String key = obj.getName();
        // Only the name is carried over; the active flag of the source Tip is not copied.
        if (find(key) == null)
          this.add(new Tip(obj.getName()));
      }
    }
  }

  /**
   * Append to this list of Tip.
   * @param list of Tip to add.
   */
  @Deprecated
  public void add(TipList list)
  {
    // A null or empty argument leaves this list unchanged.
    if ((list != null) && (list.size() > 0))
    {
      Tip obj;
      TipItr lItr = new TipItr(list);
      while (lItr.next())
      {
        obj = lItr.obj();
        String key = obj.getName();


        // Skips names already present, so repeats in the argument are added once; copies keep the
        // source's active flag.
        if (find(key) == null)
          add(new Tip(obj));
      }
    }
  }

  /** Remove Tip's by Name.
      @param list of Tip to remove.
   */
  @Deprecated
  public void removeByName(TipList list)
  {
    if ((list != null) && (list.size() > 0))
    {
      TipItr itr = new TipItr(list);
      while (itr.next())
      {
        // Matching is by name only, so any Tip in this list with that name is removed.
        Tip p = find(itr.obj().getName());
        if (p != null)
          remove(p);
      }
    }
  }

  /**
   * Tell if any of the Tips' in the argument list are listed as active.
   * @param list of Tip to check.
   * @return true if one of them is found active in this list.
   */
  @Deprecated
  public boolean anyActiveByName(TipList list)
  {
    boolean lAny = false;

    if ((list != null) && (list.size() > 0))
    {
      TipItr itr = new TipItr(list);
      while (itr.next())
      {
        // The active flag is read from this list's Tip of that name, not from the argument's Tip.
        Tip p = find(itr.obj().getName());
        if ((p != null) && (p.isActive()))
        {
          lAny = true;
          break;
        }
      }
    }
    return lAny;
  }

  /**
   * Find a Tip in this list by name. <br>
   * @param name of the sought Tip.
   * @return the Tip or null.
   */
  public Tip find(String name)
  {
    // Returns null when no Tip has that name.
    return _find(name);
  }
}
