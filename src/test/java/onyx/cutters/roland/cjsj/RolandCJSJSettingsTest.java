/*
 * Checks that the CJSJ job, layer and cutter setting panels show their labels and defaults, and
 * that edits made on their widgets land in the setting's fields. The job and layer panels have the
 * same layout and differ only in widget names. Both start with the name Default, force 120 and
 * speed 500.
 */
package onyx.cutters.roland.cjsj;

import static onyx.cutters.roland.Panels.find;
import static onyx.cutters.roland.Panels.label;
import static onyx.cutters.roland.Panels.panel;
import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;


class RolandCJSJSettingsTest
{
	@Test void jobSettingPanelEditsLandInFields( )
	{
		RolandCJSJCutJobSetting setting = new RolandCJSJCutJobSetting( );
		JComponent panel = panel( setting );
		assertEquals( "Name Force Speed Cut off page", label( panel, "nameLabel94_name" ) + " " + label( panel, "forceLabel13_force" ) + " "
			+ label( panel, "speedLabel14_speed" ) + " " + label( panel, "cutOffLabel_cut_off_page" ) );
		assertEquals( "Default 120 500", find( panel, "nameField89", JTextField.class ).getText( ) + " "
			+ find( panel, "forceSpinner13", JSpinner.class ).getValue( ) + " " + find( panel, "speedSpinner14", JSpinner.class ).getValue( ) );

		find( panel, "nameField89", JTextField.class ).setText( "Card" );
		find( panel, "forceSpinner13", JSpinner.class ).setValue( 200 );
		find( panel, "speedSpinner14", JSpinner.class ).setValue( 300 );
		// One click on the unticked cut-off box sets cutOffPage to true.
		find( panel, "cutOffCheckBox", JCheckBox.class ).doClick( 0 );
		assertEquals( "Card 200 300 true", setting.getName( ) + " " + setting.forceValue + " " + setting.speedValue + " " + setting.cutOffPage );
	}

	@Test void layerSettingPanelEditsLandInFields( )
	{
		RolandCJSJCutLayerSetting setting = new RolandCJSJCutLayerSetting( );
		JComponent panel = panel( setting );
		assertEquals( "Name Force Speed Cut off page", label( panel, "nameLabel95_name" ) + " " + label( panel, "forceLabel14_force" ) + " "
			+ label( panel, "speedLabel15_speed" ) + " " + label( panel, "cutOffLabel0_cut_off_page" ) );
		assertEquals( "Default 120 500", find( panel, "nameField90", JTextField.class ).getText( ) + " "
			+ find( panel, "forceSpinner14", JSpinner.class ).getValue( ) + " " + find( panel, "speedSpinner15", JSpinner.class ).getValue( ) );

		find( panel, "nameField90", JTextField.class ).setText( "Foil" );
		find( panel, "forceSpinner14", JSpinner.class ).setValue( 250 );
		find( panel, "speedSpinner15", JSpinner.class ).setValue( 550 );
		// The layer panel's cut-off box has its own name but acts the same way on cutOffPage.
		find( panel, "cutOffCheckBox0", JCheckBox.class ).doClick( 0 );
		assertEquals( "Foil 250 550 true", setting.getName( ) + " " + setting.forceValue + " " + setting.speedValue + " " + setting.cutOffPage );
	}

	@Test void cutterSettingPanelEditsOffsets( )
	{
		RolandCJSJCutterSetting setting = new RolandCJSJCutterSetting( );
		JComponent panel = panel( setting );
		// The cutter panel shows only the two offsets, so its name stays Default.
		assertEquals( "X Offset Y Offset", label( panel, "xOffsetLabel" ) + " " + label( panel, "yOffsetLabel" ) );
		assertEquals( 0, find( panel, "xOffsetSpinner", JSpinner.class ).getValue( ) );

		// A negative offset is accepted and stored as given.
		find( panel, "xOffsetSpinner", JSpinner.class ).setValue( -120 );
		find( panel, "yOffsetSpinner", JSpinner.class ).setValue( 75 );
		assertEquals( "Default -120 75", setting.getName( ) + " " + setting.xOffsetValue + " " + setting.yOffsetValue );
	}
}
