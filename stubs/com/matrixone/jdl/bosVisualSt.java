// Stand-in for the server interface library: a filter or a cue.
package com.matrixone.jdl;

public class bosVisualSt extends bosWorkspaceSt implements java.io.Serializable
{
  public boolean isActive;
  public int type;
  public int direction;
  public String typePattern;
}
