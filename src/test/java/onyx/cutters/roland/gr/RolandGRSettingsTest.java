/*
 * Checks the GR cutter, job and layer setting panels: their labels and defaults, edits landing in
 * fields, which widgets are enabled for which choices, and reloading after setName. One test also
 * cuts with an edited layer setting, to show that the panel's values reach the driver's layer
 * setup. Another test shows that a panel made for a property other than the configuration one
 * stays empty.
 */
package onyx.cutters.roland.gr;

import static onyx.cutters.roland.Panels.find;
import static onyx.cutters.roland.Panels.label;
import static onyx.cutters.roland.Panels.panel;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import onyx.core.cutfile.CutFile;
import onyx.cutter.ICutLayerSetting;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

class RolandGRSettingsTest
{
	@Test void cutterSettingPanelEditsLandInFields( )
	{
		RolandGRCutterSetting setting = new RolandGRCutterSetting( );
		JComponent panel = panel( setting );
		assertEquals( "Name Offset Force Speed", label( panel, "nameLabel98_name" ) + " " + label( panel, "offsetLabel3_offset" )
			+ " " + label( panel, "forceLabel16_force" ) + " " + label( panel, "speedLabel17_speed" ) );
		assertEquals( "Percent", find( panel, "vacPercent", JRadioButton.class ).getText( ) );
		assertEquals( "Default", find( panel, "nameField93", JTextField.class ).getText( ) );
		assertEquals( 60, find( panel, "forceSpinner16", JSpinner.class ).getValue( ) );

		find( panel, "nameField93", JTextField.class ).setText( "Vinyl" );
		JSpinner offset = find( panel, "offsetSpinner3", JSpinner.class );
		// One step up from the default offset reads back as 0.26.
		offset.setValue( offset.getNextValue( ) );
		find( panel, "forceSpinner16", JSpinner.class ).setValue( 120 );
		find( panel, "speedSpinner17", JSpinner.class ).setValue( 45 );
		// The strong radio gives vacSelection 1; the percent value is stored even though percent
		// is not the chosen radio.
		find( panel, "vacStrong", JRadioButton.class ).doClick( 0 );
		find( panel, "vacPercentSpinner", JSpinner.class ).setValue( 80 );
		assertEquals( "Vinyl 0.26 120 45 1 80", setting.getName( ) + " " + setting.offsetValue + " " + setting.forceValue + " "
			+ setting.speedValue + " " + setting.vacSelection + " " + setting.vacPercentValue );
	}

	@Test void jobSettingPanelEditsNameAndRewind( )
	{
		RolandGRCutJobSetting setting = new RolandGRCutJobSetting( );
		JComponent panel = panel( setting );
		assertEquals( "Name", label( panel, "nameLabel96_name" ) );
		JTextField name = find( panel, "nameField91", JTextField.class );
		assertEquals( "Job Default", name.getText( ) );

		// The rewind box has no component name, so the first check box in the panel is taken; its
		// label is the first child of the same parent.
		JCheckBox rewind = find( panel, null, JCheckBox.class );
		assertEquals( "Rewind media", ( (JLabel)rewind.getParent( ).getComponent( 0 ) ).getText( ) );
		assertFalse( rewind.isSelected( ) );

		name.setText( "Stickers" );
		rewind.doClick( 0 );
		assertEquals( "Stickers", setting.getName( ) );
		assertTrue( setting.rewindMediaValue );
	}

