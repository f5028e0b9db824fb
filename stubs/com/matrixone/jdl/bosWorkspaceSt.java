// Stand-in for the server interface library: the name every workspace object struct has.
package com.matrixone.jdl;

public class bosWorkspaceSt implements java.io.Serializable
{
  public String name;
}
