/*
 * Holds a filter's settings locally and mirrors them as a per-user workspace item of kind "filter"
 * on the server. The static load, create and copy helpers take the kind as a parameter, so Cue,
 * which is stored the same way, reuses them with its own kind. create sends the current name,
 * active flag, type, direction and type pattern in one struct. clone asks the server to copy the
 * stored item under a new name and builds a Filter from the struct it returns. remove and exists
 * find the item by kind, user and name.
 */
package matrix.db;

import com.matrixone.jdl.bosVisualSt;

import matrix.util.MatrixException;

/**
 * A filter of the user's visuals, kept on the server: its active flag, type, direction and type
 * pattern.
 */
public class Filter extends VisualsObject
{
  private static final long serialVersionUID = 1L;
  private static final String KIND = "filter";

  public Filter(String name)
  {
    super(name);
  }

  /** for internal use by native code only */
  Filter(bosVisualSt st)
  {
    super(st.name);
    load(this, st);
  }

  public void create(Context context) throws MatrixException
  {
    create(context, KIND, this);
  }

  public WorkspaceObject clone(Context context, String newName) throws MatrixException
  {
    return new Filter(copy(context, KIND, this, newName));
  }

  public void remove(Context context) throws MatrixException
  {
    context.getInterface().removeWorkspace(context.getSession(), KIND, context.getUser(), getName());
  }

  public boolean exists(Context context) throws MatrixException
  {
    return context.getInterface().existsWorkspace(context.getSession(), KIND, context.getUser(), getName());
  }

  // Shared with Cue, which is kept on the server the same way.

  static void load(VisualsObject obj, bosVisualSt st)
  {
    obj.setActive(st.isActive);
    obj.setType(st.type);
    obj.setDirection(st.direction);
    obj.setTypePattern(st.typePattern);
  }

  static void create(Context context, String kind, VisualsObject obj) throws MatrixException
  {
    bosVisualSt st = new bosVisualSt();
    st.name = obj.getName();
    st.isActive = obj.isActive();
    st.type = obj.getType();
    st.direction = obj.getDirection();
    st.typePattern = obj.getTypePattern();
    context.getInterface().createWorkspace(context.getSession(), kind, context.getUser(), st);
  }

  static bosVisualSt copy(Context context, String kind, VisualsObject obj, String newName) throws MatrixException
  {
    // The copy result is cast to bosVisualSt, so any other struct from the interface ends in a
    // ClassCastException.
    return (bosVisualSt) context.getInterface().copyWorkspace(context.getSession(), kind, context.getUser(),
        obj.getName(), newName);
  }
}
