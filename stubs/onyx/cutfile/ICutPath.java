// Stand-in for the host program's cut path; the host itself is not part of this project.
package onyx.cutfile;

import java.util.List;

public interface ICutPath
{
	List<IPathSegment> getPathSegments( );

	/** The same path with every curve made of line segments along it. */
	List<IPathSegment> getPathSegmentsFlattened( );
}
