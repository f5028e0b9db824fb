// Stand-in for the server interface library: kinds of visuals.
package com.matrixone.jdl;

public enum bosVisualsTypeEn
{
  OBJECTS, RELATIONSHIPS, OMNI, CHAINS;

  public int value()
  {
    return ordinal();
  }
}
