// Part of the stand-in for the host program's path segments; the host itself is not part of this project.
package onyx.core.cutfile;

import java.awt.Point;

import onyx.cutfile.IPathSegment;

/**
 * A segment that ends at a point and has no control points.
 */
abstract class PathSegment implements IPathSegment
{
	private final Point end;

	PathSegment( Point end )
	{
		this.end = new Point( end );
	}

	public Point getEndPoint( )
	{
		return new Point( end );
	}

	public Point getFirstControlPoint( )
	{
		return null;
	}

	public Point getSecondControlPoint( )
	{
		return null;
	}
}
