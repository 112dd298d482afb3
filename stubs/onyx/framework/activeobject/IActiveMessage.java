// Stand-in for the host program's active-object message; the host itself is not part of this project.
package onyx.framework.activeobject;

public interface IActiveMessage
{
	void performAction( );
}
