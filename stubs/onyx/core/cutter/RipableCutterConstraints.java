// Stand-in for the host program's constraints with printed marks; the host itself is not part of this project.
package onyx.core.cutter;

import onyx.cutter.CutterConstraints;

/**
 * Constraints of a cutter whose marks are printed with the job: margins and mark spaces in file
 * units, kept as given.
 */
public abstract class RipableCutterConstraints extends CutterConstraints
{
	public final int topMargin;
	public final int bottomMargin;
	public final int leftMargin;
	public final int rightMargin;
	public final int horizontalMarkSpace;
	public final int verticalMarkSpace;
	public final int horizontalMarkOffset;
	public final int verticalMarkOffset;

	protected RipableCutterConstraints( int topMargin, int bottomMargin, int leftMargin, int rightMargin,
		int horizontalMarkSpace, int verticalMarkSpace, int horizontalMarkOffset, int verticalMarkOffset )
	{
		this.topMargin = topMargin;
		this.bottomMargin = bottomMargin;
		this.leftMargin = leftMargin;
		this.rightMargin = rightMargin;
		this.horizontalMarkSpace = horizontalMarkSpace;
		this.verticalMarkSpace = verticalMarkSpace;
		this.horizontalMarkOffset = horizontalMarkOffset;
		this.verticalMarkOffset = verticalMarkOffset;
	}
}
