// Stand-in for the host program's resource annotation; the host itself is not part of this project.
package onyx.framework.localization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The class path location of a class's language resources, e.g. cutters/roland for
 * cutters/roland.properties.
 */
@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.TYPE )
public @interface LanguageResourceKey
{
	String value( );
}
