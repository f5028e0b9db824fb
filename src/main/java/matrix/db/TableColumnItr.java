package matrix.db;

/** TableColumn list iterator */
public final class TableColumnItr extends matrix.util.ListItr<TableColumn>
{
  
  /** TableColumn list iterator constructor
      @param list in on which to iterate
   */
  public TableColumnItr(TableColumnList list)
  {
    // The iterator walks the given list; call next() before each obj(), and stop when next()
    // returns false.
    super(list);
  }
  
  /** TableColumn list iterator obj method
      @return the current TableColumn object.
   */
  public TableColumn obj()
  {
    // Returns the element the last successful next() moved to.
    return value();
  }
}
