/*
 * Checks the margins of RolandGRCutterConstraints, the marks it places around given bounds, and
 * the printable mark types it reports.
 */
package onyx.cutters.roland.gr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import onyx.core.process.IRipable;
import onyx.cutter.CutterConstraints;
import onyx.cutters.roland.Roland125mmRegistrationMark;
import onyx.cutters.roland.RolandRectRegistrationMark;

class RolandGRCutterConstraintsTest
{
	@Test void laysFourRoundMarksAndTheSquareBesideTopLeft( )
	{
		RolandGRCutterConstraints constraints = new RolandGRCutterConstraints( );
		assertEquals( "5750 6750 1000 1000", constraints.topMargin + " " + constraints.bottomMargin + " "
			+ constraints.leftMargin + " " + constraints.rightMargin );

		Rectangle bounds = new Rectangle( 0, 10000, 20000, 30000 );
		List<String> marks = new ArrayList<String>( );
		// The same rectangle is passed as both bounds, and null as the file.
		for ( CutterConstraints.CutterMarkToPlace place : constraints.getMarks( bounds, bounds, null ) )
		{
			marks.add( place.mark.getClass( ).getSimpleName( ) + " " + place.x + "," + place.y + " "
				+ place.mark.getSize( ).width + "x" + place.mark.getSize( ).height );
		}
		// In these positions the right marks end at the right edge (20000 − 1250 = 18750) and the
		// bottom marks start 1000 below the bounds (10000 + 30000 + 1000 = 41000). The square's
		// lower edge, 8050 + 950 = 9000, is level with the top-left round mark's, 7750 + 1250.
		assertEquals( List.of( "Roland125mmRegistrationMark 0,7750 1250x1250", "RolandRectRegistrationMark 1850,8050 950x950",
			"Roland125mmRegistrationMark 18750,7750 1250x1250", "Roland125mmRegistrationMark 0,41000 1250x1250",
			"Roland125mmRegistrationMark 18750,41000 1250x1250" ), marks );

		List<Class<?>> ripables = new ArrayList<Class<?>>( );
		for ( IRipable ripable : constraints.getRipables( ) )
		{
			ripables.add( ripable.getClass( ) );
		}
		// One ripable is expected for each mark type, round first.
		assertEquals( List.of( Roland125mmRegistrationMark.class, RolandRectRegistrationMark.class ), ripables );
	}
}
