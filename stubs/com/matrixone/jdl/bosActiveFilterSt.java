// Stand-in for the server interface library: an active filter.
package com.matrixone.jdl;

public class bosActiveFilterSt implements java.io.Serializable
{
  public String name;
  public String typePattern;
  public short traverseDirection;
}
