// Stand-in for the host program's layer setting interface; the host itself is not part of this project.
package onyx.cutter;

public interface ICutLayerSetting extends ICutterSetting
{
}
