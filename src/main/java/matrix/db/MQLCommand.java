package matrix.db;

import matrix.util.MatrixException;

/**
 * Runs an MQL command on the server and keeps its result or its error.
 */
public class MQLCommand
{
  private String _result = "";
  private String _error = "";

  public MQLCommand()
  {
  }

  /** Runs the command; false when the server refused it, and getError says why. */
  public boolean executeCommand(Context context, String cmd) throws MatrixException
  {
    return executeCommand(context, cmd, null);
  }

  /** Runs the command with $1, $2, … taking the args. */
  public boolean executeCommand(Context context, String cmd, String[] args) throws MatrixException
  {
    try {
      _result = context.getInterface().executeMQL(context.getSession(), cmd, args);
      _error = "";
      return true;
    } catch (MatrixException e) {
      _result = "";
      _error = e.getMessage();
      return false;
    }
  }

  public String getResult()
  {
    return _result;
  }

  public String getError()
  {
    return _error;
  }

  /** The command's result, or a MatrixException with the server's error. */
  public static String exec(Context context, String cmd) throws MatrixException
  {
    MQLCommand command = new MQLCommand();
    if (!command.executeCommand(context, cmd))
      throw new MatrixException(command.getError());
    return command.getResult();
  }
}
