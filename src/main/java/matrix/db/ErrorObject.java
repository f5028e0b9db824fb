package matrix.db;

import com.matrixone.jdl.bosAdminObjSt;

import java.io.Serializable;

import matrix.util.MatrixException;

/**
 * Base of the named database objects: a name, a hidden flag and the cached server handle.
 */
public abstract class ErrorObject<T> implements Serializable
{
  private static final long serialVersionUID = 1L;

  protected String _name;
  protected boolean _isHidden;
  private transient Object _object;

  public ErrorObject()
  {
  }

  public ErrorObject(String name)
  {
    _name = name;
  }

  public ErrorObject(String name, boolean isHidden)
  {
    _name = name;
    _isHidden = isHidden;
  }

  /** for internal use by native code only: name and hidden flag from the struct */
  ErrorObject(bosAdminObjSt st)
  {
    this(st.name, st.isHidden);
  }

  public String getName()
  {
    return _name;
  }

  /** The name as shown. */
  public String getImageName()
  {
    return _name;
  }

  /** The cached server handle, or null. */
  public Object getObject()
  {
    return _object;
  }

  public void setObject(Object object)
  {
    _object = object;
  }

  public void open(Context context) throws MatrixException
  {
  }

  public void close(Context context) throws MatrixException
  {
    setObject(null);
  }

  protected String getClassName()
  {
    return getClass().getSimpleName().toLowerCase();
  }
}
