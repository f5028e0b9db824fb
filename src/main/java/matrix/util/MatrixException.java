package matrix.util;

/**
 * Error raised by the library and by the server it talks to.
 */
public class MatrixException extends Exception
{
  private static final long serialVersionUID = 1L;

  public MatrixException(String message)
  {
    super(message);
  }

  public MatrixException(Throwable cause)
  {
    super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
  }

  /** Returns a MatrixException as it is and wraps anything else. */
  public static MatrixException wrapIfNeeded(Throwable th)
  {
    return th instanceof MatrixException ? (MatrixException) th : new MatrixException(th);
  }

  /** An unchecked exception carrying this one. */
  public RuntimeException getRuntime()
  {
    return new RuntimeException(getMessage(), this);
  }
}
