// Stand-in for the host program's job setting base class; the host itself is not part of this project.
package onyx.cutter.impl;

import onyx.cutter.ICutJobSetting;

public abstract class AbstractCutJobSetting extends AbstractCutterSetting implements ICutJobSetting
{
}
