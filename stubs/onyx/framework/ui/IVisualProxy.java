// Stand-in for the host program's visual proxy interface; the host itself is not part of this project.
package onyx.framework.ui;

import javax.swing.JComponent;

/**
 * A panel that shows a setting. updateProxy builds it on the first call and refreshes it after.
 */
public interface IVisualProxy
{
	JComponent getComponent( );

	void updateProxy( Object source );
}
