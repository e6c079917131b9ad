/*
 * Holds one WebP frame as a cached raster image. Its size, bit depth, alpha flag and duration come
 * either from an explicit width and height or from decoded frame data, whose loader is attached
 * during construction. Animation queries such as time, offsets, disposal and full frame are
 * answered from the frame's own fields. hasAlpha prefers what the current data loader reports over
 * the stored flag, and once the frame has a container, g() defers to that container.
 */
package com.belvovio.comparison.internal.c.a.i.fileformats.webp;

import com.belvovio.comparison.internal.c.a.i.IAnimationFrame;
import com.belvovio.comparison.internal.c.a.i.IRasterImageArgb32PixelLoader;
import com.belvovio.comparison.internal.c.a.i.Image;
import com.belvovio.comparison.internal.c.a.i.RasterCachedImage;
import com.belvovio.comparison.internal.c.a.i.RasterImage;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.i.internal.hg.i;
import com.belvovio.comparison.internal.c.a.i.system.io.Stream;

public class WebPFrameBlock extends RasterCachedImage implements IAnimationFrame, IFrame
{
	private final int bitsPerPixel;
	private int height;
	private int width;
	/**
	 Whether the frame has an alpha channel.
	 **/
	private boolean hasAlphaChannel;
	/**
         Frame duration
         
	 **/
	private short duration;
	/**
         Frame rectangle subblock x-coordinate position.
         
	 **/
	private short left;
	/**
         Frame rectangle subblock y-coordinate position.
         
	 **/
	private short top;

	/**
	 * Creates an empty 32-bit frame; alpha, duration and offsets keep their defaults of false and
	 * zero.
	 */
	public WebPFrameBlock(int width, int height) {
			this.width = width;
			this.height = height;
			bitsPerPixel = 32;
	}


		WebPFrameBlock(com.belvovio.comparison.internal.c.a.i.internal.fS.a frameData) {
			com.belvovio.comparison.internal.c.a.i.internal.fR.e bitmapDataLoader = new com.belvovio.comparison.internal.c.a.i.internal.fR.e(frameData);
			this.width = frameData.b();
			this.height = frameData.c();
			this.hasAlphaChannel = bitmapDataLoader.b();
			// The cast keeps only 16 bits, so a duration of 40000 would read back as -25536.
			this.duration = (short)frameData.d();
			this.bitsPerPixel = com.belvovio.comparison.internal.c.a.i.internal.fR.e.a();
			
				// The loader is handed to a(...) only after every field above has been assigned.
				this.a(bitmapDataLoader);
			
		}
	

	
		@Override
		public int getBitsPerPixel() {
			
				return this.bitsPerPixel;
			
		}
	
		@Override
		public int getHeight() {
			
				return this.height;
			
		}
	
		@Override
		public int getWidth() {
			
				return this.width;
			
		}
	
		@Override
		public boolean hasAlpha() {
			IRasterImageArgb32PixelLoader dataLoader = this.getDataLoader();
			if (dataLoader != null) {
				// The loader is tried first as the frame-data loader type, then as a RasterImage.
				// Only when neither matches, or no loader is set, does the flag captured at
				// construction decide.
				com.belvovio.comparison.internal.c.a.i.internal.fR.e bitmapDataLoader = com.belvovio.comparison.internal.c.a.i.internal.om.d.a(dataLoader, com.belvovio.comparison.internal.c.a.i.internal.fR.e.class);
				if (bitmapDataLoader != null) {
					return bitmapDataLoader.b();
				}

				RasterImage rasterImage = com.belvovio.comparison.internal.c.a.i.internal.om.d.a(dataLoader, RasterImage.class);
				if (rasterImage != null) {
					return rasterImage.hasAlpha();
				}
			}

			return this.hasAlphaChannel;
		}

	@Override
	protected void saveData(Stream stream) {
		throw new NotImplementedException();
	}

	@Override
	protected void updateDimensions(int newWidth, int newHeight) {
		// Keeps the values returned by getWidth and getHeight in step with a size change applied
		// by the base class.
		this.width = newWidth;
		this.height = newHeight;
	}

	@Override
	public i g() {
final        Image container;
container = this.getContainer();
// A frame that has a container returns the container's g() value, so frames of one image share it.
return container != null ? container.g() : super.g();
    }
	
	/**
         Gets Frame duration.
         
		 **/
public short getDuration() {
		
			return this.duration;
		
	}
	
		/**
         Gets Frame rectangle subblock x-coordinate position.
         
		 **/
public short getLeft() {
		
			return this.left;
		
	}
	
		/**
         Gets Frame rectangle subblock y-coordinate position.
         
		 **/
public short getTop() {
		
			return this.top;
		
	}

	@Override
	public final int getFrameTime() {
			return this.duration;
	}

	@Override
	public final int getFrameTop() {
			return this.top;
	}

	@Override
	public final int getFrameLeft() {
			return this.left;
	}

	@Override
	public final int getDisposalMethod() {
			return 1;
	}

	@Override
    public final RasterImage getFullFrame() {
			// The frame is its own full frame; no compositing with other frames happens here.
			return this;
	}

}
