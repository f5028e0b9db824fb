// Stand-in for the server interface library: the vault handle of the in-process server.
package com.matrixone.jdl;

import matrix.util.MatrixException;

public class bosLattice
{
  private final bosInterface _server;

  bosLattice(bosInterface server)
  {
    _server = server;
  }

  public bosVaultSt[] listAll(bosContext session, boolean hidden)
  {
    return _server.vaults(null, hidden);
  }

  public bosVaultSt[] listInPartition(bosContext session, String partition, boolean hidden)
  {
    return _server.vaults(partition, hidden);
  }

  public bosVaultSt[] list(bosContext session, boolean hidden)
  {
    return _server.vaults(null, hidden);
  }

  public bosLatticeAttrbSt open(bosContext session, String name) throws MatrixException
  {
    bosLatticeAttrbSt st = new bosLatticeAttrbSt();
    st.description = _server.getAdminField(session, "vault", name, "description");
    st.host = _server.getAdminField(session, "vault", name, "host");
    st.path = _server.getAdminField(session, "vault", name, "path");
    return st;
  }
}
