// Stand-in for the host program's log; the host itself is not part of this project.
package onyx.framework.utils;

import java.util.logging.Logger;

public class ErrorLog
{
	private static final ErrorLog instance = new ErrorLog( );
	private final Logger logger = Logger.getLogger( "onyx" );

	public static ErrorLog getInstance( )
	{
		return instance;
	}

	public void logInfo( String message )
	{
		logger.info( message );
	}
}
