package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif;

import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.ArgumentNullException;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.ArrayHelper;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.Disposable;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.system.io.Stream;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.product.api.core.model.raster.exceptions.general.ImagingException;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.product.api.core.model.raster.pixels.ByteRowCallback;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.product.api.core.model.raster.pixels.IColorPalette;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.product.api.core.model.raster.pixels.IBufferHandler;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.product.api.core.model.raster.pixels.RasterSourceContract;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.helpers.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.product.api.core.model.raster.ICacheable;
import com.belvovio.comparison.internal.thirdparty.graphics.imaging.engine.port.product.api.core.model.raster.IGifParented;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.drawing.quantization.RasterSource;
import com.belvovio.comparison.internal.drawing.quantization.RawDataSettings;
import com.belvovio.comparison.internal.gif.blocks.GifFrame;

import java.util.Iterator;

/**
 * Represents GIF image.
 */
public final class GifImage extends RasterSource {

	/**
	 * The same descriptor instance is returned by getHeader and is updated in place when the
	 * palette changes.
	 */
	private final GifScreenDescriptor screenDescriptor;
	private final ElementList<GifBlock> blocks;
	/**
	 * This frame serves pixel access and transparency queries. clearBlocks and
	 * releaseManagedResources set it to null, after which loadRegion and storeRegion throw.
	 */
	private GifFrame activeFrame;
	/**
	 * When true, writeData ends the output with the trailer byte.
	 */
	private boolean withTrailer;

	/**
	 * Initializes a new instance of the GIFImage class.
	 *
	 * @param source          Screen header of the image.
	 * @param blocks          The blocks of the image.
	 * @param globalPalette   The global palette.
	 * @param hasTrailer      if set to True - this image is ended with GIF file trailer.
	 * @param pMainFrame      GIF Frame of the image. 
	 */
	public GifImage(GifScreenDescriptor source, GifBlock[] blocks, IColorPalette globalPalette, boolean hasTrailer, GifFrame pMainFrame) {
		super(globalPalette);
		this.blocks = new ElementList<GifBlock>();
		this.screenDescriptor = source;

		// Parented blocks are assigned to this image without the ownership check that addBlock and
		// insertBlock apply.
		for (int i = 0; i < blocks.length; i++) {
			IGifParented parented = (IGifParented)TypeUtils.tryCast(blocks[i], IGifParented.class);

			if (parented != null) {
				parented.setParent(this);
			}
		}

		this.blocks.addRange(ArrayHelper.toList(blocks));
		this.withTrailer = hasTrailer;
		this.activeFrame = pMainFrame;
		// Pixel reads go through GifPixelAccess, which forwards them to the active frame.
		this.setSource(new GifPixelAccess(this));
	}

	/**
	 * Gets the width of image in pixels.
	 *
	 * @return The image width.
	 */
	@Override
	public int getWidth() {
		return TypeUtils.toInt(this.screenDescriptor.getWidth(), 8);
	}

	/**
	 * Gets the height of image in pixels.
	 *
	 * @return The image height.
	 */
	@Override
	public int getHeight() {
		return TypeUtils.toInt(this.screenDescriptor.getHeight(), 8);
	}

	/**
	 * Gets the blocks this image consists of.
	 *
	 * @return The blocks array.
	 */
	public GifBlock[] getBlocks() {
		return (GifBlock[])this.blocks.toArray(new GifBlock[0]);
	}

	/**
	 * Gets background color ARGB-32 value.
	 *
	 * @return The background color ARGB-32 value.
	 */
	@Override
	public int getBackgroundRgb() {
		int rgb = 0;

		// The index is checked against the palette size, so a missing palette or an index past its
		// end yields 0.
		if (this.getColorModel() != null && TypeUtils.toInt(this.screenDescriptor.getBackgroundColorIndex(), 6) < this.getColorModel().getEntriesCount()) {
			rgb = this.getColorModel().getArgb32Color(TypeUtils.toInt(this.screenDescriptor.getBackgroundColorIndex(), 6));
		}

		return rgb;
	}


