/*
 * Walks a ProgramList with ListItr's protocol: call next, then obj, until next returns false.
 */
package matrix.db;

/** Program list iterator */
public final class ProgramItr extends matrix.util.ListItr<Program>
{
  public ProgramItr(ProgramList list)
  {
    super(list);
  }
}
