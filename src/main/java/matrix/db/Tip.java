package matrix.db;

import matrix.util.MatrixException;

public final class Tip extends VisualsObject
{
  /** Initialized WorkspaceObject constructor.
   */
  @Deprecated
  public Tip(String name)
  {
    super(name);
  }

  /** The copy ctor.
   */
  @Deprecated
  public Tip(Tip tip)
  {
    // Copies only the name and active flag; _expression starts as null.
    super(tip.getName());
    this.setActive(tip.isActive());
  }

  private String _expression;

  /**
   * Return the expression of this Tip.
   */
  @Deprecated
  public String getExpression()
  {
    return _expression;
  }

  /**
   * Reset the expression of this Tip to an empty string; the argument is ignored.
   */
  @Deprecated
  public void setExpression(String expression)
  {
    // The argument is ignored, so after this call getExpression returns "" and not null.
    _expression = "";
  }

	@Deprecated
	public WorkspaceObject clone(Context context, String clone)
		throws MatrixException
	{
		// The name argument and the context are ignored, and nothing is written to the database.
		return new Tip("Tips are now deprecated !!");
	}

  @Deprecated
  public void open(Context context)
    throws MatrixException
  {
		// nop
	}

  /** 
	 * Does nothing.
   */
  @Deprecated
  public void open(Context context, boolean flag)
    throws MatrixException
  {
		// nop
	}

  /** 
	 * Release the underlying object.
   */
  @Deprecated
  public void close(Context context)
    throws MatrixException
  {
		// Drops the underlying object held by this Tip; it touches no database state.
		setObject(null);
	}

  /** 
	 * Does nothing.
   */
  @Deprecated
  public void create(Context context)
    throws MatrixException
  {
		// nop
	}

  /** 
	 * Always returns false.
   */
  @Deprecated
  public boolean exists(Context context)
    throws MatrixException
  {
    // Always false, so callers never see a Tip as stored.
    return false;
  }

  /** 
	 * Does nothing.
   */
  @Deprecated
  public void rename(Context context, String name)
    throws MatrixException
  {
		// nop
	}

  /** 
	 * Does nothing.
   */
  @Deprecated
  public void update(Context context)
    throws MatrixException
  {
		// nop
	}

  /** 
	 * Does nothing.
   */
  @Deprecated
  public void remove(Context context)
    throws MatrixException
  {
		// nop
	}

  protected String getClassName()
  {
    // Class name used by the WorkspaceObject base for this kind of object.
    return "tip";
  }
}
