// Stand-in for the host program's setting interface; the host itself is not part of this project.
package onyx.cutter;

import javax.swing.JComponent;

import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

public interface ICutterSetting
{
	/** The panel that edits a setting. */
	UIProperty CONFIGURATION_UI = new UIProperty( "configuration" );

	String getName( );

	void setName( String name );

	JComponent createProxy( UIProperty property, UIType type );
}
