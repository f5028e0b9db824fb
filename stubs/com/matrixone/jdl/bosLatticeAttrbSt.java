// Stand-in for the server interface library: a vault's details.
package com.matrixone.jdl;

public class bosLatticeAttrbSt implements java.io.Serializable
{
  public String description;
  public String host;
  public String path;
}
