// Stand-in for the server interface library: a table column.
package com.matrixone.jdl;

public class bosTableColumnSt implements java.io.Serializable
{
  public String name;
}
