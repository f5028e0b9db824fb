// Stand-in for the server interface library: one session on the in-process server (bosInterface),
// with its user, its transaction and what the server has for the client.
package com.matrixone.jdl;

import java.util.ArrayList;
import java.util.List;

public class bosContext
{
  private final String _user;
  private String _transactionListenerListKey = "";
  private bosTransactionInfoSt _transactionParameters;
  /** What puts back the entries that the transaction changed, in their order; null with no transaction. */
  List<Runnable> _undo;
  final List<String> _clientTasks = new ArrayList<>();

  bosContext(String user)
  {
    _user = user;
  }

  public String getUser()
  {
    return _user;
  }

  public boolean isTransactionActive()
  {
    return _undo != null;
  }

  public String get_transactionListenerListKey()
  {
    return _transactionListenerListKey;
  }

  public void set_transactionListenerListKey(String key)
  {
    _transactionListenerListKey = key == null ? "" : key;
  }

  public bosTransactionInfoSt getTransactionParameters()
  {
    return _transactionParameters;
  }

  public void setTransactionParameters(bosTransactionInfoSt parameters)
  {
    _transactionParameters = parameters;
  }
}
