// Stand-in for the server interface library: the cells of a table row.
package com.matrixone.jdl;

public class bosTableCellDataSt implements java.io.Serializable
{
  public bosTableCellSt[] cells;
}
