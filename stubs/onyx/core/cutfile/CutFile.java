// Stand-in for the host program's cut file, with a reader for a small text format; the host itself is not part of this project.
package onyx.core.cutfile;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import onyx.cutfile.CutAlignmentMethod;
import onyx.cutfile.ICutFile;
import onyx.cutfile.ICutLayer;
import onyx.cutfile.ICutPath;
import onyx.cutfile.IPathSegment;
import onyx.cutter.ICutRegMark;

/**
 * A cut file held in memory, in file units of 1/100 mm with y growing downwards. read takes it
 * from text, one item a line:
 *
 * <pre>
 * alignment none|marks
 * layer [setting name]
 * move X Y
 * line X Y
 * curve X1 Y1 X2 Y2 X Y
 * </pre>
 *
 * A layer without a setting name is cut with the default layer setting. Each move starts a new
 * path in the last layer; line and curve extend it. Blank lines and lines starting with # are
 * skipped.
 */
public class CutFile implements ICutFile
{
	/** Curves are flattened to within one file unit. */
	private static final double FLATNESS = 1.0;

	private CutAlignmentMethod alignment = CutAlignmentMethod.NONE;
	private final List<CutLayer> layers = new ArrayList<CutLayer>( );
	private final List<ICutRegMark> marks = new ArrayList<ICutRegMark>( );

	public static CutFile read( Reader reader ) throws IOException
	{
		CutFile file = new CutFile( );
		CutPath path = null;
		BufferedReader lines = new BufferedReader( reader );
		int number = 0;
		for ( String line; ( line = lines.readLine( ) ) != null; )
		{
			number++;
			line = line.trim( );
			if ( line.isEmpty( ) || line.startsWith( "#" ) ) continue;
			String[] words = line.split( "\\s+", 2 );
			String rest = words.length > 1 ? words[1] : "";
			try
			{
				if ( words[0].equals( "alignment" ) && rest.equals( "none" ) ) file.alignment = CutAlignmentMethod.NONE;
				else if ( words[0].equals( "alignment" ) && rest.equals( "marks" ) ) file.alignment = CutAlignmentMethod.REGISTRATION_MARKS;
				else if ( words[0].equals( "layer" ) )
				{
					file.layers.add( new CutLayer( rest.isEmpty( ) ? null : rest ) );
					path = null;
				}
				else if ( words[0].equals( "move" ) && !file.layers.isEmpty( ) )
				{
					int[] c = coordinates( rest, 2 );
					path = new CutPath( );
					path.shape.moveTo( c[0], c[1] );
					file.layers.get( file.layers.size( ) - 1 ).paths.add( path );
				}
				else if ( words[0].equals( "line" ) && path != null )
				{
					int[] c = coordinates( rest, 2 );
					path.shape.lineTo( c[0], c[1] );
				}
				else if ( words[0].equals( "curve" ) && path != null )
				{
					int[] c = coordinates( rest, 6 );
					path.shape.curveTo( c[0], c[1], c[2], c[3], c[4], c[5] );
				}
				else throw new IllegalArgumentException( "unexpected \"" + line + "\"" );
			}
			catch ( IllegalArgumentException e )
			{
				throw new IOException( "line " + number + ": " + e.getMessage( ), e );
			}
		}
		return file;
	}

	private static int[] coordinates( String text, int count )
	{
		String[] words = text.split( "\\s+" );
		if ( words.length != count ) throw new IllegalArgumentException( count + " coordinates expected" );
		int[] values = new int[count];
		for ( int i = 0; i < count; i++ )
		{
			values[i] = Integer.parseInt( words[i] );
		}
		return values;
	}

	/**
	 * Adds a registration mark, centred at (x, y).
	 */
	public void addRegistrationMark( int x, int y )
	{
		marks.add( CutFileUtils.mark( x, y ) );
	}

	public CutAlignmentMethod getAlignment( )
	{
		return alignment;
	}

	public List<ICutLayer> getLayers( )
	{
		return Collections.<ICutLayer>unmodifiableList( layers );
	}

	public List<ICutRegMark> getRegistrationMarks( )
	{
		return Collections.unmodifiableList( marks );
	}

	public Rectangle getBounds( )
	{
		Path2D.Double all = new Path2D.Double( );
		for ( CutLayer layer : layers )
		{
			for ( CutPath path : layer.paths )
			{
				all.append( path.shape.getPathIterator( null, FLATNESS ), false );
			}
		}
		return all.getBounds( );
	}

	private static class CutLayer implements ICutLayer
	{
		private final String settingName;
		private final List<CutPath> paths = new ArrayList<CutPath>( );

		CutLayer( String settingName )
		{
			this.settingName = settingName;
		}

		public String getCutLayerSettingName( )
		{
			return settingName;
		}

		public List<ICutPath> getPaths( )
		{
			return Collections.<ICutPath>unmodifiableList( paths );
		}
	}

	private static class CutPath implements ICutPath
	{
		private final Path2D.Double shape = new Path2D.Double( );

		public List<IPathSegment> getPathSegments( )
		{
			return segments( shape.getPathIterator( null ) );
		}

		public List<IPathSegment> getPathSegmentsFlattened( )
		{
			return segments( shape.getPathIterator( null, FLATNESS ) );
		}

		private static List<IPathSegment> segments( PathIterator iterator )
		{
			List<IPathSegment> segments = new ArrayList<IPathSegment>( );
			double[] c = new double[6];
			for ( ; !iterator.isDone( ); iterator.next( ) )
			{
				int type = iterator.currentSegment( c );
				if ( type == PathIterator.SEG_MOVETO ) segments.add( new MoveToSegment( point( c, 0 ) ) );
				else if ( type == PathIterator.SEG_LINETO ) segments.add( new LineToSegment( point( c, 0 ) ) );
				else if ( type == PathIterator.SEG_CUBICTO ) segments.add( new CubicToSegment( point( c, 0 ), point( c, 2 ), point( c, 4 ) ) );
			}
			return segments;
		}

		private static Point point( double[] c, int i )
		{
			return new Point( (int)Math.round( c[i] ), (int)Math.round( c[i + 1] ) );
		}
	}
}
