package onyx.cutters.roland.gr;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JPanel;

import onyx.comm.IPort;
import onyx.core.cutfile.CubicToSegment;
import onyx.core.cutfile.CutFileUtils;
import onyx.core.cutfile.LineToSegment;
import onyx.core.cutfile.MoveToSegment;
import onyx.cutfile.CutAlignmentMethod;
import onyx.cutfile.ICutFile;
import onyx.cutfile.ICutLayer;
import onyx.cutfile.ICutPath;
import onyx.cutfile.IPathSegment;
import onyx.cutter.ICutJobSetting;
import onyx.cutter.ICutLayerSetting;
import onyx.cutter.ICutRegMark;
import onyx.cutter.ICutterDriver;
import onyx.cutter.ICutterSetting;
import onyx.cutter.exceptions.CutterException;
import onyx.cutter.impl.AbstractCutterDriver;
import onyx.cutters.languages.hpgl2.HPGL2CommandBuilder;
import onyx.framework.ui.UIProperty;
import onyx.framework.ui.UIType;
import onyx.framework.utils.ByteString;
import onyx.framework.utils.ErrorLog;

/**
 * Sends a job to a Roland GR cutter through the port: PJL setup and registration in open, then
 * CAMM-GL III commands per layer, then parking and closing.
 */
public class RolandGRCutterDriver extends AbstractCutterDriver {

	private AffineTransform pointTransformer;

	public Point bottom = new Point(0, 0);
	private ICutterDriver.Rotate rotation = ICutterDriver.Rotate.ROTATE_180;
	
	@SuppressWarnings("unused") private final int X_CORRECTION_FACTOR = 0;
	@SuppressWarnings("unused") private final int Y_CORRECTION_FACTOR = 0;

	private int widthOffset = 0;

	public RolandGRCutterDriver(IPort port, ICutterSetting settings,
			ICutJobSetting jobSettings,
			Collection<ICutLayerSetting> layerSettings, int layerToCut) {
		super(port, settings, jobSettings, layerSettings);
		pointTransformer = new AffineTransform();
	}

	/**
	 * Stores the next quarter turn clockwise from the requested one (0 becomes 90, 270 becomes 0),
	 * so the rotation used for mark lookup is always one step ahead of the caller's value.
	 */
	public void setRotation(ICutterDriver.Rotate rotate) {
		switch (rotate) {
			case ROTATE_90:
				this.rotation = ICutterDriver.Rotate.ROTATE_180;
				break;
	
			case ROTATE_180:
				this.rotation = ICutterDriver.Rotate.ROTATE_270;
				break;
	
			case ROTATE_270:
				this.rotation = ICutterDriver.Rotate.ROTATE_0;
				break;

			case ROTATE_0:
			default:
				this.rotation = ICutterDriver.Rotate.ROTATE_90;
				break;
		}
	}

	public void open(ICutFile file) throws IOException, CutterException, InterruptedException {
		// Open comport to device
		port.open();

		// Get Alignment method and setup transformer according to rotation
		CutAlignmentMethod alignment;
		// alignment is kept so the crop mark command below is sent only when the file uses it.
		if ((alignment = file.getAlignment()) != CutAlignmentMethod.NONE) {
			// The transform is replaced only when alignment is used; with NONE it stays as it was
			// before this call, identity for a new driver.
			pointTransformer = CutFileUtils.calculateRotateTransform(this.rotation, file);
		
			// Shift image towards the top of the mat
			pointTransformer.preConcatenate(AffineTransform.getTranslateInstance(-500, 500));
		}

		// Find marks for alignment
		ICutRegMark topLeft = CutFileUtils.getTopLeftMark(file, this.rotation);
		ICutRegMark bottomLeft = CutFileUtils.getBottomLeftMark(file, this.rotation);
		ICutRegMark topRight = CutFileUtils.getTopRightMark(file, this.rotation);
		
		// Remember the bottom left mark position
		bottom.x = bottomLeft.x();
		bottom.y = bottomLeft.y();	
		// Width between the top marks in file units, used later to mirror every x coordinate.
		widthOffset = topRight.x() - topLeft.x();
		
		// Reset device
		ByteString graphicsCommand = new ByteString(256);
		// ESC E resets the printer language, and the UEL sequence then hands control to PJL before
		// the reset.
		graphicsCommand.add(0x1B).add("E").add(0x1B).add("%-12345X@PJL RESET").add(0xA);
		port.write(graphicsCommand);

		// Setup CAMM Language
		graphicsCommand.clear();
		graphicsCommand.add("@PJL SET CAMMGL3 = !FS,ON\n");
		
		// Initiate Automatic registration with top left as origin
		if (alignment != CutAlignmentMethod.NONE) {
			// Both crop mark distances are scaled to device units, so marks 2000 apart in the file
			// are sent as 800.
			graphicsCommand.add("@PJL DO CROPMARK 200,200,").
			add(Integer.toString(convertToUnits(topRight.x() - topLeft.x()))).add(",").
			add(Integer.toString(convertToUnits(bottomLeft.y() - topLeft.y()))).add(",4").add(0xA);
			
			// Write out init commands
			port.write(graphicsCommand);
			graphicsCommand.clear();
		}
		
		// Start language
		graphicsCommand.add("@PJL ENTER LANGUAGE=CAMMGL3").add(0xA);
		
		port.write(graphicsCommand);
	}

