// Stand-in for the file collaboration server's model: a file known by its name.
package com.dassault_systemes.fcs.backend.model;

public class LogicalFile
{
  private final String _name;

  public LogicalFile(String name)
  {
    _name = name;
  }
}
