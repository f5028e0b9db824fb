// Stand-in for the server interface library: the active visuals.
package com.matrixone.jdl;

public class bosActiveVisualsSt implements java.io.Serializable
{
  public String currentRole;
  public bosActiveFilterSt[] filters;
  public String[] cues;
}
