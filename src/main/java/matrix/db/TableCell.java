package matrix.db;

import com.matrixone.jdl.bosTableCellSt;

import java.io.Serializable;

/** One cell of a table row. */
public final class TableCell implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final String _value;
  private final int _timeValue;

  /** for internal use by native code only */
  TableCell(bosTableCellSt st)
  {
    _value = st.value;
    _timeValue = st.timeValue;
  }

  public String getValue()
  {
    return _value;
  }

  public int getTimeValue()
  {
    return _timeValue;
  }
}
