// Stand-in for the server interface library: a user's visuals.
package com.matrixone.jdl;

public class bosAllVisualsSt implements java.io.Serializable
{
  public bosVisualSt[] filters;
  public bosVisualSt[] cues;
  public bosRoleSt[] roles;
  public bosToolSetSt[] tools;
  public bosTableSt[] tables;
}
