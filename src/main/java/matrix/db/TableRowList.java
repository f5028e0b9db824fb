package matrix.db;

import com.matrixone.jdl.bosTableDataSt;

/** TableRow list.
*/
public final class TableRowList extends matrix.util.List<TableRow>
{
  /**
   * Create an empty TableRow list. <br>
   * @param estimated initial capacity
   * @param increment capacity growth 
   * see		TableRowList(int)
   */
  public TableRowList(int estimated, int increment)
  {
  }

  /**
   * Create an empty TableRow list. <br>
   * @param estimated initial capacity
   */
  public TableRowList(int estimated)
  {
  }

  /**
	 * @param sts sts[] from mxInterface.
	 */
  TableRowList(bosTableDataSt[] sts)
  {
    // One TableRow per struct, in array order; each row builds its own BusinessObject.
    for (bosTableDataSt st : sts)
      this.add(new TableRow(st));
  }

  /**
   * Create an empty TableRow list.
   */
  public TableRowList()
  {
  }
}
