// Stand-in for the server interface library: a measurement unit.
package com.matrixone.jdl;

public class bosUnitSt implements java.io.Serializable
{
  public String name;
  public String multiplier;
  public String offset;
  public String label;
  public boolean isHidden;
}