	public void cut(ICutPath path) throws IOException, CutterException {
		Point p;
		Point q = new Point(0,0);
		Collection<? extends IPathSegment> segments;
	
		// Select correct list of path segments depending on if curves are to be used
		if (driverSupports(ICutterDriver.SupportedFeature.CURVES)) {
			segments = path.getPathSegments();
		} else {
			// driverSupports returns false for CURVES, so this flattened branch is the one taken.
			segments = path.getPathSegmentsFlattened();
		}
	
		// Convert every segment to its corresponding GR command; other segment types are skipped
		for (IPathSegment ps : segments) {
			
			// Move tool to point on plane
			if(ps instanceof MoveToSegment) {
				ErrorLog.getInstance().logInfo("MoveTo");
				p = ps.getEndPoint();
				// The result is written into the shared q, which is reused for every segment.
				pointTransformer.transform(p,q);
				int yVal = convertToUnits(q.y);
				// When marks give a positive width, x is mirrored against it before scaling:
				// widthOffset 2000 and q.x 500 give 1500, then 600 device units; otherwise x is
				// only scaled.
				int xVal = (widthOffset > 0) ? convertToUnits(widthOffset - q.x) : convertToUnits(q.x);
				ByteString graphicsCommand = HPGL2CommandBuilder.PenUp(xVal,yVal).add(HPGL2CommandBuilder.Terminator);
				graphicsCommand.add(0xD);
				graphicsCommand.add(0xA);
				port.write(graphicsCommand.getBytes());
			}
	
			// Draw straight line to point
			else if (ps instanceof LineToSegment) {
				ErrorLog.getInstance().logInfo("LineTo");
				p = ps.getEndPoint();
				pointTransformer.transform(p,q);
				int yVal = convertToUnits(q.y);
				int xVal = (widthOffset > 0) ? convertToUnits(widthOffset - q.x) : convertToUnits(q.x);
				ByteString graphicsCommand = HPGL2CommandBuilder.PenDown(xVal,yVal).add(HPGL2CommandBuilder.Terminator);
				graphicsCommand.add(0xD);
				graphicsCommand.add(0xA);
				port.write(graphicsCommand.getBytes());
			}
	
			// Draw curve
			else if (ps instanceof CubicToSegment) {
				ErrorLog.getInstance().logInfo("CurveTo");
				Point cp1 = ps.getFirstControlPoint();
				Point cp2 = ps.getSecondControlPoint();
				Point ep = ps.getEndPoint();
	
				// Transform coordinates to plotter coordinates
				pointTransformer.transform(cp1, cp1);
				pointTransformer.transform(cp2, cp2);
				pointTransformer.transform(ep, ep);
	
				Point cp1Out, cp2Out, epOut;
				if (widthOffset > 0) {
					cp1Out = convertToUnits(new Point(widthOffset-cp1.x,cp1.y));
					cp2Out = convertToUnits(new Point(widthOffset-cp2.x,cp2.y));	
					epOut = convertToUnits(new Point(widthOffset-ep.x,ep.y));
				} else {
					cp1Out = convertToUnits(cp1);
					cp2Out = convertToUnits(cp2);	
					epOut = convertToUnits(ep);
				}		
				
				// Unlike move and line commands, no CR LF follows the curve command.
				ByteString graphicsCommand = HPGL2CommandBuilder.BezierAbsolute(cp1Out, cp2Out, epOut).add(HPGL2CommandBuilder.Terminator);
				port.write(graphicsCommand.getBytes());
			}
		}
	}

