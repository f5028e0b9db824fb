package matrix.db;

import com.matrixone.jdl.bosBusinessObjectSt;

import java.io.Serializable;

/**
 * A business object, known by its type, name and revision.
 */
public class BusinessObject implements Serializable
{
  private static final long serialVersionUID = 1L;

  private final String _type;
  private final String _name;
  private final String _revision;

  /** for internal use by native code only */
  BusinessObject(bosBusinessObjectSt st)
  {
    _type = st.type;
    _name = st.name;
    _revision = st.revision;
  }

  public String getName()
  {
    return _name;
  }
}
