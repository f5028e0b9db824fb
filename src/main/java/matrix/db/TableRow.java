package matrix.db;

import com.matrixone.jdl.bosTableCellDataSt;
import com.matrixone.jdl.bosTableDataSt;

import matrix.util.StringList;

/** Table Row data. 
*/
public final class TableRow implements java.io.Serializable
{
  /** The Business Object of this row */
  private BusinessObject _object;

  /** List if cells in this row */
  private TableCellList _cells;

  /**
	 * Internal only.
	 * @param st bosTableDataSt from mxInterface
	 */
  TableRow(bosTableDataSt st)
  {
    // The row owns a new BusinessObject built from the struct, not one supplied by the caller.
    _object = new BusinessObject(st.bo);
    // Capacity is sized to the cell count; cells stay in struct order, so index i here is column i
    // of the table.
    _cells = new TableCellList(st.cells.length);
    for (int i = 0; i < st.cells.length; ++i)
        _cells.add(new TableCell(st.cells[i]));
  }

  /**
	 * Internal only.
	 * @param obj Business Object of this row
	 * @param cellSt cell data of this row
	 */
  TableRow(BusinessObject obj, bosTableCellDataSt cellSt)
  {
    // The caller's BusinessObject is kept by reference, not copied.
    _object = obj;
    _cells = new TableCellList(cellSt.cells.length);
    for (int i = 0; i < cellSt.cells.length; ++i)
        _cells.add(new TableCell(cellSt.cells[i]));
  }

  /**
	 * Return the Business Object in this row.
	 * @return the Business Object
	 */
  public BusinessObject getBusinessObject()
  {
    return _object;
  }

  /**
	 * Return the list of cells int this row.
	 * @return TableCellList
	 */
  public TableCellList getData()
  {
    return _cells;
  }

  /**
	 * Return the size of this TableRow
	 */
  public int size()
  {
    // The number of cells, which is the range of valid indexes for the getCell methods.
    return _cells.size();
  }

  /**
	 * Return the String value of the cell at index i.
	 * @param i index of list
	 * @return String value of cell
	 */
  public String getCellString(int i)
  {
    // i must be in 0..size()-1.
    TableCell cell = _cells.get(i);
    return cell.getValue();
  }

  /**
	 * Return the Time value of the cell at index i.
	 * @param i index of list
	 * @return Time value of cell
	 */
  public int getCellDateTime(int i)
  {
    // i must be in 0..size()-1.
    TableCell cell = _cells.get(i);
    return cell.getTimeValue();
  }

  /**
	 * Return a StringList eliminating \n caracters.
	 * @param i index of list
	 * @return a StringList with elements in the index i
	 */
  public StringList getCellStringList(int i)
  {
    StringList sl = new StringList();
    String value = getCellString(i);
    int index = 0;
    int index2 = 0;
    // indexOf returns -1 or a position at or after index, so this loops until no '\n' is left.
    while ((index2 = value.indexOf('\n', index)) >= index)
    {
      // A leading or doubled '\n' adds an empty element here. For example "a\n\nb" gives ["a", "",
      // "b"].
      sl.add(value.substring(index, index2));
      index = index2 + 1;
    }

    // Without any '\n' the whole value is one element, so "" gives [""].
    if (index == 0)
      sl.add(value);
    else if (index < value.length())
      sl.add(value.substring(index));
    return sl;
  }

  /**
	 * Return a String eliminating \n caracters.
	 * @param i index of list
	 * @param delim delimiter used to append values
	 * @return a String with elements in the index i
	 */
  public String getCellStringReplace(int i, String delim)
  {
    // Splits on '\n' like getCellStringList, but joins the pieces with delim after each one.
    String value = getCellString(i);
    int index = 0;
    int index2 = 0;
    String lValue = "";
    while ((index2 = value.indexOf('\n', index)) >= index)
    {
      lValue += value.substring(index, index2) + delim;
      index = index2 + 1;
    }
    // The result always ends with delim: "a\nb" with "," gives "a,b,", and "" gives ",".
    if (index == 0)
      lValue += value + delim;
    else if (index < value.length())
      lValue += value.substring(index) + delim;
    return lValue;
  }
}
