/*
 * Drives RolandGRCutterDriver into a MemoryPort and compares the exact text it sends for aligned,
 * unaligned, rotated and rewound jobs. Each job is prepared as the host prepares it: mark centres
 * are added to the file, then rotation, open, cut and close follow in that order. The two layer
 * settings are fields that tests change before cutting. The second is named Second so that the
 * file's layer SECOND picks it.
 */
package onyx.cutters.roland.gr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import onyx.core.cutfile.CutFile;
import onyx.cutfile.CutAlignmentMethod;
import onyx.cutter.CutterConstraints;
import onyx.cutter.ICutLayerSetting;
import onyx.cutter.ICutterDriver;
import onyx.cutter.ICutterDriver.Rotate;
import onyx.cutter.ICutterDriver.SupportedFeature;
import onyx.cutter.ICutterSetting;
import onyx.framework.ui.UIType;

class RolandGRCutterDriverTest
{
	/**
	 * RESET starts every output, ENTER comes after the crop mark line when there is one, and UEL
	 * ends every output after the park move.
	 */
	private static final String RESET = "\u001bE\u001b%-12345X@PJL RESET\n@PJL SET CAMMGL3 = !FS,ON\n";
	private static final String ENTER = "@PJL ENTER LANGUAGE=CAMMGL3\n";
	private static final String UEL = "\u001b%-12345X@PJL RESET\n@PJL ENTER LANGUAGE=RESET\n";

	// Path bounds 1000..11000 x 5000..9000: round mark centres at x 1625 and 10375, y 3375 and 10625
	private static final String FILE = "alignment marks\n"
		+ "layer\nmove 1000 5000\nline 11000 5000\n"
		+ "layer SECOND\nmove 1000 9000\nline 6000 7000\n";

	private final MemoryPort port = new MemoryPort( );
	private final RolandGRCutLayerSetting defaultLayer = new RolandGRCutLayerSetting( );
	private final RolandGRCutLayerSetting second = new RolandGRCutLayerSetting( );
	private final RolandGRCutJobSetting job = new RolandGRCutJobSetting( );

	@BeforeEach void nameSecondSetting( ) throws Exception
	{
		// The wait lets any panel refresh queued by the rename run before the test begins.
		second.setName( "Second" );
		SwingUtilities.invokeAndWait( ( ) -> { } );
	}

	/** Reads the file and, when it is aligned by marks, adds the centre of each mark that RolandGRCutterConstraints places, as the host does. */
	private static CutFile markedFile( String text ) throws IOException
	{
		CutFile file = CutFile.read( new StringReader( text ) );
		Rectangle bounds = file.getBounds( );
		if ( file.getAlignment( ) != CutAlignmentMethod.REGISTRATION_MARKS ) return file;
		for ( CutterConstraints.CutterMarkToPlace place : new RolandGRCutterConstraints( ).getMarks( bounds, bounds, file ) )
		{
			Dimension size = place.mark.getSize( );
			file.addRegistrationMark( place.x + size.width / 2, place.y + size.height / 2 );
		}
		return file;
	}

	private RolandGRCutterDriver driver( )
	{
		// Each driver gets a fresh list with the default layer setting first.
		List<ICutLayerSetting> layers = new ArrayList<ICutLayerSetting>( Arrays.asList( defaultLayer, second ) );
		return new RolandGRCutterDriver( port, new RolandGRCutterSetting( ), job, layers, 0 );
	}

	private String cut( Rotate rotation, String text ) throws Exception
	{
		RolandGRCutterDriver driver = driver( );
		// A null rotation leaves the driver at its own default rotation.
		if ( rotation != null ) driver.setRotation( rotation );
		CutFile file = markedFile( text );
		driver.open( file );
		// The port must be open after open and closed again after close.
		assertTrue( port.open );
		driver.cut( file );
		driver.close( );
		assertFalse( port.open );
		return port.text( );
	}

	@Test void sendsAlignedTwoLayerJob( ) throws Exception
	{
		defaultLayer.deviceSettingsCut = false;
		// In the expected CROPMARK line, 3500 and 2900 are the mark spans 8750 and 7250 (10625 −
		// 3375) divided by 2.5, the same ratio that turns x 1000 into 400 in the unaligned test.
		second.perfLayer = true;

		// 270 is turned to 0, so x is mirrored across the marks' width 8750; they park at the turned bottom-left mark, in device units
		assertEquals( RESET + "@PJL DO CROPMARK 200,200,3500,2900,4\n" + ENTER
			+ "IN;VS30;!FS60;!ST1,250;\r\nPU;!PE0;\r\n" + "PU3700,200;\r\n" + "PD-300,200;\r\n"
			+ "IN;PU;!PE1;\r\n" + "PU3700,1800;\r\n" + "PD1700,1000;\r\n"
			+ "PU250,2250;" + UEL, cut( Rotate.ROTATE_270, FILE ) );
	}

