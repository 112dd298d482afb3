// Stand-in for the host program's port to a device; the host itself is not part of this project.
package onyx.comm;

import java.io.IOException;

import onyx.framework.utils.ByteString;

public interface IPort
{
	void open( ) throws IOException;

	void write( byte[] bytes ) throws IOException;

	void write( ByteString bytes ) throws IOException;

	void close( ) throws IOException;
}
