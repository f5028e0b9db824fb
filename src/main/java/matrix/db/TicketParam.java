package matrix.db;

/** Ticket parameter class; delegates to the FCS backend ticket parameter.
*/

@Deprecated
public final class TicketParam implements java.io.Serializable
{ 
  /**
   * Each call builds a new backend TicketParam and reads its URL; nothing is kept in this object.
   */
  public String getUrl() { return new com.dassault_systemes.fcs.backend.TicketParam().getUrl();}
}
