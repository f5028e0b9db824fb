package matrix.db;

import com.matrixone.jdl.bosVisualSt;

import matrix.util.MatrixException;

/**
 * A cue of the user's visuals, kept on the server like a Filter.
 */
public class Cue extends VisualsObject
{
  private static final long serialVersionUID = 1L;
  private static final String KIND = "cue";

  public Cue(String name)
  {
    super(name);
  }

  /** for internal use by native code only */
  Cue(bosVisualSt st)
  {
    super(st.name);
    Filter.load(this, st);
  }

  public void create(Context context) throws MatrixException
  {
    Filter.create(context, KIND, this);
  }

  public WorkspaceObject clone(Context context, String newName) throws MatrixException
  {
    return new Cue(Filter.copy(context, KIND, this, newName));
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
