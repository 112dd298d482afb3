// Stand-in for the host program's job setting interface; the host itself is not part of this project.
package onyx.cutter;

public interface ICutJobSetting extends ICutterSetting
{
}
