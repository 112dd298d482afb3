// Stand-in for the host program's alignment choice; the host itself is not part of this project.
package onyx.cutfile;

public enum CutAlignmentMethod
{
	NONE, REGISTRATION_MARKS
}
