/*
 * Extends ErrorObject with an active flag and a derived name, and makes every concrete subclass
 * supply create, clone, remove and exists operations that run against a Context and may throw
 * MatrixException.
 */
package matrix.db;

import matrix.util.MatrixException;

/**
 * An abstract class for creating workspace objects.
 *
 */

public abstract class WorkspaceObject extends ErrorObject<WorkspaceObject> 
{
  /**
   * False until setActive is called; _derived likewise stays null until setDerived.
   */
  private boolean _isActive;
  private String _derived;

  /**
  * Create an empty workspace object.
  */
  public WorkspaceObject() { }

  public WorkspaceObject(String name)
  {
    super(name);
  }

  public void setActive(boolean active)
  {
    _isActive = active;
  }

  public void setDerived(String name)
  {
    _derived = name;
  }

  public String getDerived()
  {
    return _derived;
  }

  public boolean isActive()
  {
    return _isActive;
  }
  
  abstract public void create(Context context) throws MatrixException;

  abstract public WorkspaceObject clone(Context context, String newName) throws MatrixException;

  abstract public void remove(Context context) throws MatrixException;

  abstract public boolean exists(Context context) throws MatrixException;
}
