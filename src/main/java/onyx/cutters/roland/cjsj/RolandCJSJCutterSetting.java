/*
 * Holds an X and a Y offset for a cutter setting and shows them in a Swing panel with two
 * spinners. Each offset is an int in the range -10000 to 10000 and starts at 0. The setting pushes
 * its values into the panel whenever the panel is asked to update. The panel writes spinner edits
 * straight back into the public offset fields. Renaming goes through the active-object delegate
 * before the name changes and the proxy manager is asked to update its proxies.
 */
package onyx.cutters.roland.cjsj;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import onyx.cutter.impl.AbstractCutterSetting;
import onyx.framework.activeobject.IActiveMessage;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

@LanguageResourceKey( value = "cutters/roland" )
public class RolandCJSJCutterSetting extends AbstractCutterSetting
{
	/**
	 * The bounds are read only when a panel builds its spinner models, so changing them later has
	 * no effect on a panel that already exists.
	 */
	private int xOffsetMin;
	private int xOffsetMax;
	/**
	 * Public and written directly by the spinner listener; it must lie within
	 * xOffsetMin..xOffsetMax when a panel is first built, because SpinnerNumberModel's constructor
	 * rejects a value outside its bounds.
	 */
	public int xOffsetValue;

	private int yOffsetMin;
	private int yOffsetMax;
	public int yOffsetValue;

	public RolandCJSJCutterSetting( )
	{
		initTransients( );

		// The initial name is the localized string for the key "default".
		settingName = getString( "default" );

		xOffsetMin = -10000;
		xOffsetMax = 10000;
		xOffsetValue = 0;

		yOffsetMin = -10000;
		yOffsetMax = 10000;
		yOffsetValue = 0;
	}

	@Override public void setName( final String name )
	{
		// When queueActiveMethod returns true, the call has been handed off as a message that
		// calls setName again later, and this call returns without changing anything; only when it
		// returns false is the name assigned here.
		if ( activeDelegate.queueActiveMethod( new IActiveMessage( ) {
			public void performAction( )
			{
				setName( name );
			}
		} ) ) return;
		this.settingName = name;
		proxyManager.updateProxies( );
	}

	@Override public JComponent createProxy( UIProperty property, UIType type )
	{
		// The property and type are ignored: every request gets a new configuration panel, which
		// is registered with the proxy manager before it is returned.
		return proxyManager.addProxy( new ConfigurationProxy( ) );
	}

	private String getString( String key )
	{
		return ResourceProvider.Factory.getInstance( ).getString( getClass( ), key );
	}

	private class ConfigurationProxy extends JPanel implements FocusListener, ChangeListener, IVisualProxy
	{
		private static final long serialVersionUID = 6401053361724310928L;
		boolean constructed = false;
		JSpinner xOffsetSpinner;
		SpinnerNumberModel xOffsetModel;
		JSpinner yOffsetSpinner;
		SpinnerNumberModel yOffsetModel;
		private boolean updating;

		@Override public JComponent getComponent( )
		{
			return this;
		}

