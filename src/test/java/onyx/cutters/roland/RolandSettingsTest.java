/*
 * Checks the Swing panels of the Roland job and layer settings, and the rename behaviour of every
 * GR, CJSJ and Roland setting. Widgets are found by component name through Panels, and edits made
 * on them are read back from the setting's fields. A setting field is then changed, followed by
 * setName and a wait on the event thread, to check that open panels reload. Expected values are
 * joined into one string so a single assertion shows every mismatch.
 */
package onyx.cutters.roland;

import static onyx.cutters.roland.Panels.find;
import static onyx.cutters.roland.Panels.label;
import static onyx.cutters.roland.Panels.panel;
import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import onyx.cutter.ICutterSetting;
import onyx.cutters.roland.cjsj.RolandCJSJCutJobSetting;
import onyx.cutters.roland.cjsj.RolandCJSJCutLayerSetting;
import onyx.cutters.roland.cjsj.RolandCJSJCutterSetting;
import onyx.cutters.roland.gr.RolandGRCutJobSetting;
import onyx.cutters.roland.gr.RolandGRCutLayerSetting;
import onyx.cutters.roland.gr.RolandGRCutterSetting;

class RolandSettingsTest
{
	@Test void jobSettingPanelEditsLandInFields( )
	{
		RolandCutJobSetting setting = new RolandCutJobSetting( );
		JComponent panel = panel( setting );
		assertEquals( "Name Offset Force Speed", label( panel, "nameLabel99_name" ) + " " + label( panel, "offsetLabel4_offset" )
			+ " " + label( panel, "forceLabel17_force" ) + " " + label( panel, "speedLabel18_speed" ) );
		assertEquals( "Weak", find( panel, "vacWeak0", JRadioButton.class ).getText( ) );
		assertEquals( "Default", find( panel, "nameField94", JTextField.class ).getText( ) );
		assertEquals( 30, find( panel, "speedSpinner18", JSpinner.class ).getValue( ) );

		find( panel, "nameField94", JTextField.class ).setText( "Paper" );
		find( panel, "offsetSpinner4", JSpinner.class ).setValue( 1.25 );
		find( panel, "forceSpinner17", JSpinner.class ).setValue( 150 );
		find( panel, "speedSpinner18", JSpinner.class ).setValue( 20 );
		// Clicking the percent radio sets vacSelection to 3, and the percent spinner then supplies
		// vacPercentValue 35.
		find( panel, "vacPercent0", JRadioButton.class ).doClick( 0 );
		find( panel, "vacPercentSpinner0", JSpinner.class ).setValue( 35 );
		assertEquals( "Paper 1.25 150 20 3 35", setting.getName( ) + " " + setting.offsetValue + " " + setting.forceValue + " "
			+ setting.speedValue + " " + setting.vacSelection + " " + setting.vacPercentValue );
	}

	@Test void layerSettingPanelEditsChoiceAndValues( )
	{
		RolandCutLayerSetting setting = new RolandCutLayerSetting( );
		JComponent panel = panel( setting );
		assertEquals( "Cut Perforation Deep length", find( panel, "cutLayerRadio0", JRadioButton.class ).getText( ) + " "
			+ find( panel, "perfLayerRadio0", JRadioButton.class ).getText( ) + " " + label( panel, "deepLengthLabel0_deeplength" ) );
		assertEquals( 200, find( panel, "deepLengthSpinner0", JSpinner.class ).getValue( ) );

		find( panel, "nameField95", JTextField.class ).setText( "Perf" );
		// Choosing perforation makes perfLayer true; the half length and half force spinners are
		// set after this choice.
		find( panel, "perfLayerRadio0", JRadioButton.class ).doClick( 0 );
		find( panel, "halfLengthSpinner0", JSpinner.class ).setValue( 9 );
		find( panel, "halfForceSpinner0", JSpinner.class ).setValue( 2 );
		find( panel, "deepLengthSpinner0", JSpinner.class ).setValue( 100 );
		find( panel, "forceSpinner18", JSpinner.class ).setValue( 70 );
		find( panel, "speedSpinner19", JSpinner.class ).setValue( 40 );
		find( panel, "offsetSpinner5", JSpinner.class ).setValue( 1.25 );
		assertEquals( "Perf true 9 2 100 70 40 1.25", setting.getName( ) + " " + setting.perfLayer + " " + setting.halfLengthValue + " "
			+ setting.halfForceValue + " " + setting.deepLengthValue + " " + setting.forceValue + " " + setting.speedValue + " "
			+ setting.offsetValue );
	}

