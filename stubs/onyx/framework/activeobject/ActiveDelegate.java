// Stand-in for the host program's active delegate; the host itself is not part of this project.
package onyx.framework.activeobject;

import javax.swing.SwingUtilities;

/**
 * Runs a setting's methods on the Swing event thread, where its panels live.
 */
public class ActiveDelegate
{
	/**
	 * On the event thread this returns false and the caller goes on itself. On any other thread
	 * the message is handed to the event thread and this returns true.
	 */
	public boolean queueActiveMethod( final IActiveMessage message )
	{
		if ( SwingUtilities.isEventDispatchThread( ) ) return false;
		SwingUtilities.invokeLater( new Runnable( ) {
			public void run( )
			{
				message.performAction( );
			}
		} );
		return true;
	}
}
