package matrix.db;

import com.matrixone.jdl.bosTableColumnSt;

import java.io.Serializable;

/** A column of a table. */
public final class TableColumn implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final String _name;

  /** for internal use by native code only */
  TableColumn(bosTableColumnSt st)
  {
    _name = st.name;
  }

  public String getName()
  {
    return _name;
  }
}
