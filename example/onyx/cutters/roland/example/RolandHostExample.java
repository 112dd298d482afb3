/*
 * Opens a desktop window with a configuration panel for each Roland setting type. The Cut button
 * turns the cut file into cutter output written to OUTFILE. The constructor reads the cut file
 * once and makes one GR layer setting for each distinct setting name, after a default one. show
 * then builds the tabs on the Swing event thread. Only the GR settings held in fields are passed
 * to the driver, so edits in their tabs shape the output. cut reads the file again, so it works on
 * the file as it is at that moment.
 */
package onyx.cutters.roland.example;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import onyx.comm.FilePort;
import onyx.core.cutfile.CutFile;
import onyx.cutfile.CutAlignmentMethod;
import onyx.cutfile.ICutLayer;
import onyx.cutter.CutterConstraints;
import onyx.cutter.ICutLayerSetting;
import onyx.cutter.ICutterDriver;
import onyx.cutter.ICutterSetting;
import onyx.cutters.roland.RolandCutJobSetting;
import onyx.cutters.roland.RolandCutLayerSetting;
import onyx.cutters.roland.cjsj.RolandCJSJCutJobSetting;
import onyx.cutters.roland.cjsj.RolandCJSJCutLayerSetting;
import onyx.cutters.roland.cjsj.RolandCJSJCutterSetting;
import onyx.cutters.roland.gr.RolandGRCutJobSetting;
import onyx.cutters.roland.gr.RolandGRCutLayerSetting;
import onyx.cutters.roland.gr.RolandGRCutterConstraints;
import onyx.cutters.roland.gr.RolandGRCutterDriver;
import onyx.cutters.roland.gr.RolandGRCutterSetting;
import onyx.framework.ui.UIType;

/**
 * Does the host program's part: makes the settings and shows their panels, and on Cut lays out the
 * registration marks and drives the GR cutter, whose port writes into OUTFILE.
 *
 * Arguments: CUTFILE OUTFILE [ROTATION], ROTATION being 0, 90, 180 or 270.
 */
public class RolandHostExample
{
	private final File cutFile;
	private final File outFile;
	private final ICutterDriver.Rotate rotation;
	/**
	 * These three GR settings are shown in tabs and also handed to the driver in cut, so a panel
	 * edit applies to the next Cut.
	 */
	private final RolandGRCutterSetting cutterSetting = new RolandGRCutterSetting( );
	private final RolandGRCutJobSetting jobSetting = new RolandGRCutJobSetting( );
	/**
	 * Index 0 holds the unnamed default layer setting; the named ones follow in the order their
	 * names first appear in the file.
	 */
	private final List<ICutLayerSetting> layerSettings = new ArrayList<ICutLayerSetting>( );
	private final JTabbedPane tabs = new JTabbedPane( );

	public static void main( String[] args ) throws IOException
	{
		if ( args.length < 2 )
		{
			System.err.println( "usage: CUTFILE OUTFILE [ROTATION]" );
			System.exit( 2 );
		}
		// A missing third argument gives ROTATE_0 and "90" gives ROTATE_90; a value that names no
		// constant, such as "45", makes valueOf throw before any window opens.
		ICutterDriver.Rotate rotation = ICutterDriver.Rotate.valueOf( "ROTATE_" + ( args.length > 2 ? args[2] : "0" ) );
		// The constructor reads the cut file on the main thread, so an unreadable file ends the
		// program with the IOException before the window is built.
		final RolandHostExample host = new RolandHostExample( new File( args[0] ), new File( args[1] ), rotation );
		// The Swing components are created on the event thread.
		SwingUtilities.invokeLater( new Runnable( ) {
			public void run( )
			{
				host.show( );
			}
		} );
	}

