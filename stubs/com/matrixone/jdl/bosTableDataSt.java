// Stand-in for the server interface library: a table row: its object and cells.
package com.matrixone.jdl;

public class bosTableDataSt implements java.io.Serializable
{
  public bosBusinessObjectSt bo;
  public bosTableCellSt[] cells;
}
