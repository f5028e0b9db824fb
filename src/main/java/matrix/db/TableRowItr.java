package matrix.db;

/** TableRow list iterator */
public final class TableRowItr extends matrix.util.ListItr<TableRow>
{
  
  /** TableRow list iterator constructor
      @param list in on which to iterate
   */
  public TableRowItr(TableRowList list)
  {
    // The iterator walks the given list; call next() before each obj(), and stop when next()
    // returns false.
    super(list);
  }
  
  /** TableRow list iterator obj method
      @return the current TableRow object.
   */
  public TableRow obj()
  {
    // Returns the element the last successful next() moved to.
    return value();
  }
}
