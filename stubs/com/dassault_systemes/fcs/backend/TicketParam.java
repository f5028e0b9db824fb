// Stand-in for the file collaboration server's ticket parameter: the server's address comes from
// the setting fcs.url, which points at this machine.
package com.dassault_systemes.fcs.backend;

public class TicketParam
{
  public static final String SETTING = "fcs.url";

  public String getUrl()
  {
    return System.getProperty(SETTING, "http://localhost:8080/fcs");
  }
}
