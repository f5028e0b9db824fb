package matrix.db;

import com.matrixone.jdl.bosRoleSt;

/**
 * A role; in a user's visuals one role is the active one.
 */
public class Role extends User
{
  private static final long serialVersionUID = 1L;

  private boolean _isActive;

  public Role()
  {
  }

  public Role(String name)
  {
    super(name);
  }

  /** The copy ctor. */
  public Role(Role role)
  {
    super(role.getName());
    _isHidden = role._isHidden;
    _isActive = role._isActive;
  }

  /** for internal use by native code only */
  Role(bosRoleSt st)
  {
    super(st);
    _isActive = st.isActive;
  }

  public boolean isActive()
  {
    return _isActive;
  }
}
