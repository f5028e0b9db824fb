// Stand-in for the server interface library: traversal directions.
package com.matrixone.jdl;

public enum bosTraversalDirectionEn
{
  TO, FROM, BOTH;

  public int value()
  {
    return ordinal();
  }
}