	@Test void layerRadiosEnableThePerforationValues( ) throws Exception
	{
		RolandCutLayerSetting setting = new RolandCutLayerSetting( );
		JComponent panel = panel( setting );
		// Half length is enabled only while the perforation radio is chosen, and it turns disabled
		// again when cut is chosen.
		JSpinner halfLength = find( panel, "halfLengthSpinner0", JSpinner.class );
		assertEquals( false, halfLength.isEnabled( ) );
		find( panel, "perfLayerRadio0", JRadioButton.class ).doClick( 0 );
		assertEquals( true, halfLength.isEnabled( ) );
		find( panel, "cutLayerRadio0", JRadioButton.class ).doClick( 0 );
		assertEquals( false, halfLength.isEnabled( ) );

		// A choice reloaded into the setting shows once the setting's panels are refreshed
		setting.perfLayer = true;
		// setName comes after the field change, so the panel reload it starts sees the new choice.
		setting.setName( "Reloaded" );
		// Waiting for an empty task on the event thread lets any refresh already queued there run
		// before the check.
		SwingUtilities.invokeAndWait( ( ) -> { } );
		assertEquals( "true true", find( panel, "perfLayerRadio0", JRadioButton.class ).isSelected( ) + " " + halfLength.isEnabled( ) );
	}

	@Test void vacuumRadiosSelectAndEnablePercentOnlyForThree( ) throws Exception
	{
		RolandGRCutterSetting gr = new RolandGRCutterSetting( );
		RolandCutJobSetting roland = new RolandCutJobSetting( );
		// Row 0 holds the GR cutter panel's widget names and row 1 the Roland job panel's, each
		// listed as normal, strong, weak, percent, then the percent spinner; a radio's index is
		// also the vacSelection it sets.
		String[][] names = { { "vacNormal0", "vacStrong", "vacWeak", "vacPercent", "vacPercentSpinner" },
			{ "vacNormal1", "vacStrong0", "vacWeak0", "vacPercent0", "vacPercentSpinner0" } };
		JComponent[] panels = { panel( gr ), panel( roland ) };
		for ( int p = 0; p < 2; p++ )
		{
			JSpinner percent = find( panels[p], names[p][4], JSpinner.class );
			String seen = "";
			// In the order 3, 1, 2, 0 each click changes the choice, and a "+" records that the
			// percent spinner is enabled, which the expected string allows only for 3.
			for ( int radio : new int[] { 3, 1, 2, 0 } )
			{
				find( panels[p], names[p][radio], JRadioButton.class ).doClick( 0 );
				seen += ( p == 0 ? gr.vacSelection : roland.vacSelection ) + ( percent.isEnabled( ) ? "+ " : " " );
			}
			// A choice reloaded into the setting shows once the setting's panels are refreshed
			if ( p == 0 ) gr.vacSelection = 3;
			else roland.vacSelection = 3;
			( p == 0 ? gr : roland ).setName( "Reloaded" );
			SwingUtilities.invokeAndWait( ( ) -> { } );
			seen += find( panels[p], names[p][3], JRadioButton.class ).isSelected( ) + ( percent.isEnabled( ) ? "+" : "" );
			// The panel's first radio name labels a failure, so it tells which of the two panels
			// differs.
			assertEquals( "3+ 1 2 0 true+", seen, names[p][0] );
		}
	}

	@Test void renameFromAnotherThreadReachesEveryOpenPanel( ) throws Exception
	{
		// Each setting with the name field of its panel; the CJSJ cutter's panel shows no name
		ICutterSetting[] settings = { new RolandCutJobSetting( ), new RolandCutLayerSetting( ), new RolandGRCutterSetting( ),
			new RolandGRCutJobSetting( ), new RolandGRCutLayerSetting( ), new RolandCJSJCutJobSetting( ),
			new RolandCJSJCutLayerSetting( ), new RolandCJSJCutterSetting( ) };
		// These names line up with the settings by index; null marks the CJSJ cutter, for which
		// only getName is checked.
		String[] fields = { "nameField94", "nameField95", "nameField93", "nameField91", "nameField92", "nameField89", "nameField90", null };
		for ( int s = 0; s < settings.length; s++ )
		{
			ICutterSetting setting = settings[s];
			JComponent first = panel( setting );
			// Two panels of the same setting, so that a single rename is seen to reach both of
			// them.
			JComponent second = panel( setting );
			// The rename comes from a plain thread, not the event thread.
			Thread host = new Thread( ( ) -> setting.setName( "Renamed" ) );
			host.start( );
			// join ensures the rename has finished; the empty invokeAndWait then lets panel
			// updates queued on the event thread run before the fields are read.
			host.join( );
			SwingUtilities.invokeAndWait( ( ) -> { } );
			String shown = fields[s] == null ? "" : " " + find( first, fields[s], JTextField.class ).getText( ) + " "
				+ find( second, fields[s], JTextField.class ).getText( );
			// The name is expected three times, from the setting and from both panels, or once
			// when the panel has no name field; the class name labels a failure.
			assertEquals( fields[s] == null ? "Renamed" : "Renamed Renamed Renamed", setting.getName( ) + shown, setting.getClass( ).getSimpleName( ) );
		}
	}
}
