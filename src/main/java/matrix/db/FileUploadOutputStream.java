package matrix.db;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import matrix.util.MatrixException;

/**
 * Writes a file on the server; the file is stored when the stream is closed.
 */
public class FileUploadOutputStream extends ByteArrayOutputStream
{
  static final int BLOCK_SIZE = 8192;

  private final Context _context;
  private final String _remoteFile;

  public FileUploadOutputStream(Context context, String remoteFile, boolean binary)
  {
    _context = context;
    _remoteFile = remoteFile;
  }

  public int getBlockSize()
  {
    return BLOCK_SIZE;
  }

  @Override
  public void close() throws IOException
  {
    try {
      _context.getInterface().writeFile(_context.getSession(), _remoteFile, toByteArray());
    } catch (MatrixException e) {
      throw new IOException(e);
    }
  }
}
