package matrix.db;

/** Tool-Set list iterator */
final public class ToolSetItr  extends matrix.util.ListItr<ToolSet>
{ 
  /** Tool-Set list iterator constructor
      @param list in on which to iterate
   */
  public ToolSetItr(ToolSetList list)
  {
    // The iterator walks the given list; call next() before each obj(), and stop when next()
    // returns false.
    super(list);
  }
}
