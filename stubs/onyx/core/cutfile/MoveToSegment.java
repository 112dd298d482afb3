// Stand-in for the host program's move segment; the host itself is not part of this project.
package onyx.core.cutfile;

import java.awt.Point;

/**
 * Moves the tool up to a point, starting a new stroke.
 */
public class MoveToSegment extends PathSegment
{
	public MoveToSegment( Point end )
	{
		super( end );
	}
}
