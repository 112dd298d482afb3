package onyx.cutters.roland;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;

import onyx.cutter.ICutterSetting;
import onyx.framework.ui.UIType;

/**
 * Finds the widgets of a settings panel by their component names; a null name finds the first
 * widget of the type.
 */
public final class Panels
{
	/** The setting's panel, made as the host makes it. */
	public static JComponent panel( ICutterSetting setting )
	{
		return setting.createProxy( ICutterSetting.CONFIGURATION_UI, UIType.SWING );
	}

	public static <T extends Component> T find( Component root, String name, Class<T> type )
	{
		T found = search( root, name, type );
		assertNotNull( found, "no " + type.getSimpleName( ) + " named " + name );
		return found;
	}

	public static String label( Component root, String name )
	{
		return find( root, name, JLabel.class ).getText( );
	}

	private static <T extends Component> T search( Component component, String name, Class<T> type )
	{
		if ( ( name == null || name.equals( component.getName( ) ) ) && type.isInstance( component ) ) return type.cast( component );
		if ( component instanceof Container )
		{
			for ( Component child : ( (Container)component ).getComponents( ) )
			{
				T found = search( child, name, type );
				if ( found != null ) return found;
			}
		}
		return null;
	}
}
