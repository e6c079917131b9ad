/*
 * Serves a stored image to pixel sinks. ARGB pixels saved by saveArgb32Pixels feed render, and
 * bytes set by setRawData feed renderRaw. Each render call wraps the stored data in a new
 * PixelSource with the current palette, and throws InvalidStateException if the matching data was
 * never stored. render sends its output through a color-mapping sink, paints the requested bounds
 * with RasterPainter and disposes the mapping sink afterwards. Loading, caching and saving throw
 * UnsupportedException.
 */
package com.belvovio.comparison.internal.render.pixels;

import com.belvovio.comparison.internal.core.platform.shared.errors.InvalidStateException;
import com.belvovio.comparison.internal.core.platform.shared.errors.UnsupportedException;
import com.belvovio.comparison.internal.core.platform.shared.rendering.pixels.ExtendedSink;
import com.belvovio.comparison.internal.core.platform.shared.rendering.pixels.Palette;
import com.belvovio.comparison.internal.core.platform.shared.rendering.pixels.PixelDataSource;
import com.belvovio.comparison.internal.core.platform.shared.rendering.pixels.PixelSink;
import com.belvovio.comparison.internal.core.platform.shared.rendering.pixels.RawPixelSink;
import com.belvovio.comparison.internal.core.platform.shared.rendering.geometry.Rectangle2;
import com.belvovio.comparison.internal.core.platform.shared.rendering.raster.ClipMapper;
import com.belvovio.comparison.internal.core.platform.shared.rendering.raster.ColorMap;
import com.belvovio.comparison.internal.core.platform.shared.rendering.raster.ColorMapper;
import com.belvovio.comparison.internal.core.platform.shared.rendering.raster.ImageBase;
import com.belvovio.comparison.internal.core.platform.shared.rendering.raster.ImageDrawOperation;
import com.belvovio.comparison.internal.core.platform.shared.rendering.raster.RasterPainter;
import com.belvovio.comparison.internal.core.platform.shared.rendering.raster.RenderContext;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.core.platform.shared.rendering.imagedata.ImageResource;
import com.belvovio.comparison.internal.system.array.Disposable;

public class RawImageSource extends ImageBase implements PixelDataSource
{
	private int[] argbPixels;
	private byte[] rawData = null;
	/**
	 * Null until setColorMap is called. render passes it to the mapping sink as it is.
	 */
	private ColorMap colorMap;
	private Palette palette;
	
	public RawImageSource( Palette palette )
	{
		this.setPalette(palette);
	}
	
	public final Palette getPalette()
	{
		return this.palette;
	}

	@Override
	public final void setPalette( Palette value )
	{
		this.palette = value;
	}

	/**
	 * True once setRawData has stored a non-null array. It says nothing about argbPixels.
	 */
	@Override
	public final boolean hasRawData()
	{
		return this.rawData != null;
	}
	
	@Override
	public boolean isLoaded()
	{
		throw new UnsupportedException();
	}

	@Override
	protected void saveData( ImageResource resource )
	{
		throw new UnsupportedException();
	}
	
	@Override
	public void cacheData()
	{
		throw new UnsupportedException();
	}
	
	@Override
	public final void renderRaw(Rectangle2 rect, RenderContext context, RawPixelSink target) {
		if ( this.rawData == null )
		{
			throw new InvalidStateException( "Method saveRawData must be called before this method to initialize pixels" );
		}
		else
		{
			// A new PixelSource is made on each call. Its renderRaw ignores the palette and writes
			// the bytes from offset (0, 0).
			PixelSource source = new PixelSource(this.rawData, this.getPalette());
			source.renderRaw(rect, context, target);
		}
	}
	
	/**
	 * Returns this, so the call can be chained.
	 */
	public final PixelDataSource setColorMap( ColorMap colorMap )
	{
		this.colorMap = colorMap;
		return this;
	}
	
	@Override 
	public final void render( Rectangle2 rect, PixelSink sink )
	{
		if ( this.argbPixels == null )
		{
			throw new InvalidStateException( "Method saveArgb32Pixels must be called before this method to initialize pixels" );
		}
		else
		{
			PixelSource source = new PixelSource( this.argbPixels, this.getPalette() );
			PixelSink destinationSink;
			// tryCast yields null when sink is not an ExtendedSink. In that case a ColorMapper
			// wraps the plain sink; otherwise a ClipMapper wraps the extended one.
			ExtendedSink extSink = TypeChecks.tryCast(sink, ExtendedSink.class);
			if (extSink == null)
			{
				destinationSink = new ColorMapper(this.colorMap, sink);
			}
			else
			{
				destinationSink = new ClipMapper(this.colorMap, extSink);
			}
			// The finally block disposes the mapping sink even when painting throws, but only if
			// the sink implements Disposable.
			try {
				ImageDrawOperation op = new ImageDrawOperation(source.createReader(), destinationSink);
				RasterPainter.paint(rect.getBounds(), op);
			}finally {
				if (TypeChecks.isInstance(destinationSink, Disposable.class)) {
					((Disposable)destinationSink).dispose();					
				}
			}
		}
	}

	@Override
	public final void saveArgb32Pixels( Rectangle2 rect, int[] pixels )
	{
		// Keeps the array by reference and ignores rect. With a null palette, PixelSource writes
		// this same array; otherwise it maps a clone, so rendering leaves the stored pixels
		// unchanged.
		this.argbPixels = pixels;
	}

	/**
	 * Stores the array by reference. Passing null makes hasRawData false and makes renderRaw throw
	 * again.
	 */
	public void setRawData(byte[] rawData) {
		this.rawData = rawData;
	}
}
