package matrix.db;

import java.io.ByteArrayInputStream;

import matrix.util.MatrixException;

/**
 * Reads a file from the server; a missing file is an error.
 */
public class FileDownloadInputStream extends ByteArrayInputStream
{
  public FileDownloadInputStream(Context context, String remoteFile, boolean binary) throws MatrixException
  {
    super(context.getInterface().readFile(context.getSession(), remoteFile));
  }

  public int getBlockSize()
  {
    return FileUploadOutputStream.BLOCK_SIZE;
  }
}
