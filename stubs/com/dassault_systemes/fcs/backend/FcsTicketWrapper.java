// Stand-in for the file collaboration server's ticket: its action URL, export string and the files
// that need a sync.
package com.dassault_systemes.fcs.backend;

import java.util.ArrayList;
import java.util.List;

import com.dassault_systemes.fcs.backend.model.LogicalFile;

public class FcsTicketWrapper
{
  private final String _actionURL;
  private final String _exportString;
  private final List<LogicalFile> _filesToSync;

  public FcsTicketWrapper(String actionURL, String exportString, List<LogicalFile> filesToSync)
  {
    _actionURL = actionURL;
    _exportString = exportString;
    _filesToSync = new ArrayList<>(filesToSync);
  }

  public String getActionURL()
  {
    return _actionURL;
  }

  public String getExportString()
  {
    return _exportString;
  }

  public boolean isSyncNeeded()
  {
    return !_filesToSync.isEmpty();
  }

  public List<LogicalFile> getFilesToSync()
  {
    return _filesToSync;
  }

  @Override
  public String toString()
  {
    return "FcsTicket " + _actionURL + " " + _exportString;
  }
}
