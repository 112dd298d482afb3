// Stand-in for the host program's proxy manager; the host itself is not part of this project.
package onyx.framework.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

/**
 * Keeps every panel made for one setting, so a change of the setting can refresh them all.
 */
public class ProxyManager
{
	private final List<IVisualProxy> proxies = new CopyOnWriteArrayList<IVisualProxy>( );

	/**
	 * Keeps the proxy and updates it once, which builds its widgets, then returns its component.
	 */
	public JComponent addProxy( IVisualProxy proxy )
	{
		proxies.add( proxy );
		proxy.updateProxy( null );
		return proxy.getComponent( );
	}

	public void updateProxies( )
	{
		for ( IVisualProxy proxy : proxies )
		{
			proxy.updateProxy( null );
		}
	}
}
