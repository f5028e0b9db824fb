/*
 * Walks once through the client calls in a fixed order: open a Context, run MQL commands, list
 * vaults, read a person back, create a tool set and disconnect. Every call takes the same context,
 * so disconnect has to come last.
 */
package example;

import java.util.Map;

import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.db.Program;
import matrix.db.Role;
import matrix.db.ToolSet;
import matrix.db.TransactionParameters;
import matrix.db.Vault;
import matrix.dbutil.SelectProperty;
import matrix.dbutil.SelectUtils;

/**
 * Connects to the server named by the setting matrix.server, puts in a vault and a person, reads
 * them back, creates a tool set inside a transaction and disconnects.
 */
public class Example
{
  public static void main(String[] args) throws Exception
  {
    // The server name falls back to "example" when the matrix.server property is unset.
    Context context = new Context(System.getProperty("matrix.server", "example"), "creator");

    MQLCommand mql = new MQLCommand();
    // The $1 to $4 placeholders take the array entries in order; a refused command returns false
    // with the reason in getError instead of throwing.
    mql.executeCommand(context, "add vault $1 description $2 host $3 path $4",
        new String[] {"Production", "Released parts", "localhost", "/vaults/production"});
    mql.executeCommand(context, "add person $1 email $2 property[Color].value $3",
        new String[] {"jdoe", "jdoe@example.com", "blue"});

    for (Vault vault : Vault.getVaults(context, true)) {
      vault.open(context);
      System.out.println("Vault: " + vault.getName() + " - " + vault.getDescription(context) + " - "
          + vault.getPath(context));
    }

    Map<String, ?> person = SelectUtils.getData(context, "person", "jdoe");
    // Color is read back from the property set by the second add command.
    System.out.println("Person: " + person.get("name") + ", email " + person.get("email") + ", color "
        + new SelectProperty(person).getValue("Color"));

    ToolSet tools = new ToolSet(new Role(), "Daily");
    tools.addProgram(new Program("ReportProgram"));
    TransactionParameters.getParams().exec(context, () -> tools.create(context));
    System.out.println("Tool set " + tools.getName() + " exists: " + tools.exists(context));

    // Clears this context's transaction listeners before the session is closed.
    context.disconnect();
  }
}
