package matrix.db;

import com.matrixone.jdl.bosProgramSt;

/**
 * A program, member of tool sets.
 */
public class Program extends ErrorObject<Program>
{
  private static final long serialVersionUID = 1L;

  public Program(String name)
  {
    super(name);
  }

  /** for internal use by native code only */
  Program(bosProgramSt st)
  {
    super(st.name);
  }
}
