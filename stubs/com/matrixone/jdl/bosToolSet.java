// Stand-in for the server interface library: the tool set handle of the in-process server.
package com.matrixone.jdl;

import matrix.util.MatrixException;

public class bosToolSet
{
  private static final String KIND = "toolset";
  private final bosInterface _server;

  bosToolSet(bosInterface server)
  {
    _server = server;
  }

  public void Create(bosContext session, String name, String user, bosToolSetSt st) throws MatrixException
  {
    st.name = name;
    _server.createWorkspace(session, KIND, user, st);
  }

  public bosToolSetSt createCopy(bosContext session, String name, String user, String newName) throws MatrixException
  {
    return (bosToolSetSt) _server.copyWorkspace(session, KIND, user, name, newName);
  }

  public bosProgramSt[] getMembers(bosContext session, String name, String user, boolean all) throws MatrixException
  {
    return ((bosToolSetSt) _server.getWorkspace(session, KIND, user, name)).memberPrograms;
  }

  public void Remove(bosContext session, String name, String user) throws MatrixException
  {
    _server.removeWorkspace(session, KIND, user, name);
  }

  public void rename(bosContext session, String name, String user, String newName) throws MatrixException
  {
    _server.renameWorkspace(session, KIND, user, name, newName);
  }

  public void setToolSet(bosContext session, bosToolSetSt st) throws MatrixException
  {
    _server.updateWorkspace(session, KIND, session.getUser(), st);
  }

  public boolean exists(bosContext session, String name, String user)
  {
    return _server.existsWorkspace(session, KIND, user, name);
  }
}
