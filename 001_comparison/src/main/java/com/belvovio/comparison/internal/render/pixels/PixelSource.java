/*
 * Feeds pixel data to sinks from either an int array or a byte array. Each constructor fills one
 * of them and leaves the other null. render writes the int array, first mapping it through the
 * palette when one is set, while renderRaw hands the byte array to a raw sink. createReader wraps
 * the source in a RenderableSource that forwards render and renderRaw to it.
 */
package com.belvovio.comparison.internal.render.pixels;

import com.belvovio.comparison.internal.core.platform.shared.errors.UnsupportedException;
import com.belvovio.comparison.internal.core.platform.shared.rendering.pixels.Palette;
import com.belvovio.comparison.internal.core.platform.shared.rendering.pixels.PixelSink;
import com.belvovio.comparison.internal.core.platform.shared.rendering.pixels.RawPixelSink;
import com.belvovio.comparison.internal.core.platform.shared.rendering.pixels.RenderableSource;
import com.belvovio.comparison.internal.core.platform.shared.rendering.geometry.PointInt;
import com.belvovio.comparison.internal.core.platform.shared.rendering.geometry.Rectangle2;
import com.belvovio.comparison.internal.core.platform.shared.rendering.raster.PaletteLookup;
import com.belvovio.comparison.internal.core.platform.shared.rendering.raster.RenderContext;

public class PixelSource
{
	private final int[] indexes;
	private final Palette palette;
	private final byte[] rawBytes;
	
	/**
	 * The array is kept by reference, and rendering with a non-null palette converts a copy of it.
	 */
	public PixelSource( int[] indexes, Palette palette )
	{
		this.indexes = indexes;
		this.palette = palette;
		this.rawBytes = null;
	}
	
	public PixelSource( byte[] rawBytes, Palette palette )
	{
		this.indexes = null;
		this.palette = palette;
		this.rawBytes = rawBytes;
	}

	public final RenderableSource createReader()
	{
		return new PixelSourceReader(this);
	}

	public final void render( Rectangle2 rect, PixelSink sink )
	{
		this.renderIndexed(rect, sink);
	}

	public final void renderRaw( Rectangle2 rect, RenderContext context, RawPixelSink target )
	{
		// Writes rawBytes from offset (0, 0) using the rectangle's width and height. The
		// rectangle's location and the palette are ignored.
		target.writeRawData( rect, rawBytes, new PointInt( 0, 0 ), new PointInt( rect.getWidth(), rect.getHeight() ) );
	}
	
	private static class PixelSourceReader implements RenderableSource
	{
		private final PixelSource source;
		public PixelSourceReader( PixelSource source )
		{
			this.source = source;
		}
		@Override
		public final boolean hasRawData()
		{
			// Any call throws UnsupportedException, so the reader cannot report whether raw data
			// exists.
			throw new UnsupportedException();
		}
		@Override
		public final void render( Rectangle2 rect, PixelSink sink )
		{
			this.source.render(rect.getBounds(), sink);
		}
		@Override
		public final void renderRaw( Rectangle2 rect, RenderContext context, RawPixelSink target )
		{
			this.source.renderRaw(rect, context, target);
		}
	}
	
	// Replaces each index in place with its palette color.
	private static void applyPalette(int[] indexes, Palette palette)
	{
		// The lookup is built once per call and reused for every entry. Each stored value goes
		// through findEntry, and the color of the chosen entry overwrites it.
		PaletteLookup lookup = new PaletteLookup(palette); 
		for (int i = 0; i < indexes.length; i++)
		{
			indexes[i] = palette.getColor(lookup.findEntry(indexes[i]));
		}
	}
	
	private void renderIndexed( Rectangle2 rect, PixelSink sink )
	{
		int[] indexes = this.indexes;
		int width = rect.getWidth();
		int height = rect.getHeight();
		if ( palette != null )
		{
			// Works on a clone because the constructor keeps the caller's array by reference.
			// Mapping in place would change the caller's data and make a second render map colors
			// that are already mapped.
			indexes = indexes.clone();
			PixelSource.applyPalette( indexes, palette );
		}
		// Unlike renderRaw, this uses the rectangle's location as the source offset, with width by
		// height as the size.
		sink.writePixels( rect.getBounds(), indexes, rect.getLocation().toPoint(), new PointInt( width, height ) );
	}

}
