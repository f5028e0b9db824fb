package matrix.db;

/** Table list iterator */
public final class TableItr extends matrix.util.ListItr<Table>
{
  
  /** Table list iterator constructor
      @param list in on which to iterate
   */
  public TableItr(TableList list)
  {
    // The iterator walks the given list; call next() before each obj(), and stop when next()
    // returns false.
    super(list);
  }
  
  /** Table list iterator obj method
      @return the current Table object.
   */
  public Table obj()
  {
    // Returns the element the last successful next() moved to.
    return value();
  }
}
