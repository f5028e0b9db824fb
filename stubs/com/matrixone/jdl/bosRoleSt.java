// Stand-in for the server interface library: a role, and whether it is the active one.
package com.matrixone.jdl;

public class bosRoleSt extends bosAdminObjSt implements java.io.Serializable
{
  public boolean isActive;
}