	@Override
	public final boolean isCached() {
		// An image with no cacheable blocks counts as cached, and the loop stops at the first
		// block that is not cached.
		GifBlock[] members = this.getBlocks();
		boolean result = true;

		for (int i = 0; i < members.length; i++) {
			if (TypeUtils.isInstance(members[i], ICacheable.class)) {
				result = ((ICacheable)TypeUtils.tryCast(members[i], ICacheable.class)).isCached();

				if (!result) {
					return result;
				}
			}
		}

		return result;
	}

	@Override
	public boolean hasTransparentColor() {
		// This override and the next two delegate to the active frame and need it to be non-null.
		boolean transparentColor = activeFrame.hasTransparentColor();
		return transparentColor;
	}

	@Override
	public void setTransparentColor(boolean value) {
		activeFrame.setTransparentColor(value);
	}

	@Override
	public int getPaletteCount() {
		int paletteCount = activeFrame.getPaletteCount();
		return paletteCount;
	}

	@Override
	public boolean hasBackgroundColor() {
		// getBackgroundRgb returns 0 when there is no palette or the index is out of range, and
		// that 0 reads here as no background.
		boolean bgColor = this.getBackgroundRgb() != 0;
		return bgColor;
	}


	@Override
	public final void cacheData() {
		GifBlock[] members = this.getBlocks();

		for (int i = 0; i < members.length; i++) {
			if (TypeUtils.isInstance(members[i], ICacheable.class)) {
				((ICacheable)TypeUtils.tryCast(members[i], ICacheable.class)).cacheData();
			}
		}

	}

	/**
	 * Removes all blocks from this image.
	 */
	public void clearBlocks() {
		// This also drops the active frame, so loadRegion and storeRegion throw afterwards.
		this.verifyNotDisposed();
		this.blocks.clear();
		this.activeFrame = null;
	}

	/**
	 * Inserts specified block into this image.
	 *
	 * @param index Index to insert the block.
	 * @param block The block.
	 */
	public void insertBlock(int index, GifBlock block) {
		this.verifyNotDisposed();
		if (block == null) {
			throw new ArgumentNullException("block");
		}

		IGifParented parented = (IGifParented)TypeUtils.tryCast(block, IGifParented.class);

		// A block is accepted if it is not parented, has no parent yet, or already belongs to this
		// image, and it is then claimed by this image. A block owned by another image is rejected.
		if ((parented == null) || (parented.getParent() == null) || (parented.getParent() == this)) {
			this.blocks.insertItem(index, block);
			if (parented != null) {
				parented.setParent(this);
			}
		} else {
			throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be inserted into this GIF image.");
		}

	}

	/**
	 * Adds specified block into the list of blocks this image contains.
	 *
	 * @param block The block.
	 */
	public void addBlock(GifBlock block) {
		this.verifyNotDisposed();

		if (block == null) {
			throw new ArgumentNullException("block");
		}

		IGifParented parented = (IGifParented)TypeUtils.tryCast(block, IGifParented.class);

		// Same ownership rule as insertBlock.
		if ((parented == null) || (parented.getParent() == null) || (parented.getParent() == this)) {
			this.blocks.addItem(block);
			if (parented != null) {
				parented.setParent(this);
			}
		} else {
			throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be added to this GIF image.");
		}
	}

	/**
	 * Writes the image data to the specified stream.
	 *
	 * @param output The output stream.
	 */
	@Override
	protected void writeData(Stream output) {
		this.verifyNotDisposed();

		OffsetStream stream = new OffsetStream(output);

		try {
			// The descriptor goes first at position 0, the global palette directly after it, then
			// the blocks, then the optional trailer.
			this.screenDescriptor.writeTo(stream);

			// The palette is written only when present. onColorModelChanged keeps the descriptor's
			// global table flag and size in step with it.
			if (this.getColorModel() != null) {
				GifStreamUtils.writePalette(stream, this.getColorModel());
			}

			Iterator<GifBlock> iterator = this.blocks.getEnumerator();

			try {
				while (iterator.hasNext()) {
					GifBlock block = iterator.next();
					// Blocks write to the base stream directly rather than through the
					// OffsetStream wrapper.
					block.writeBlock(stream.getBaseStream());
				}
			} finally {
				if (TypeUtils.isInstance(iterator, Disposable.class)) {
					((Disposable)iterator).dispose();
				}

			}

			// GIF trailer
			if (this.withTrailer) {
				stream.writeByte((byte)59);
			}

			// Truncating at the current position removes any bytes left over from longer earlier
			// content.
			stream.setLength(stream.getPosition());
		} finally {
			if (stream != null) {
				stream.dispose();
			}

		}

	}

