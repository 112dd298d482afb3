package onyx.cutters.roland;

import onyx.core.cutter.CutterRegistrationMark;

/**
 * The square registration mark of Roland cutters, 9.5 mm a side (950 in file units of 1/100 mm),
 * so that beside a round mark its lower edge is level with the round mark's.
 */
public class RolandRectRegistrationMark extends CutterRegistrationMark
{
	private static final int MARK_SIDE = 950;

	public RolandRectRegistrationMark( )
	{
		super( MARK_SIDE, MARK_SIDE );
	}
}
