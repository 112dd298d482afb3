// Stand-in for the host program's path segment; the host itself is not part of this project.
package onyx.cutfile;

import java.awt.Point;

/**
 * One step of a path. Each call returns a new point, so a caller may change it.
 */
public interface IPathSegment
{
	Point getEndPoint( );

	/** The first control point of a curve; null for other segments. */
	Point getFirstControlPoint( );

	/** The second control point of a curve; null for other segments. */
	Point getSecondControlPoint( );
}
