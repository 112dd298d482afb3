// Stand-in for the host program's UI toolkit choice; the host itself is not part of this project.
package onyx.framework.ui;

public enum UIType
{
	SWING
}
