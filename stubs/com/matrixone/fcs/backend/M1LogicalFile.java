// Stand-in for the file collaboration server's model: a file that belongs to a business object.
package com.matrixone.fcs.backend;

import com.dassault_systemes.fcs.backend.model.LogicalFile;

import matrix.db.BusinessObjectProxy;

public class M1LogicalFile extends LogicalFile
{
  private final BusinessObjectProxy _bop;

  public M1LogicalFile(String name, BusinessObjectProxy bop)
  {
    super(name);
    _bop = bop;
  }

  public BusinessObjectProxy getBop()
  {
    return _bop;
  }
}
