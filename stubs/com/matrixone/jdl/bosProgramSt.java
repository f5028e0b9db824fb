// Stand-in for the server interface library: a program.
package com.matrixone.jdl;

public class bosProgramSt implements java.io.Serializable
{
  public String name;
  public boolean isMethod;
  public boolean needsExternal;
  public boolean isWizardProgram;
  public boolean isFrameProgram;
  public boolean hasExecuteAccess;
}
