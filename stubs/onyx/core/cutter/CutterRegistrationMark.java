// Stand-in for the host program's registration mark; the host itself is not part of this project.
package onyx.core.cutter;

import java.awt.Dimension;

import onyx.core.process.IRipable;

/**
 * A mark printed for the cutter to register on, with its size in file units.
 */
public class CutterRegistrationMark implements IRipable
{
	private final int width;
	private final int height;

	protected CutterRegistrationMark( int width, int height )
	{
		this.width = width;
		this.height = height;
	}

	public Dimension getSize( )
	{
		return new Dimension( width, height );
	}
}