	private RolandHostExample( File cutFile, File outFile, ICutterDriver.Rotate rotation ) throws IOException
	{
		this.cutFile = cutFile;
		this.outFile = outFile;
		this.rotation = rotation;

		// The default layer setting first, then one for each setting name that the file's layers give
		layerSettings.add( new RolandGRCutLayerSetting( ) );
		// A LinkedHashSet drops repeats and keeps first-seen order: layers naming A, B, A give the
		// settings A and B, in that order.
		Set<String> names = new LinkedHashSet<String>( );
		for ( ICutLayer layer : readCutFile( ).getLayers( ) )
		{
			// A layer with no setting name adds no setting.
			if ( layer.getCutLayerSettingName( ) != null ) names.add( layer.getCutLayerSettingName( ) );
		}
		for ( String name : names )
		{
			RolandGRCutLayerSetting setting = new RolandGRCutLayerSetting( );
			setting.setName( name );
			layerSettings.add( setting );
		}
	}

	private CutFile readCutFile( ) throws IOException
	{
		// Each call opens a fresh reader, and try-with-resources closes it even when read throws.
		try ( Reader reader = Files.newBufferedReader( cutFile.toPath( ) ) )
		{
			return CutFile.read( reader );
		}
	}

	private void show( )
	{
		addTab( "GR cutter", cutterSetting );
		addTab( "GR job", jobSetting );
		// Every layer setting gets its own tab, titled with its name, so the file's named settings
		// can be edited before cutting.
		for ( ICutLayerSetting setting : layerSettings )
		{
			addTab( "GR layer " + setting.getName( ), setting );
		}
		// These settings are new objects kept nowhere else, so edits in their tabs do not reach
		// cut.
		addTab( "Roland job", new RolandCutJobSetting( ) );
		addTab( "Roland layer", new RolandCutLayerSetting( ) );
		addTab( "CJSJ cutter", new RolandCJSJCutterSetting( ) );
		addTab( "CJSJ job", new RolandCJSJCutJobSetting( ) );
		addTab( "CJSJ layer", new RolandCJSJCutLayerSetting( ) );

		JButton cutButton = new JButton( "Cut" );
		cutButton.addActionListener( e -> cut( ) );

		JFrame frame = new JFrame( "Roland cutters" );
		// Closing the window disposes it rather than calling System.exit.
		frame.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
		frame.add( tabs, BorderLayout.CENTER );
		frame.add( cutButton, BorderLayout.SOUTH );
		frame.pack( );
		frame.setVisible( true );
	}

	private void addTab( String title, ICutterSetting setting )
	{
		// The scroll pane keeps a tall panel reachable inside its tab.
		tabs.addTab( title, new JScrollPane( setting.createProxy( ICutterSetting.CONFIGURATION_UI, UIType.SWING ) ) );
	}

	private void cut( )
	{
		try
		{
			// Reading the file again here picks up any change made to it since the window opened.
			CutFile file = readCutFile( );
			Rectangle bounds = file.getBounds( );
			// Marks are printed only for a file aligned by them; an unaligned file is cut without marks
			if ( file.getAlignment( ) == CutAlignmentMethod.REGISTRATION_MARKS )
			{
				for ( CutterConstraints.CutterMarkToPlace place : new RolandGRCutterConstraints( ).getMarks( bounds, bounds, file ) )
				{
					Dimension size = place.mark.getSize( );
					// The mark centre is its top-left corner plus half its size, using integer
					// division: a 1250 round mark at 0,7750 gives 625,8375, and a 950 square at
					// 1850,8050 gives 2325,8525.
					file.addRegistrationMark( place.x + size.width / 2, place.y + size.height / 2 );
					System.out.println( "placed " + place.mark.getClass( ).getSimpleName( ) + " at " + place.x + "," + place.y );
				}
			}

			// The port writes into outFile, and the driver reads the three shared GR settings and
			// the layer list when it runs.
			RolandGRCutterDriver driver = new RolandGRCutterDriver( new FilePort( outFile ), cutterSetting, jobSetting, layerSettings, 0 );
			// Rotation is set before open, because open already sends output that depends on it,
			// such as the crop mark line.
			driver.setRotation( rotation );
			// open, cut and close are called in this order on the same driver.
			driver.open( file );
			driver.cut( file );
			driver.close( );
			System.out.println( outFile.length( ) + " bytes written to " + outFile );
		}
		catch ( Exception e )
		{
			// Any failure, from reading the file or from the driver, is only printed, and the
			// window stays open for another try.
			System.out.println( "Cut failed: " + e );
		}
	}
}