	@Test void supportsLayersFileAndOptionsButNotCurvesNorUI( )
	{
		RolandGRCutterDriver driver = driver( );
		for ( SupportedFeature feature : SupportedFeature.values( ) )
		{
			// Every feature except CURVES is supported; the feature name labels a failure.
			assertEquals( feature != SupportedFeature.CURVES, driver.driverSupports( feature ), feature.name( ) );
		}
		assertFalse( driver.hasUI( ) );
		JComponent proxy = driver.createProxy( ICutterSetting.CONFIGURATION_UI, UIType.SWING );
		// The proxy is an empty component, matching hasUI returning false.
		assertEquals( 0, proxy.getComponentCount( ) );
	}

	@Test void layerSetUpFollowsItsSetting( ) throws Exception
	{
		second.perfLayer = true;
		// With device settings off for perforation, the second layer sends its half length, half
		// force and deep length after !PE1, here 7, 3 and 90. The default layer keeps device
		// settings on and sends only !PE0.
		second.deviceSettingsPerf = false;
		second.halfLengthValue = 7;
		second.halfForceValue = 3;
		second.deepLengthValue = 90;

		String sent = cut( Rotate.ROTATE_270, FILE );
		assertTrue( sent.contains( ENTER + "IN;PU;!PE0;\r\nPU" ), sent );
		assertTrue( sent.contains( "IN;PU;!PE1,7,3,90;\r\nPU" ), sent );
	}

	@Test void unalignedFileHasNoCropMarkAndIsNotTurned( ) throws Exception
	{
		// Without marks the width is 0, so x is only scaled, and the park move is the origin
		String sent = cut( null, FILE.replace( "alignment marks", "alignment none" ) );
		// Without alignment marks no crop mark line comes between RESET and ENTER.
		assertEquals( RESET + ENTER, sent.substring( 0, sent.indexOf( "IN;" ) ) );
		// These moves are the file coordinates divided by 2.5: 1000 → 400, 11000 → 4400 and 5000 →
		// 2000.
		assertTrue( sent.contains( "PU400,2000;\r\nPD4400,2000;\r\n" ), sent );
		assertTrue( sent.endsWith( "PU0,0;" + UEL ), sent );
	}

	@Test void rewindMediaParksAtOrigin( ) throws Exception
	{
		// With rewind on, the park move goes to the origin even though the file is aligned by
		// marks.
		job.rewindMediaValue = true;
		assertTrue( cut( Rotate.ROTATE_270, FILE ).endsWith( "PU0,0;" + UEL ) );
	}

	@Test void rotationPicksTheMarksOneQuarterTurnAhead( ) throws Exception
	{
		// The park move shows the bottom-left mark that open read for each rotation, in the turned file and in device units
		String[][] cases = { { "ROTATE_0", "2900,3500", "PU-650,3750;" }, { "ROTATE_90", "3500,2900", "PU250,2250;" },
			{ "ROTATE_180", "2900,3500", "PU-650,3750;" }, { "ROTATE_270", "3500,2900", "PU250,2250;" } };
		for ( String[] c : cases )
		{
			// Each case uses a new port so that earlier output does not stay in the compared text.
			MemoryPort port = new MemoryPort( );
			// No cutter setting is given, and open then close without cut leaves only the crop
			// mark line and the park move inside the framing.
			RolandGRCutterDriver driver = new RolandGRCutterDriver( port, null, job, Arrays.<ICutLayerSetting>asList( defaultLayer ), 0 );
			driver.setRotation( ICutterDriver.Rotate.valueOf( c[0] ) );
			driver.open( markedFile( FILE ) );
			driver.close( );
			// ROTATE_0 and ROTATE_180 give the spans as 2900,3500, and ROTATE_90 and ROTATE_270
			// give them as 3500,2900; the rotation name labels a failure.
			assertEquals( RESET + "@PJL DO CROPMARK 200,200," + c[1] + ",4\n" + ENTER + c[2] + UEL, port.text( ), c[0] );
		}
	}
}
