// Stand-in for the server interface library: an administration object.
package com.matrixone.jdl;

public class bosAdminObjSt implements java.io.Serializable
{
  public String name;
  public boolean isHidden;
}