	@Test void layerSettingPanelFeedsTheLayerSetUp( ) throws Exception
	{
		RolandGRCutLayerSetting setting = new RolandGRCutLayerSetting( );
		JComponent panel = panel( setting );
		assertEquals( "Cut Perforation Device settings Half length", find( panel, "cutLayerRadio", JRadioButton.class ).getText( ) + " "
			+ find( panel, "perfLayerRadio", JRadioButton.class ).getText( ) + " " + label( panel, "deviceSettingsCutLabel_device_settings" )
			+ " " + label( panel, "halfLengthLabel_halflength" ) );
		assertTrue( find( panel, "cutLayerRadio", JRadioButton.class ).isSelected( ) );
		assertTrue( find( panel, "deviceSettingsCutCheck", JCheckBox.class ).isSelected( ) );

		find( panel, "nameField92", JTextField.class ).setText( "Kiss cut" );
		// Perforation with both device boxes unticked makes all the values below take effect, and
		// each of them shows up in the layer setup sent at the end.
		find( panel, "perfLayerRadio", JRadioButton.class ).doClick( 0 );
		find( panel, "deviceSettingsCutCheck", JCheckBox.class ).doClick( 0 );
		find( panel, "deviceSettingsPerfCheck", JCheckBox.class ).doClick( 0 );
		find( panel, "speedSpinner16", JSpinner.class ).setValue( 55 );
		find( panel, "forceSpinner15", JSpinner.class ).setValue( 90 );
		// The offset 1.005 is sent as 1005 in !ST1,1005.
		find( panel, "offsetSpinner2", JSpinner.class ).setValue( 1.005 );
		find( panel, "halfLengthSpinner", JSpinner.class ).setValue( 8 );
		find( panel, "halfForceSpinner", JSpinner.class ).setValue( 4 );
		find( panel, "deepLengthSpinner", JSpinner.class ).setValue( 300 );

		// The layer names the edited setting, in another letter case
		MemoryPort port = new MemoryPort( );
		// No cutter setting is given; the edited setting is second, after a default layer setting.
		RolandGRCutterDriver driver = new RolandGRCutterDriver( port, null, new RolandGRCutJobSetting( ),
			Arrays.<ICutLayerSetting>asList( new RolandGRCutLayerSetting( ), setting ), 0 );
		CutFile file = CutFile.read( new StringReader( "layer KISS CUT\n" ) );
		// cut without open sends only the layer's setup line and its pen line, with no framing.
		driver.cut( file );
		assertEquals( "IN;VS55;!FS90;!ST1,1005;\r\nPU;!PE1,8,4,300;\r\n", port.text( ) );
	}

	private static String enabled( JComponent panel )
	{
		// Reports, in order, whether the perforation device box, the speed spinner and the half
		// length spinner are enabled.
		return find( panel, "deviceSettingsPerfCheck", JCheckBox.class ).isEnabled( ) + " " + find( panel, "speedSpinner16", JSpinner.class ).isEnabled( )
			+ " " + find( panel, "halfLengthSpinner", JSpinner.class ).isEnabled( );
	}

	@Test void layerChoiceAndDeviceChecksEnableTheirValues( ) throws Exception
	{
		JComponent panel = panel( new RolandGRCutLayerSetting( ) );
		// A fresh setting is a cut layer with device settings ticked, so all three are disabled.
		assertEquals( "false false false", enabled( panel ) );
		// Unticking the cut device box enables speed, and choosing perforation enables its device
		// box. Unticking that box enables half length. Going back to cut disables both perforation
		// widgets but leaves speed enabled, since the cut box is still unticked.
		find( panel, "deviceSettingsCutCheck", JCheckBox.class ).doClick( 0 );
		assertEquals( "false true false", enabled( panel ) );
		find( panel, "perfLayerRadio", JRadioButton.class ).doClick( 0 );
		assertEquals( "true true false", enabled( panel ) );
		find( panel, "deviceSettingsPerfCheck", JCheckBox.class ).doClick( 0 );
		assertEquals( "true true true", enabled( panel ) );
		find( panel, "cutLayerRadio", JRadioButton.class ).doClick( 0 );
		assertEquals( "false true false", enabled( panel ) );

		// A new panel applies the same rule to the values it is built from
		RolandGRCutLayerSetting perforation = new RolandGRCutLayerSetting( );
		perforation.perfLayer = true;
		// Perforation with the default device boxes enables only the perforation device box.
		assertEquals( "true false false", enabled( panel( perforation ) ) );
		perforation.deviceSettingsPerf = false;
		JComponent open = panel( perforation );
		// With the perforation device box unticked, half length is enabled as well, and this panel
		// stays open for the reload below.
		assertEquals( "true false true", enabled( open ) );

		// Choices reloaded into the setting show once the setting's panels are refreshed
		perforation.perfLayer = false;
		perforation.deviceSettingsCut = false;
		perforation.setName( "Reloaded" );
		// The empty task lets the refresh queued by setName run on the event thread before the
		// panel is read.
		SwingUtilities.invokeAndWait( ( ) -> { } );
		// After the reload cut is chosen and its device box is unticked, so speed is enabled while
		// both perforation widgets are disabled.
		assertEquals( "true false false true false", find( open, "cutLayerRadio", JRadioButton.class ).isSelected( ) + " "
			+ find( open, "deviceSettingsCutCheck", JCheckBox.class ).isSelected( ) + " " + enabled( open ) );
	}

	@Test void jobPanelForAnotherPropertyStaysEmpty( )
	{
		RolandGRCutJobSetting setting = new RolandGRCutJobSetting( );
		// A property other than CONFIGURATION_UI gets an empty component, and a later rename adds
		// nothing to it.
		JComponent other = setting.createProxy( new UIProperty( "other" ), UIType.SWING );
		setting.setName( "Renamed" );
		assertEquals( 0, other.getComponentCount( ) );
	}
}
