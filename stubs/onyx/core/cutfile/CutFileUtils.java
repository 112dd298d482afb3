// Stand-in for the host program's cut file helpers; the host itself is not part of this project.
package onyx.core.cutfile;

import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import onyx.cutfile.ICutFile;
import onyx.cutter.ICutRegMark;
import onyx.cutter.ICutterDriver;

public class CutFileUtils
{
	/**
	 * Turns the file a quarter turn at a time, clockwise on the page (y grows downwards), then moves
	 * the turned bounds of the file back to the origin.
	 */
	public static AffineTransform calculateRotateTransform( ICutterDriver.Rotate rotate, ICutFile file )
	{
		AffineTransform transform = AffineTransform.getQuadrantRotateInstance( quarterTurns( rotate ) );
		Rectangle2D turned = transform.createTransformedShape( file.getBounds( ) ).getBounds2D( );
		transform.preConcatenate( AffineTransform.getTranslateInstance( -turned.getX( ), -turned.getY( ) ) );
		return transform;
	}

	public static ICutRegMark getTopLeftMark( ICutFile file, ICutterDriver.Rotate rotate )
	{
		return nearestMark( file, rotate, false, false );
	}

	public static ICutRegMark getTopRightMark( ICutFile file, ICutterDriver.Rotate rotate )
	{
		return nearestMark( file, rotate, true, false );
	}

	public static ICutRegMark getBottomLeftMark( ICutFile file, ICutterDriver.Rotate rotate )
	{
		return nearestMark( file, rotate, false, true );
	}

	/**
	 * The mark that, turned with the file, lies nearest the chosen corner of the turned marks'
	 * bounds. It is returned where it lies once turned by calculateRotateTransform, in the same
	 * frame as the file's turned points; a mark at (0, 0) when the file has no marks.
	 */
	private static ICutRegMark nearestMark( ICutFile file, ICutterDriver.Rotate rotate, boolean right, boolean bottom )
	{
		List<ICutRegMark> marks = file.getRegistrationMarks( );
		if ( marks.isEmpty( ) ) return mark( 0, 0 );

		AffineTransform transform = calculateRotateTransform( rotate, file );
		Point2D[] turned = new Point2D[marks.size( )];
		Rectangle2D bounds = null;
		for ( int i = 0; i < turned.length; i++ )
		{
			turned[i] = transform.transform( new Point( marks.get( i ).x( ), marks.get( i ).y( ) ), null );
			if ( bounds == null ) bounds = new Rectangle2D.Double( turned[i].getX( ), turned[i].getY( ), 0, 0 );
			else bounds.add( turned[i] );
		}

		Point2D corner = new Point2D.Double( right ? bounds.getMaxX( ) : bounds.getMinX( ), bottom ? bounds.getMaxY( ) : bounds.getMinY( ) );
		int nearest = 0;
		for ( int i = 1; i < turned.length; i++ )
		{
			if ( turned[i].distanceSq( corner ) < turned[nearest].distanceSq( corner ) ) nearest = i;
		}
		return mark( (int)Math.round( turned[nearest].getX( ) ), (int)Math.round( turned[nearest].getY( ) ) );
	}

	/**
	 * A registration mark centred at (x, y).
	 */
	static ICutRegMark mark( final int x, final int y )
	{
		return new ICutRegMark( ) {
			public int x( )
			{
				return x;
			}

			public int y( )
			{
				return y;
			}
		};
	}

	private static int quarterTurns( ICutterDriver.Rotate rotate )
	{
		switch ( rotate )
		{
			case ROTATE_90:
				return 1;
			case ROTATE_180:
				return 2;
			case ROTATE_270:
				return 3;
			default:
				return 0;
		}
	}
}
