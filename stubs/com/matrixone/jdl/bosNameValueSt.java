// Stand-in for the server interface library: a name and a value.
package com.matrixone.jdl;

public class bosNameValueSt implements java.io.Serializable
{
  public String name;
  public String value;

  public bosNameValueSt(String name, String value)
  {
    this.name = name;
    this.value = value;
  }
}