		public void updateProxy( Object id )
		{
			// Stays true while the models are written below, so the change events those writes
			// cause are dropped by stateChanged instead of being copied back into the fields.
			updating = true;
			// Components are built only on the first update; later updates only copy the current
			// offsets into the existing models.
			if ( !constructed )
			{
				setLayout( new BorderLayout( ) );
				setOpaque( false );

				JLabel xOffsetLabel = new JLabel( "X Offset" );
				xOffsetLabel.setName( "xOffsetLabel" );
				xOffsetModel = new SpinnerNumberModel(
					xOffsetValue, xOffsetMin, xOffsetMax, 1 );
				xOffsetSpinner = new JSpinner( xOffsetModel );
				xOffsetSpinner.setName( "xOffsetSpinner" );
				xOffsetSpinner.addChangeListener( this );

				JLabel yOffsetLabel = new JLabel( "Y Offset" );
				yOffsetLabel.setName( "yOffsetLabel" );
				yOffsetModel = new SpinnerNumberModel(
					yOffsetValue, yOffsetMin, yOffsetMax, 1 );
				yOffsetSpinner = new JSpinner( yOffsetModel );
				yOffsetSpinner.setName( "yOffsetSpinner" );
				yOffsetSpinner.addChangeListener( this );

				// both labels get the width of the wider one
				Dimension labelSize = xOffsetLabel.getPreferredSize( );
				// For example, preferred widths of 50 and 48 give both labels width 50, so after
				// the 5-pixel strut both spinners start at the same horizontal position.
				labelSize.width = Math.max( labelSize.width, yOffsetLabel.getPreferredSize( ).width );
				xOffsetLabel.setPreferredSize( labelSize );
				xOffsetLabel.setMinimumSize( labelSize );
				xOffsetLabel.setMaximumSize( labelSize );
				xOffsetLabel.setSize( labelSize );

				yOffsetLabel.setPreferredSize( labelSize );
				yOffsetLabel.setMinimumSize( labelSize );
				yOffsetLabel.setMaximumSize( labelSize );
				yOffsetLabel.setSize( labelSize );

				JPanel xOffsetPanel = new JPanel( );
				xOffsetPanel.setName( "xOffsetPanel" );
				xOffsetPanel.setLayout( new BoxLayout( xOffsetPanel, BoxLayout.X_AXIS ) );
				xOffsetPanel.add( xOffsetLabel );
				xOffsetPanel.add( Box.createHorizontalStrut( 5 ) );
				xOffsetPanel.add( xOffsetSpinner );
				xOffsetPanel.add( Box.createHorizontalGlue( ) );

				JPanel yOffsetPanel = new JPanel( );
				yOffsetPanel.setName( "yOffsetPanel" );
				yOffsetPanel.setLayout( new BoxLayout( yOffsetPanel, BoxLayout.X_AXIS ) );
				yOffsetPanel.add( yOffsetLabel );
				yOffsetPanel.add( Box.createHorizontalStrut( 5 ) );
				yOffsetPanel.add( yOffsetSpinner );
				yOffsetPanel.add( Box.createHorizontalGlue( ) );

				JPanel settingsPanel = new JPanel( );
				settingsPanel.setName( "settingsPanel65" );
				settingsPanel.setLayout( new BoxLayout( settingsPanel, BoxLayout.Y_AXIS ) );

				Border border = BorderFactory.createEmptyBorder( 5, 5, 5, 5 );

				settingsPanel.setBorder( BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder( getString( "settings" ) ), border ) );
				settingsPanel.add( Box.createVerticalGlue( ) );
				settingsPanel.add( xOffsetPanel );
				settingsPanel.add( Box.createVerticalGlue( ) );
				settingsPanel.add( yOffsetPanel );
				settingsPanel.add( Box.createVerticalStrut( 5 ) );

				add( settingsPanel, BorderLayout.CENTER );
				constructed = true;
			}

			// Runs on every update, so offsets changed in the fields while the panel exists are
			// shown the next time the panel is updated.
			xOffsetModel.setValue( xOffsetValue );
			yOffsetModel.setValue( yOffsetValue );
			updating = false;
		}


		public void focusGained( FocusEvent e )
		{
		}


		public void focusLost( FocusEvent e )
		{
		}


		public void stateChanged( ChangeEvent event )
		{
			// Skips events raised while updateProxy itself is writing the models.
			if ( updating ) return;

			if ( event.getSource( ) == xOffsetSpinner )
			{
				// The models were created from int arguments, so their values are Integers and the
				// cast holds; events from any other source change nothing.
				xOffsetValue = ( (Integer)xOffsetModel.getValue( ) ).intValue( );
			}
			else
			{
				if ( event.getSource( ) == yOffsetSpinner )
				{
					yOffsetValue = ( (Integer)yOffsetModel.getValue( ) ).intValue( );
				}
			}
		}
	}
}
