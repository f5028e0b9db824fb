// Stand-in for the server interface library: a tool set with its member programs.
package com.matrixone.jdl;

public class bosToolSetSt extends bosWorkspaceSt implements java.io.Serializable
{
  public boolean isEnabled;
  public bosProgramSt[] memberPrograms;
}
