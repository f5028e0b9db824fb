// Stand-in for the server interface library: a unique key's definition.
package com.matrixone.jdl;

public class bosUniqueKeySt implements java.io.Serializable
{
  public String description;
  public String[] keys;
  public String[] values;
  public boolean isGlobal;
  public boolean isEnabled;
  public String[] typeList;
  public String relType;
  public String busIntf;
}
