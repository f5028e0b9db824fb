package matrix.db;

/** Tip list iterator.
*/
public final class TipItr  extends matrix.util.ListItr<Tip>
{
  /** Tip list iterator constructor
      @param list on which to iterate
  */
  @Deprecated
  public TipItr(TipList list)
  {
    // The iterator walks the given list; call next() before each obj(), and stop when next()
    // returns false.
    super(list);
  }
}
