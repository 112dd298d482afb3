// Stand-in for the host program's cutter constraints; the host itself is not part of this project.
package onyx.cutter;

import java.awt.Rectangle;
import java.util.Collection;

import onyx.core.cutter.CutterRegistrationMark;
import onyx.core.process.IRipable;
import onyx.cutfile.ICutFile;

/**
 * What a cutter needs printed with a job: the marks and where they go.
 */
public abstract class CutterConstraints
{
	/**
	 * A mark and the top-left corner where it is printed, in file units.
	 */
	public static class CutterMarkToPlace
	{
		public final CutterRegistrationMark mark;
		public final int x;
		public final int y;

		public CutterMarkToPlace( CutterRegistrationMark mark, int x, int y )
		{
			this.mark = mark;
			this.x = x;
			this.y = y;
		}
	}

	public abstract Collection<IRipable> getRipables( );

	public abstract Collection<CutterMarkToPlace> getMarks( Rectangle cutFileBounds, Rectangle sizeBounds, ICutFile cutFile );
}
