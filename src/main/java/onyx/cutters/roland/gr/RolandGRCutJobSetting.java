/*
 * Keeps a cut job's name and a rewind-media flag, and edits both in a Swing configuration panel.
 * The constructor sets the name to "Job Default" and the flag to false. The panel is built on its
 * first update, and every update copies both values into a text field and a check box. Edits flow
 * back at once: each document change in the text field rewrites the setting name, and clicking the
 * check box stores its state in the public flag.
 */
package onyx.cutters.roland.gr;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import onyx.cutter.ICutterSetting;
import onyx.cutter.impl.AbstractCutJobSetting;
import onyx.framework.localization.LanguageResourceKey;
import onyx.framework.localization.ResourceProvider;
import onyx.framework.ui.IVisualProxy;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.LayoutUtil;

@LanguageResourceKey( value = "cutters/roland" )
public class RolandGRCutJobSetting extends AbstractCutJobSetting
{
	/**
	 * Public field, read by the panel on every update and written by the check box's action
	 * listener.
	 */
	public boolean rewindMediaValue;

	public RolandGRCutJobSetting( )
	{
		initTransients( );

		settingName = "Job Default";
		rewindMediaValue = false;
	}

	// the flag is ignored
	public RolandGRCutJobSetting( boolean flag )
	{
		this( );
	}

	@Override public void initTransients( )
	{
		super.initTransients( );
	}

	@Override public JComponent createProxy( UIProperty property, UIType type )
	{
		// Only the configuration UI property gets a registered panel; any other property gets a
		// fresh empty panel that the proxy manager does not hold.
		if ( property == ICutterSetting.CONFIGURATION_UI ) return proxyManager.addProxy( new ConfigurationProxy( ) );
		return new JPanel( );
	}

	private String getString( String key )
	{
		return ResourceProvider.Factory.getInstance( ).getString( getClass( ), key );
	}

	private class ConfigurationProxy extends JPanel implements ActionListener, FocusListener, ChangeListener, IVisualProxy
	{

		private static final long serialVersionUID = -5329304674816825850L;
		boolean constructed = false;
		private boolean updating = false;
		JTextField nameField;
		JCheckBox mediaRewindCheckBox;
		boolean first = true;
		private JLabel mediaRewindLabel;

		public JComponent getComponent( )
		{
			return this;
		}

		public void updateProxy( Object id )
		{
			// Set for the whole update, but only stateChanged reads it; the document listener and
			// the check box listener are not gated by it.
			updating = true;

			if ( !constructed )
			{
				setLayout( new BoxLayout( this, BoxLayout.Y_AXIS ) );
				setAlignmentX( Component.CENTER_ALIGNMENT );

				JLabel nameLabel = new JLabel( getString( "name" ) );
				nameLabel.setName( "nameLabel96_name" );
				nameField = new JTextField( );
				nameField.setName( "nameField91" );
				// Because this listener ignores the updating flag, the setText call in updateProxy
				// also passes through it and leaves settingName equal to the text it was set from.
				nameField.getDocument( ).addDocumentListener( new LabelListener( ) );
				nameField.addFocusListener( this );

				JPanel namePanel = new JPanel( );
				namePanel.setName( "namePanel90" );
				namePanel.setLayout( new BoxLayout( namePanel, BoxLayout.X_AXIS ) );
				namePanel.add( nameLabel );
				namePanel.add( Box.createHorizontalStrut( 5 ) );
				namePanel.add( nameField );

				add( namePanel );
				add( Box.createVerticalStrut( 10 ) );

				JPanel panel = new JPanel( );
				panel.setLayout( new SpringLayout( ) );

				mediaRewindLabel = new JLabel( getString( "rewind_media_name" ) );
				mediaRewindCheckBox = new JCheckBox( );
				mediaRewindCheckBox.addActionListener( this );

				panel.add( mediaRewindLabel );
				panel.add( mediaRewindCheckBox );

				LayoutUtil.makeCompactGrid( panel, 1, 2, 5, 5, 3, 3 );
				panel.setOpaque( false );

				JPanel centerPanel = new JPanel( );
				centerPanel.setOpaque( false );
				centerPanel.setLayout( new BoxLayout( centerPanel, BoxLayout.X_AXIS ) );
				centerPanel.add( Box.createHorizontalGlue( ) );
				centerPanel.add( panel );
				centerPanel.add( Box.createHorizontalGlue( ) );

				// Both the grid panel and the name field are fixed to the larger of their two
				// preferred widths, measured while the field is still empty; for example, widths
				// of 140 and 20 give both a width of 140.
				int max = Math.max( panel.getPreferredSize( ).width, nameField.getPreferredSize( ).width );

				Dimension size = panel.getPreferredSize( );
				size.width = max;
				panel.setSize( size );
				panel.setMaximumSize( size );
				panel.setMinimumSize( size );

				size = nameField.getPreferredSize( );
				size.width = max;
				nameField.setSize( size );
				nameField.setMaximumSize( size );
				nameField.setMinimumSize( size );

				add( centerPanel );

				constructed = true;
			}

			nameField.setText( settingName );
			// setSelected fires no ActionEvent, so writing the flag here does not call
			// actionPerformed.
			mediaRewindCheckBox.setSelected( rewindMediaValue );

			updating = false;
		}

		public void focusGained( FocusEvent e )
		{
			// Only the first focus gain selects the whole name, so the default can be typed over
			// at once; later focus changes leave the selection alone.
			if ( first )
			{
				nameField.selectAll( );
				first = false;
			}
		}

		public void focusLost( FocusEvent e )
		{
		}

		public void actionPerformed( ActionEvent e )
		{
			if ( e.getSource( ) == mediaRewindCheckBox )
			{
				// Action events from any other source are ignored.
				rewindMediaValue = mediaRewindCheckBox.isSelected( );
			}
		}

		public void stateChanged( ChangeEvent event )
		{
			if ( updating ) return;
		}

		private Border getTitledBorder( final String title )
		{
			return BorderFactory.createCompoundBorder( new TitledBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ), title ), BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) );
		}

		private class LabelListener implements DocumentListener
		{
			public void insertUpdate( DocumentEvent e )
			{
				settingName = nameField.getText( );
			}

			public void removeUpdate( DocumentEvent e )
			{
				settingName = nameField.getText( );
			}

			public void changedUpdate( DocumentEvent e )
			{
				settingName = nameField.getText( );
			}
		}
	}
}
