// Stand-in for the host program's cut layer; the host itself is not part of this project.
package onyx.cutfile;

import java.util.List;

public interface ICutLayer
{
	/** The name of the layer setting to cut with; null for the default layer setting. */
	String getCutLayerSettingName( );

	List<ICutPath> getPaths( );
}
