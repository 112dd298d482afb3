// Stand-in for the host program's line segment; the host itself is not part of this project.
package onyx.core.cutfile;

import java.awt.Point;

/**
 * Cuts a straight line to a point.
 */
public class LineToSegment extends PathSegment
{
	public LineToSegment( Point end )
	{
		super( end );
	}
}