	public void cut(ICutLayer layer) throws IOException, CutterException {
		RolandGRCutLayerSetting layerSetting = (RolandGRCutLayerSetting)getLayerSetting();
		String settingName = layer.getCutLayerSettingName();
		ByteString graphicsCommand = new ByteString(256);
		
		// Init sequence is sent before each layer
		graphicsCommand.add("IN;");
		
		// If override settings were not specified - stick with defaults
		if(settingName == null){
			settingName = layerSetting.getName();
		}
		
		// Bind named settings object with CutLayerSetting in the collection
		for(ICutterSetting _layerSetting : this.getLayerSettings()) {
			if(settingName.equalsIgnoreCase(_layerSetting.getName())) {
				layerSetting = (RolandGRCutLayerSetting) _layerSetting;
			}
		}
		
		if(layerSetting != null){
			// Set up device with CutLayerSetting values if devicesettings aren't in use
			if(! layerSetting.deviceSettingsCut){
				graphicsCommand.add("VS" + layerSetting.speedValue + ";");
				graphicsCommand.add("!FS" + layerSetting.forceValue + ";");
				// The offset is scaled by 1000 and rounded, so 0.25 is sent as 250.
				graphicsCommand.add("!ST1," + Math.round(layerSetting.offsetValue*1000.0) + ";");
				graphicsCommand.add(0xD); graphicsCommand.add(0xA);
			}
			
			if(layerSetting.perfLayer){
				// Perforation parameters are appended unless device settings are in use
				String perfSetupTail = ";";
					if(!layerSetting.deviceSettingsPerf){
						// With values 5, 10 and 2 the command becomes "PU;!PE1,5,10,2;".
						perfSetupTail = "," + layerSetting.halfLengthValue + "," + layerSetting.halfForceValue + "," + layerSetting.deepLengthValue + ";";
					}
				graphicsCommand.add("PU;!PE1" + perfSetupTail);
				graphicsCommand.add(0xD); graphicsCommand.add(0xA);
			} else {
				graphicsCommand.add("PU;!PE0;");
				graphicsCommand.add(0xD); graphicsCommand.add(0xA);
			}
		}
		// Write all init commands for the layer
		port.write(graphicsCommand);
		
		// Render all paths in the layer
		for (ICutPath path : layer.getPaths()) {
			this.cut(path);
		}
	}

	public void cut(ICutFile file) throws IOException, CutterException {
		for (ICutLayer layer : file.getLayers()) {
			this.cut(layer);
		}
	}

	public void close() throws IOException, CutterException, InterruptedException {
		RolandGRCutJobSetting jobSetting = (RolandGRCutJobSetting) getJobSetting();
		ByteString graphicsCommand = new ByteString(256);
		
		if (jobSetting != null && jobSetting.rewindMediaValue) {
			port.write(HPGL2CommandBuilder.PenUp(0,0).add(HPGL2CommandBuilder.Terminator));
		} else {
			// The park position is the bottom-left mark as read in open, scaled to device units.
			port.write(HPGL2CommandBuilder.PenUp(convertToUnits(bottom.x), convertToUnits(bottom.y)).add(HPGL2CommandBuilder.Terminator));
		}
		
		// Invoke UEL
		graphicsCommand.add(0x1B).add("%-12345X@PJL RESET").add(0xA);
		// Escape PJL
		graphicsCommand.add("@PJL ENTER LANGUAGE=RESET").add(0xA);
		port.write(graphicsCommand);

		// Close comport
		if (port != null) {
			port.close();
		}
	}

	public boolean hasUI() {
		return false;
	}

	public boolean driverSupports(ICutterDriver.SupportedFeature feature) {
		// Multilayer support
		if (feature == ICutterDriver.SupportedFeature.MULTILAYERSETTINGS) {
			return true;
		// Full file support
		} else if (feature == ICutterDriver.SupportedFeature.CUTFILE) {
			return true;
		} else if (feature.equals(ICutterDriver.SupportedFeature.LAYEROPTIONS)) {
			return true;
		} else if (feature.equals(ICutterDriver.SupportedFeature.JOBOPTIONS)) {
			return true;
		}
		// Function not supported
		else {
			return false;
		}
	}

	public JComponent createProxy(UIProperty allsettings, UIType proxyType) {
		JPanel panel = new JPanel();
		return panel;
	}

	private static int convertToUnits(int value) {
		// Divides by 2.5 and truncates toward zero, so 1000 becomes 400 and 7 becomes 2.
		return (int) (value / (2.5));
	}

	private Point convertToUnits(Point filePoint) {
		return new Point(convertToUnits(filePoint.x),convertToUnits(filePoint.y));		
	}
}
