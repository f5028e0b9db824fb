package matrix.db;

import com.matrixone.jdl.bosProgramSt;
import com.matrixone.jdl.bosToolSet;
import com.matrixone.jdl.bosToolSetSt;

import matrix.util.MatrixException;

/**
 * Tool set on the database; the database handle is made lazily by getToolSet and cached through
 * setObject.
 */
public final class ToolSet extends WorkspaceObject
{
  /** Initialized WorkspaceObject constructor.
   */
  public ToolSet(Role role, String name)
  {
    // Starts inactive with no program list; addProgram creates the list on first use.
    super(name);
    setActive(false);
    _role = role;
  }

  /** The copy ctor.
   */
  public ToolSet(ToolSet toolset)
  {
    super(toolset.getName());
    // The role is copied, but ProgramList's copy constructor decides whether the Program entries
    // are shared.
    _programs = new ProgramList(toolset.getPrograms());
    setActive(toolset.isActive());
		_role = new Role(toolset._role);
  }

  /** ToolSet internal ctor.
  @param role of the the tool-set
  @param st bosToolSetSt from Java interface.
   */
  ToolSet(Role role, bosToolSetSt st)
  {
    super(st.name);
    // The active flag mirrors the database's isEnabled.
    setActive(st.isEnabled);
    _role = role;
    _programs = new ProgramList(st.memberPrograms.length);
    for (int i = 0; i < st.memberPrograms.length; ++i)
        _programs.add(new Program(st.memberPrograms[i]));
  }

  private ProgramList _programs;
	private Role _role;

  /**
   * Return the members(Programs) of this ToolSet.
   */
  public ProgramList getPrograms()
  {
    // Returns the list itself, so changes to it change this ToolSet. It may be null after the
    // (role, name) constructor.
    return _programs;
  }

  /**
   * Set the members(Programs) of this ToolSet.
   * @param programs to include in this ToolSet.
   */
  public void setPrograms(ProgramList programs)
  {
    // programs must not be null. The new list holds the same Program objects, but later changes to
    // the caller's list do not reach it.
    _programs = new ProgramList(programs.size());
    ProgramItr itr = new ProgramItr(programs);
    while (itr.next())
    {
      Program program = itr.obj();
      _programs.add(program);
    }
  }

  /**
   * Add a member(Program) to this ToolSet.
   * @param program to add.
   */
  public void addProgram(Program program)
  {
    // Creates the list on first use, since the (role, name) constructor leaves it null.
    if (_programs == null)
      _programs = new ProgramList();
    _programs.add(program);
  }

  /**
   * Remove a member(Program) from this ToolSet.
   * @param program to remove.
   */
  public void removeProgram(Program program)
  {
    if (_programs != null)
      _programs.remove(program);
  }

  /**
   * Create tool-set on the database. <br>
   * Only the tool-set's programs will be added.
   */
  public void create(Context context)
    throws MatrixException
  {
    try
    {
      bosToolSetSt toolSetSt = new bosToolSetSt();
      toolSetSt.name = getName();
      toolSetSt.isEnabled = isActive();
      // Needs a non-null program list; the array has exactly one slot per Program in iteration
      // order.
      toolSetSt.memberPrograms = new bosProgramSt[_programs.size()];
      ProgramItr pItr = new ProgramItr(_programs);

      for (int i = 0; pItr.next(); ++i)
      {
        Program pgm = pItr.obj();
        // Only each program's name is sent; every flag is sent as false, whatever the Program
        // holds.
        toolSetSt.memberPrograms[i] = new bosProgramSt();
        toolSetSt.memberPrograms[i].name = pgm.getName();
        toolSetSt.memberPrograms[i].isMethod = false;
        toolSetSt.memberPrograms[i].needsExternal = false;
        toolSetSt.memberPrograms[i].isWizardProgram = false;
        toolSetSt.memberPrograms[i].isFrameProgram = false;
        toolSetSt.memberPrograms[i].hasExecuteAccess = false;
      }

      // isEnabled carries this object's active flag into the database.
      getToolSet(context).Create(context.getSession(), getName(), context.getUser(), toolSetSt);
    }
    catch (Exception e)
    {
      throw new MatrixException(e);
    }
  }

