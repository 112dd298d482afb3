package onyx.cutters.roland;

import onyx.core.cutter.CutterRegistrationMark;

/**
 * The round registration mark of Roland cutters, 12.5 mm across (1250 in file units of 1/100 mm).
 */
public class Roland125mmRegistrationMark extends CutterRegistrationMark
{
	private static final int MARK_DIAM = 1250;

	public Roland125mmRegistrationMark( )
	{
		super( MARK_DIAM, MARK_DIAM );
	}
}
