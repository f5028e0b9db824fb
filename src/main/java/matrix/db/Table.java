/*
 * Mirrors a user's table as a workspace item of kind "table" on the server, found by kind, user
 * and name. create sends only the name and the active flag. The role is held locally, so clone
 * gives the copy this table's role rather than one from the returned struct.
 */
package matrix.db;

import com.matrixone.jdl.bosTableSt;

import matrix.util.MatrixException;

/**
 * A table of the user's, kept on the server.
 */
public class Table extends WorkspaceObject
{
  private static final long serialVersionUID = 1L;
  private static final String KIND = "table";

  private Role _role;

  public Table(Role role, String name)
  {
    super(name);
    _role = role;
  }

  /** The copy ctor. */
  public Table(Table table)
  {
    // Copies the name, the active flag and the role reference; the Role object is shared, not
    // copied.
    super(table.getName());
    setActive(table.isActive());
    _role = table._role;
  }

  /** for internal use by native code only */
  Table(Role role, bosTableSt st)
  {
    super(st.name);
    setActive(st.isActive);
    _role = role;
  }

  public void create(Context context) throws MatrixException
  {
    bosTableSt st = new bosTableSt();
    st.name = getName();
    st.isActive = isActive();
    context.getInterface().createWorkspace(context.getSession(), KIND, context.getUser(), st);
  }

  public WorkspaceObject clone(Context context, String newName) throws MatrixException
  {
    return new Table(_role, (bosTableSt) context.getInterface().copyWorkspace(context.getSession(), KIND,
        context.getUser(), getName(), newName));
  }

  public void remove(Context context) throws MatrixException
  {
    context.getInterface().removeWorkspace(context.getSession(), KIND, context.getUser(), getName());
  }

  public boolean exists(Context context) throws MatrixException
  {
    return context.getInterface().existsWorkspace(context.getSession(), KIND, context.getUser(), getName());
  }
}
