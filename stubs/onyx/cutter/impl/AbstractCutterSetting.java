// Stand-in for the host program's setting base class; the host itself is not part of this project.
package onyx.cutter.impl;

import onyx.cutter.ICutterSetting;
import onyx.framework.activeobject.ActiveDelegate;
import onyx.framework.ui.ProxyManager;

public abstract class AbstractCutterSetting implements ICutterSetting
{
	protected String settingName;
	protected transient ActiveDelegate activeDelegate;
	protected transient ProxyManager proxyManager;

	/**
	 * Makes the parts that are not saved with the setting.
	 */
	public void initTransients( )
	{
		activeDelegate = new ActiveDelegate( );
		proxyManager = new ProxyManager( );
	}

	public String getName( )
	{
		return settingName;
	}

	public void setName( String name )
	{
		settingName = name;
		proxyManager.updateProxies( );
	}
}
