package matrix.db;

import com.matrixone.jdl.bosTableColumnSt;

/** TableColumn list.
*/
public final class TableColumnList extends matrix.util.List<TableColumn>
{
  /**
   * Create an empty TableColumn list. <br>
   * @param estimated initial capacity
   * @param increment capacity growth 
   * @see		TableColumnList(int)
   */
  public TableColumnList(int estimated, int increment)
  {
  }

  /**
   * Create an empty TableColumn list. <br>
   * @param estimated initial capacity
   */
  public TableColumnList(int estimated)
  {
  }

  /**
	 * @param sts sts[] from E-Matrix interface.
	 */
  TableColumnList(bosTableColumnSt[] sts)
  {
    // One TableColumn per entry, kept in the same order as the array.
    for (int i = 0; i < sts.length; ++i)
        this.add(new TableColumn(sts[i]));
  }

  /**
   * Create an empty TableColumn list.
   */
  public TableColumnList()
  {
  }
}
