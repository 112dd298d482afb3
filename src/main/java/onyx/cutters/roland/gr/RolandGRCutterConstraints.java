/*
 * Describes the page layout for this cutter: fixed margins passed to the base constraints, the two
 * mark shapes to rip, and where marks go around the cut file. getMarks puts a round mark at each
 * of the four corners of the cut-file bounds, two above and two below. It adds one square mark
 * beside the top-left round mark.
 */
package onyx.cutters.roland.gr;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Collection;
import java.util.LinkedList;

import onyx.core.cutter.CutterRegistrationMark;
import onyx.core.cutter.RipableCutterConstraints;
import onyx.core.process.IRipable;
import onyx.cutfile.ICutFile;
import onyx.cutter.CutterConstraints;
import onyx.cutters.roland.Roland125mmRegistrationMark;
import onyx.cutters.roland.RolandRectRegistrationMark;

public class RolandGRCutterConstraints extends RipableCutterConstraints
{
	private static final CutterRegistrationMark mark = new Roland125mmRegistrationMark( );
	private static final CutterRegistrationMark squareMark = new RolandRectRegistrationMark( );
	/**
	 * Offsets here share the units of the cut-file rectangle; MARK_DIAM plus MARK_BUFFER, 2250, is
	 * the distance a top round mark sits above the bounds, and this sum is also passed twice to
	 * the base constructor.
	 */
	private static final int MARK_DIAM = 1250;
	private static final int MARK_BUFFER = 1000;
	private static final int SIDE_MARGIN = 1000;
	private static final int TOP_MARGIN = 5750;
	private static final int BOTTOM_MARGIN = 6750;

	public RolandGRCutterConstraints( )
	{
		super( TOP_MARGIN, BOTTOM_MARGIN, SIDE_MARGIN, SIDE_MARGIN,
			MARK_DIAM + MARK_BUFFER, MARK_DIAM + MARK_BUFFER, 0, 0 );
	}

	/**
	 * Returns a new list on each call, holding the round mark and the square mark once each, even
	 * though getMarks places the round mark four times.
	 */
	public Collection<IRipable> getRipables( )
	{
		Collection<IRipable> list = new LinkedList<IRipable>( );
		list.add( mark );
		list.add( squareMark );
		return list;
	}

	public Collection<CutterConstraints.CutterMarkToPlace> getMarks( Rectangle cutFileBounds, Rectangle sizeBounds, ICutFile cutFile )
	{
		Collection<CutterConstraints.CutterMarkToPlace> list = new LinkedList<CutterConstraints.CutterMarkToPlace>( );
		// Only the round mark's width is used, to shift the right-hand marks left so their right
		// edge meets the right edge of the bounds.
		Dimension d = mark.getSize( );
		// With bounds x=0, y=10000, width 50000 and height 30000, the top marks go at y=7750, the
		// bottom marks at y=41000, the right marks at x=50000 minus the mark width, and the square
		// mark at x=1850, y=8050.
		list.add( new CutterConstraints.CutterMarkToPlace( mark, cutFileBounds.x, cutFileBounds.y - MARK_DIAM - MARK_BUFFER ) );
		list.add( new CutterConstraints.CutterMarkToPlace( squareMark, cutFileBounds.x + MARK_DIAM + 600, cutFileBounds.y - MARK_BUFFER - 950 ) );
		list.add( new CutterConstraints.CutterMarkToPlace( mark, cutFileBounds.x + cutFileBounds.width - d.width, cutFileBounds.y - MARK_DIAM - MARK_BUFFER ) );
		list.add( new CutterConstraints.CutterMarkToPlace( mark, cutFileBounds.x, cutFileBounds.y + cutFileBounds.height + MARK_BUFFER ) );
		list.add( new CutterConstraints.CutterMarkToPlace( mark, cutFileBounds.x + cutFileBounds.width - d.width, cutFileBounds.y + cutFileBounds.height + MARK_BUFFER ) );
		return list;
	}
}