	@Override
	protected void storeRegion(IntRectangle rect, int[] pixels) {
		if (activeFrame == null) {
			throw new ImagingException("Cannot save pixels as no active GIF frame exists. Select an active frame first.");
		}

		// The frame receives a copy of the rectangle, not the caller's instance.
		activeFrame.writePixels(rect.copy(), pixels);
	}

	/**
	 * This method is invoked just before the palette of image will be changed.
	 *
	 * @param oldPalette The old palette.
	 * @param newPalette The new palette.
	 */
	@Override
	protected void beforeColorModelChanged(IColorPalette oldPalette, IColorPalette newPalette) {
		// Only powers of two from 2 to 256 are accepted, because the descriptor stores the table
		// size as a three-bit exponent (2 << n). A null palette is allowed and clears the global
		// table flag.
		if ((newPalette != null) && (newPalette.getEntriesCount() != 2) && (newPalette.getEntriesCount() != 4) &&
				(newPalette.getEntriesCount() != 8) && (newPalette.getEntriesCount() != 16) &&
				(newPalette.getEntriesCount() != 32) && (newPalette.getEntriesCount() != 64) &&
				(newPalette.getEntriesCount() != 128) && (newPalette.getEntriesCount() != 256)) {
			throw new ImagingException("The color palette cannot be changed as palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
		}

		super.beforeColorModelChanged(oldPalette, newPalette);
	}

	/**
	 * This method is invoked when color model (palette) of the image changed.
	 *
	 * @param oldPalette The old palette.
	 * @param newPalette The new palette.
	 */
	@Override
	protected void onColorModelChanged(IColorPalette oldPalette, IColorPalette newPalette) {
		// The descriptor is updated before the base class handler runs.
		screenDescriptor.setGlobalColorTable(newPalette != null);

		if (newPalette != null) {
			screenDescriptor.setGlobalColorTableSize(newPalette.getEntriesCount());
		}

		super.onColorModelChanged(oldPalette, newPalette);
	}

	/**
	 * Releases managed resources.
	 */
	@Override
	protected void releaseManagedResources() {
		// Each disposable block is disposed first. Then the list and active frame are cleared, and
		// the base class releases its resources last.
		Iterator<GifBlock> iterator = this.blocks.getEnumerator();

		try {
			while (iterator.hasNext()) {
				GifBlock block = iterator.next();
				Disposable disposable = (Disposable)TypeUtils.tryCast(block, Disposable.class);

				if (disposable != null) {
					disposable.dispose();
				}
			}
		} finally {
			if (TypeUtils.isInstance(iterator, Disposable.class)) {
				((Disposable)iterator).dispose();
			}

		}

		this.blocks.clear();
		this.activeFrame = null;
		super.releaseManagedResources();
	}

	/**
	 * Gets information about GIF logical screen this image belongs to.
	 *
	 * @return The GIF logical screen header.
	 */
	public GifScreenDescriptor getHeader() {
		return screenDescriptor;
	}

	/**
	 * Internal direct GIF image pixels access class.
	 */
	private static class GifPixelAccess implements RasterSourceContract
	{

		private final GifImage image;

		public GifPixelAccess(GifImage image) {
			this.image = image;
		}

		@Override
		public boolean isRawDataAvailable() {
			return image.activeFrame.isRawDataAvailable();
		}

		@Override
		public RawDataSettings getRawDataSettings() {
			return image.activeFrame.getRawDataSettings();
		}

		@Override
		public void loadRegion(IntRectangle rectangle, IBufferHandler bufferHandler) {
			// Fails with a clear message when no frame is active.
			if (image.activeFrame == null) {
				throw new ImagingException("Cannot load pixels as no active GIF frame exists. Select an active frame first.");
			}

			image.activeFrame.loadRegion(rectangle.copy(), bufferHandler);
		}

		@Override
		public void readRawBytes(IntRectangle rectangle, RawDataSettings rawDataSettings, ByteRowCallback rawBufferHandler) {
			image.activeFrame.readRawBytes(rectangle.copy(), rawDataSettings, rawBufferHandler);
		}
	}
}
