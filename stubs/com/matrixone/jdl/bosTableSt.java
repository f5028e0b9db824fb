// Stand-in for the server interface library: a table.
package com.matrixone.jdl;

public class bosTableSt extends bosWorkspaceSt implements java.io.Serializable
{
  public boolean isActive;
}
