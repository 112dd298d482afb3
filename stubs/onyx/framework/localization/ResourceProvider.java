// Stand-in for the host program's resource provider; the host itself is not part of this project.
package onyx.framework.localization;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Looks up language strings in the resource bundle that a class's @LanguageResourceKey names.
 */
public class ResourceProvider
{
	public static class Factory
	{
		private static final ResourceProvider instance = new ResourceProvider( );

		public static ResourceProvider getInstance( )
		{
			return instance;
		}
	}

	public String getString( Class<?> c, String key )
	{
		String bundle = c.getAnnotation( LanguageResourceKey.class ).value( );
		return ResourceBundle.getBundle( bundle, Locale.getDefault( ), c.getClassLoader( ) ).getString( key );
	}
}
