/*
 * Typed list of roles built from server structs in array order; getActive returns the first role
 * whose active flag is set.
 */
package matrix.db;

import com.matrixone.jdl.bosRoleSt;

/** Role list.
*/
public final class RoleList extends matrix.util.List<Role>
{
  public RoleList()
  {
  }

  /** Copy ctor. */
  public RoleList(RoleList list)
  {
    super(list);
  }

  RoleList(bosRoleSt[] sts)
  {
    for (bosRoleSt st : sts)
      add(new Role(st));
  }

  /** The active role, or null. */
  public Role getActive()
  {
    for (Role role : this) {
      if (role.isActive())
        return role;
    }
    return null;
  }
}
