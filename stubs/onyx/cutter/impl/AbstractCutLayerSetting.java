// Stand-in for the host program's layer setting base class; the host itself is not part of this project.
package onyx.cutter.impl;

import onyx.cutter.ICutLayerSetting;

public abstract class AbstractCutLayerSetting extends AbstractCutterSetting implements ICutLayerSetting
{
}
