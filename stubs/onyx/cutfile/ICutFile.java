// Stand-in for the host program's cut file; the host itself is not part of this project.
package onyx.cutfile;

import java.awt.Rectangle;
import java.util.List;

import onyx.cutter.ICutRegMark;

/**
 * A cut file in file units of 1/100 mm, y growing downwards.
 */
public interface ICutFile
{
	CutAlignmentMethod getAlignment( );

	List<ICutLayer> getLayers( );

	List<ICutRegMark> getRegistrationMarks( );

	/** The bounds of the file's paths. */
	Rectangle getBounds( );
}
