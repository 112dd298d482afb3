// Stand-in for the host program's byte buffer; the host itself is not part of this project.
package onyx.framework.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A growable buffer of the bytes of a device command.
 */
public class ByteString
{
	private final ByteArrayOutputStream bytes;

	public ByteString( int capacity )
	{
		bytes = new ByteArrayOutputStream( capacity );
	}

	/** Appends one byte. */
	public ByteString add( int b )
	{
		bytes.write( b );
		return this;
	}

	/** Appends each character of the text as one byte. */
	public ByteString add( String text )
	{
		bytes.writeBytes( text.getBytes( StandardCharsets.ISO_8859_1 ) );
		return this;
	}

	public void clear( )
	{
		bytes.reset( );
	}

	public byte[] getBytes( )
	{
		return bytes.toByteArray( );
	}
}
