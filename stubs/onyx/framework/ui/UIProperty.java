// Stand-in for the host program's UI property constant; the host itself is not part of this project.
package onyx.framework.ui;

/**
 * Names a kind of UI that a setting or driver can make.
 */
public final class UIProperty
{
	private final String name;

	public UIProperty( String name )
	{
		this.name = name;
	}

	@Override public String toString( )
	{
		return name;
	}
}
