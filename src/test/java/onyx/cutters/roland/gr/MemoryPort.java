/*
 * Stands in for a cutter port by keeping every written byte in memory and flagging whether it is
 * open, so tests can compare the driver's output and check its open and close calls.
 */
package onyx.cutters.roland.gr;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import onyx.comm.IPort;
import onyx.framework.utils.ByteString;

/**
 * Keeps all that the driver sends, in place of the cutter.
 */
class MemoryPort implements IPort
{
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream( );
	boolean open;

	public void open( )
	{
		open = true;
	}

	public void write( byte[] b )
	{
		bytes.writeBytes( b );
	}

	public void write( ByteString b )
	{
		write( b.getBytes( ) );
	}

	public void close( )
	{
		open = false;
	}

	String text( )
	{
		// ISO-8859-1 maps each byte to one char, so escape and control bytes come back unchanged
		// in the text.
		return new String( bytes.toByteArray( ), StandardCharsets.ISO_8859_1 );
	}
}
