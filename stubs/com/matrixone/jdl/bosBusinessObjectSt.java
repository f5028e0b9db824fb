// Stand-in for the server interface library: a business object's identity.
package com.matrixone.jdl;

public class bosBusinessObjectSt implements java.io.Serializable
{
  public String type;
  public String name;
  public String revision;
}
