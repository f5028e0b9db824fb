/*
 * List of table cells, presized with the expected cell count given to the constructor.
 */
package matrix.db;

/** TableCell list. */
public final class TableCellList extends matrix.util.List<TableCell>
{
  public TableCellList(int estimated)
  {
    super(estimated);
  }
}
