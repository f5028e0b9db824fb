// Stand-in for the server interface library: one cell of a table row.
package com.matrixone.jdl;

public class bosTableCellSt implements java.io.Serializable
{
  public String value;
  public int timeValue;
}
