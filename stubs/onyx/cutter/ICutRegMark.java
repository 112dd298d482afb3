// Stand-in for the host program's registration mark in a cut file; the host itself is not part of this project.
package onyx.cutter;

/**
 * The centre of a registration mark, in file units.
 */
public interface ICutRegMark
{
	int x( );

	int y( );
}
