// Stand-in for the host program's driver interface; the host itself is not part of this project.
package onyx.cutter;

import java.io.IOException;

import javax.swing.JComponent;

import onyx.cutfile.ICutFile;
import onyx.cutfile.ICutLayer;
import onyx.cutfile.ICutPath;
import onyx.cutter.exceptions.CutterException;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;

/**
 * What the host calls on a driver: open the job, cut the file, its layers or paths, close.
 */
public interface ICutterDriver
{
	enum Rotate
	{
		ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270
	}

	enum SupportedFeature
	{
		CURVES, MULTILAYERSETTINGS, CUTFILE, LAYEROPTIONS, JOBOPTIONS
	}

	void setRotation( Rotate rotate );

	void open( ICutFile file ) throws IOException, CutterException, InterruptedException;

	void cut( ICutFile file ) throws IOException, CutterException;

	void cut( ICutLayer layer ) throws IOException, CutterException;

	void cut( ICutPath path ) throws IOException, CutterException;

	void close( ) throws IOException, CutterException, InterruptedException;

	boolean hasUI( );

	boolean driverSupports( SupportedFeature feature );

	JComponent createProxy( UIProperty property, UIType type );
}
