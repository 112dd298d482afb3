// Stand-in for the host program's curve segment; the host itself is not part of this project.
package onyx.core.cutfile;

import java.awt.Point;

/**
 * Cuts a cubic Bezier curve to a point, shaped by two control points.
 */
public class CubicToSegment extends PathSegment
{
	private final Point firstControl;
	private final Point secondControl;

	public CubicToSegment( Point firstControl, Point secondControl, Point end )
	{
		super( end );
		this.firstControl = new Point( firstControl );
		this.secondControl = new Point( secondControl );
	}

	@Override public Point getFirstControlPoint( )
	{
		return new Point( firstControl );
	}

	@Override public Point getSecondControlPoint( )
	{
		return new Point( secondControl );
	}
}
