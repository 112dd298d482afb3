// Stand-in for the host program's driver base class; the host itself is not part of this project.
package onyx.cutter.impl;

import java.util.Collection;

import onyx.comm.IPort;
import onyx.cutter.ICutJobSetting;
import onyx.cutter.ICutLayerSetting;
import onyx.cutter.ICutterDriver;
import onyx.cutter.ICutterSetting;

public abstract class AbstractCutterDriver implements ICutterDriver
{
	protected IPort port;
	private final ICutJobSetting jobSetting;
	private final Collection<ICutLayerSetting> layerSettings;

	public AbstractCutterDriver( IPort port, ICutterSetting settings, ICutJobSetting jobSetting, Collection<ICutLayerSetting> layerSettings )
	{
		this.port = port;
		this.jobSetting = jobSetting;
		this.layerSettings = layerSettings;
	}

	public ICutJobSetting getJobSetting( )
	{
		return jobSetting;
	}

	public Collection<ICutLayerSetting> getLayerSettings( )
	{
		return layerSettings;
	}

	/**
	 * The default layer setting: the first of the collection.
	 */
	public ICutLayerSetting getLayerSetting( )
	{
		return layerSettings.iterator( ).next( );
	}
}