  /** 
	 * Create a copy of the this WorkspaceObject. <br>
	 * @param context of user.
	 * @param newToolset for clone.
	 * @return the cloned WorkspaceObject.
   */
  public WorkspaceObject clone(Context context, String newToolset)
    throws MatrixException
  {
    try
    {
      bosToolSetSt toolSetSt =
        getToolSet(context).createCopy(context.getSession(), getName(), context.getUser(), newToolset);
      // The clone gets a new default Role, not this tool set's role.
      return new ToolSet(new Role(), toolSetSt);
    }
    catch (Exception e)
    {
      throw new MatrixException(e);
    }
  }

  /** 
	 * Open this ToolSet. <br>
   */
  public void open(Context context)
    throws MatrixException
  {
    // With load false, open does nothing.
    open(context, false);
  }

  /** 
	 * Open this ToolSet. <br>
   */
  public void open(Context context, boolean load)
    throws MatrixException
  {
		try
		{
			// With load true, _programs is replaced by the members read from the database, so
			// unsaved local changes are lost.
			if(load)
			{
			bosProgramSt[] pgmSt =
				getToolSet(context).getMembers(context.getSession(), getName(), context.getUser(), true);
			_programs = new ProgramList(pgmSt.length);
			for (int i = 0; i < pgmSt.length; ++i)
					_programs.add(new Program(pgmSt[i]));
			}
		}
		catch (Exception e)
		{
			throw new MatrixException(e);
		}
  }

  /** 
	 * Close this ToolSet. <br>
   */
  public void close(Context context)
    throws MatrixException
  {
		// Drops the cached handle, so the next database call allocates a new one through
		// getToolSet.
		setObject(null);
	}

  /** 
	 * Remove this ToolSet. <br>
   */
  public void remove(Context context)
    throws MatrixException
  {
    try
    {
      getToolSet(context).Remove(context.getSession(), getName(), context.getUser());
    }
    catch (Exception e)
    {
      throw new MatrixException(e);
    }
  }

  /** 
	 * Rename this ToolSet. <br>
	 * @param context user context
	 * @param newToolSet name
   */
  public void rename(Context context, String newToolSet)
    throws MatrixException
  {
    try
    {
      // Only the database name changes; getName() on this object keeps the old name.
      getToolSet(context).rename(context.getSession(), getName(), context.getUser(), newToolSet);
    }
    catch (Exception e)
    {
      throw new MatrixException(e);
    }
  }

  /** 
	 * Update this ToolSet. <br>
   */
  public void update(Context context)
    throws MatrixException
  {
    try
    {
      bosToolSetSt st = new bosToolSetSt();
      st.name = getName();
      st.isEnabled = isActive();
      // Like create, needs a non-null program list and sends each program with its name and all
      // flags false.
      st.memberPrograms = new bosProgramSt[_programs.size()];
      ProgramItr pItr = new ProgramItr(_programs);

      for (int i = 0; pItr.next(); ++i)
      {
        Program pgm = pItr.obj();
        st.memberPrograms[i] = new bosProgramSt();
        st.memberPrograms[i].name = pgm.getName();
        st.memberPrograms[i].isMethod = false;
        st.memberPrograms[i].needsExternal = false;
        st.memberPrograms[i].isWizardProgram = false;
        st.memberPrograms[i].isFrameProgram = false;
        st.memberPrograms[i].hasExecuteAccess = false;
      }
      // Unlike create, only the struct is passed, so it is matched by st.name.
      getToolSet(context).setToolSet(context.getSession(), st);
    }
    catch (Exception e)
    {
      throw new MatrixException(e);
    }
  }

  /** 
	 * Check to see if this ToolSet exists. <br>
   */
  public boolean exists(Context context)
    throws MatrixException
  {
    try
    {
      // Any failure in the check is thrown as a MatrixException, not returned as false.
      return getToolSet(context).exists(context.getSession(), getName(), context.getUser());
    }
    catch (Exception e)
    {
      throw new MatrixException(e);
    }
  }

  private bosToolSet getToolSet(Context context)
    throws Exception
  {
    // Reuses the handle stored by an earlier call until close clears it.
    bosToolSet toolSet = (bosToolSet) getObject();
    if (toolSet == null)
    {
      toolSet = context.getInterface().allocToolSet(context.getSession());
      setObject(toolSet);
    }
    return toolSet;
  }

  protected String getClassName()
  {
    // Class name used by the WorkspaceObject base for this kind of object.
    return "toolset";
  }

}
