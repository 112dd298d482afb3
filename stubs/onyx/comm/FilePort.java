// Stand-in for the GR cutter, a device: a port that writes all it is sent into a file.
package onyx.comm;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import onyx.framework.utils.ByteString;

public class FilePort implements IPort
{
	private final File file;
	private OutputStream out;

	public FilePort( File file )
	{
		this.file = file;
	}

	/** Starts the file anew. */
	public void open( ) throws IOException
	{
		out = new BufferedOutputStream( new FileOutputStream( file ) );
	}

	public void write( byte[] bytes ) throws IOException
	{
		out.write( bytes );
	}

	public void write( ByteString bytes ) throws IOException
	{
		write( bytes.getBytes( ) );
	}

	public void close( ) throws IOException
	{
		out.close( );
	}
}
