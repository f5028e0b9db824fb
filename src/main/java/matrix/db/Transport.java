package matrix.db;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import matrix.util.MatrixException;
import matrix.util.StringResource;

/**
 * The Matrix Transport class provides a means for accessing a file exchange
 * service. This facility is similar to the FTP protocol. <br/>
 * The data transfer is performed by using FileInput/FileOutput streams. To
 * upload a file to a server use the following processing steps:
 * <ul>
 * <li>create a context for the Matrix Server</li>
 * <li>create a Transport object using the context</li>
 * <li>call <br/>
 * <br/>
 * <code>
 * <pre>
 *                   void upload(String, String, boolean, boolean)
 * </pre>
 * <br/>
 * </code></li>
 * <li>disconnect from the Matrix Server to close the upload</li>
 * </ul>
 * To download a file from a server use the following processing steps:
 * <ul>
 * <li>create a context for the Matrix Server</li>
 * <li>create a Transport object using the context</li>
 * <li>call <br/>
 * <br/>
 * <code>
 * <pre>
 *                   void download(String, String, boolean, boolean)
 * </pre>
 * <br/>
 * </code></li>
 * <li>disconnect from the Matrix Server to close the download</li>
 * </ul>
 */
public final class Transport implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * for internal use by native code only: context object
     */
    protected Context _context = null;

    /**
     * for internal use by native code only: create a new Transport object
     */
    public Transport(Context context)
    {
        // Every upload and download goes through this context's connection.
        _context = context;

    }

    /**
     * Uploads a file using the given server name and file name.
     *
     * @param localFile source file name and path
     * @param remoteFile remote file name
     * @param deleteSource true if the local file is to be deleted
     * @param binary true is binary data in the file, false otherwise
     * @throws MatrixException if there are problems
     */
    public void upload(String localFile, String remoteFile, boolean deleteSource, boolean binary) throws MatrixException
    {
        // The local path is normalised first so the same file is used for reading and deleting.
        String fileName = StringResource.adjustFileSeparator(localFile);
        try
        {
            java.io.File f = new java.io.File(fileName);
            // The local file is closed even when the copy fails; the upload stream is not, as
            // closing it stores the file on the server.
            try (FileInputStream inputStream = new FileInputStream(f))
            {
                // The block size for the copy comes from the server stream.
                FileUploadOutputStream outputStream = new FileUploadOutputStream(_context, remoteFile, binary);
                int blockSize = outputStream.getBlockSize();
                doFileIO(inputStream, outputStream, blockSize);
            }
            // The source is deleted only after the whole copy succeeded. A failed delete is not
            // reported.
            if (deleteSource)
                f.delete();
        } catch (Exception e)
        {
            // Runs only when the upload fails, before the error is wrapped.
            _context.postClientTasksUpdate();
            throw new MatrixException(e);
        }
    }

    /**
     * Downloads a file using a local file name and path.
     *
     * @param remoteFile full path to the remote file name
     * @param localFile full path to the local file name
     * @param binary true is binary data
     * @param overwrite True if the local file should be overwritten
     * @throws MatrixException if there are problems
     */
    public void download(String remoteFile, String localFile, boolean binary, boolean overwrite)
            throws MatrixException
    {
        try
        {
            String fileName = StringResource.adjustFileSeparator(localFile);

            java.io.File outputFile = new java.io.File(fileName);
            // An existing file is left untouched when overwrite is false, and the method returns
            // without an error.
            if (outputFile.exists() && !overwrite)
                return;

            String parentDirName = outputFile.getParent();
            if (parentDirName != null)
            {
                java.io.File dir = new java.io.File(parentDirName);
                // Creates any missing parent directories so the FileOutputStream can open the
                // file.
                dir.mkdirs();
            }

            // The remote file is opened first, so a missing one leaves the local file untouched;
            // both streams are closed even when the copy fails.
            try (FileDownloadInputStream inputStream = new FileDownloadInputStream(_context, remoteFile, binary);
                    FileOutputStream outputStream = new FileOutputStream(outputFile))
            {
                int blockSize = inputStream.getBlockSize();
                doFileIO(inputStream, outputStream, blockSize);
            }
        } catch (Exception e)
        {
            throw new MatrixException(e);
        }
    }

    /**
     * Copies until end of stream and then closes both streams, so the caller gives up ownership of
     * them. A block size of 0 gives an empty buffer and the loop never reaches end of stream.
     */
    private void doFileIO(InputStream inputStream, OutputStream outputStream, int blockSize) throws IOException
    {
        int bytesRead;
        byte array[] = new byte[blockSize];
        // read returns -1 only at end of stream; a short read of 0 bytes just loops again.
        while ((bytesRead = inputStream.read(array, 0, array.length)) >= 0)
            outputStream.write(array, 0, bytesRead);

        inputStream.close();
        outputStream.flush();
        outputStream.close();
    }

    /**
     * Download a file from the Matrix Server to the client machine.
     *
     * @param fileName name of remote file
     * @param readBinary true to read binary data
     * @param clientOutputStream File stream for client.
     * @throws MatrixException if the operation fails
     */
    public void download(String fileName, boolean readBinary, OutputStream clientOutputStream) throws MatrixException
    {
        try (FileDownloadInputStream inputStream = new FileDownloadInputStream(_context, fileName, readBinary))
        {
            int blockSize = inputStream.getBlockSize();
            // The caller's stream is flushed and closed by doFileIO once the copy is done.
            doFileIO(inputStream, clientOutputStream, blockSize);
        } catch (Exception e)
        {
            throw new MatrixException(e);
        }
    }
}
