/*
 * Wraps either an FcsTicketWrapper delegate or a stored export string and action URL, the latter
 * set through the deprecated constructor. Each getter and toString uses the delegate when one is
 * present and falls back to the stored fields otherwise; isSyncNeeded and getBopsToSync read only
 * the delegate.
 */
package matrix.db;

import com.dassault_systemes.fcs.backend.FcsTicketWrapper;
import com.dassault_systemes.fcs.backend.model.LogicalFile;
import com.matrixone.fcs.backend.M1LogicalFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the FcsTicketWrapper
 *
 */

public final class TicketWrapper implements java.io.Serializable
{
    private FcsTicketWrapper impl;
    private String _exportString;
    private String _actionURL;

    @Deprecated
    public TicketWrapper(String exportString, String actionURL) {
        this._exportString = exportString;
        this._actionURL = actionURL;
    }

    public TicketWrapper(FcsTicketWrapper implementation) {
        this.impl = implementation;
    }

    /**
     * Return the actionURL from the ticketWrapper.
     * @return actionURL
     */
    public String getActionURL() {
        return impl != null ? impl.getActionURL() : _actionURL;
    }

    /**
     * Return the export ticket from ticketWrapper.
     * @return export ticket
     */
    public String getExportString() {
        return impl != null ? impl.getExportString() : _exportString;
    }

    /**
     * Changes only the stored field, so getActionURL ignores it whenever a delegate is present.
     */
    @Deprecated
    public void setActionURL(String url) {
        this._actionURL = url;
    }

    @Override
    public String toString() {
        // Without a delegate the text is "URL: " plus the action URL, a newline, then "Export
        // String: " plus the export string.
        return impl != null ? impl.toString() : "URL: " +_actionURL + "\nExport String: " +_exportString;
    }

    public boolean isSyncNeeded() {
        return impl.isSyncNeeded();
    }

    public ArrayList<BusinessObjectProxy> getBopsToSync() {
        ArrayList<BusinessObjectProxy> bops = new ArrayList<>();
        // Each file to sync is cast to M1LogicalFile to take its proxy, in the delegate's list
        // order; an entry of any other type throws ClassCastException.
        for (LogicalFile file : (List<LogicalFile>) (List) impl.getFilesToSync()) {
            bops.add(((M1LogicalFile)file).getBop());
        }
        return bops;
    }
}
