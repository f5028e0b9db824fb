package matrix.db;

/** Program list.
*/
public final class ProgramList extends matrix.util.List<Program>
{
  public ProgramList()
  {
  }

  public ProgramList(int estimated)
  {
    super(estimated);
  }

  /** Copy ctor: holds the same programs; a null list gives an empty one. */
  public ProgramList(ProgramList list)
  {
    if (list != null)
      addAll(list);
  }
}
