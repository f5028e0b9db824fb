// Stand-in for the server interface library: a vault as listed.
package com.matrixone.jdl;

public class bosVaultSt implements java.io.Serializable
{
  public String name;
  public boolean isHidden;
}
