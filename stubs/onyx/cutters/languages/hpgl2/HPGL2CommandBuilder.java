// Stand-in for the host program's HP-GL/2 command builder; the host itself is not part of this project.
package onyx.cutters.languages.hpgl2;

import java.awt.Point;

import onyx.framework.utils.ByteString;

/**
 * Builds HP-GL/2 commands without their terminator, each in a new ByteString.
 */
public class HPGL2CommandBuilder
{
	public static final String Terminator = ";";

	public static ByteString PenUp( int x, int y )
	{
		return new ByteString( 32 ).add( "PU" + x + "," + y );
	}

	public static ByteString PenDown( int x, int y )
	{
		return new ByteString( 32 ).add( "PD" + x + "," + y );
	}

	public static ByteString BezierAbsolute( Point first, Point second, Point end )
	{
		return new ByteString( 64 ).add( "BZ" + first.x + "," + first.y + "," + second.x + "," + second.y + "," + end.x + "," + end.y );
	}
}
