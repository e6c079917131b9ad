/*
 * Decodes a strip-organised frame region by region and leaves the decompression itself to
 * subclasses. decodeRegion hands a StripDecodeTask to RegionIterator.process. For each region, the
 * task walks the rows and opens a strip through one shared StripReader when needed. It then asks
 * the subclass for a fresh codec with createDecoder, pulls decompressed bytes with decodeStrip and
 * lets a PixelConverter turn them into ARGB pixels. The converter, the strip byte count and the
 * skip state live on across regions. A strip that fails either aborts with an exception or, in
 * recovery mode, is painted with the background colour.
 */
package com.belvovio.comparison.internal.tiff.frame.decoding.codecs;

import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.PixelArrays;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.ByteArrays;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.DecodeResult;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.IntPoint;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.PaletteIndices;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.RegionIterator;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffWriteContext;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.processing.PixelSink;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.processing.RegionHandler;
import com.belvovio.comparison.internal.core.runtime.shared.base.drawing.imaging.raster.formats.streams.source.FrameSource;
import com.belvovio.comparison.internal.core.runtime.shared.base.system.CloneFailedException;
import com.belvovio.comparison.internal.core.runtime.shared.base.system.HexFormatter;
import com.belvovio.comparison.internal.core.runtime.shared.base.system.LicenseException;
import com.belvovio.comparison.internal.core.runtime.shared.base.system.MathHelper;
import com.belvovio.comparison.internal.core.runtime.shared.base.system.StringUtil;
import com.belvovio.comparison.internal.tiff.frame.ChannelMaps;
import com.belvovio.comparison.internal.tiff.frame.FrameDecoder;
import com.belvovio.comparison.internal.tiff.frame.decoding.PixelConverter;
import com.belvovio.comparison.internal.tiff.frame.decoding.reading.StripReader;
import com.belvovio.comparison.internal.tiff.frame.input.TiffInputStream;

abstract class AbstractStripDecoder extends FrameDecoder {
	// Upper bound for the pixels of one region; zero or less means no limit
	private static int maxPixels;

	private final PaletteIndices options;
	private int bitsPerSample;
	private int samplesPerPixel;
	private int width;
	private int height;

	public AbstractStripDecoder(FrameSource source,
			int strip, int length, PaletteIndices options) {
		super(source, strip, length);

		this.options = options;
	}

	public void setBitsPerSample(int bitsPerSample) {
		this.bitsPerSample = bitsPerSample;
	}

	public void setSamplesPerPixel(int samplesPerPixel) {
		this.samplesPerPixel = samplesPerPixel;
	}

	public void setWidth(int size) {
		this.width = size;
	}

	public void setHeight(int size) {
		this.height = size;
	}

	@Override
	public void decodeRegion(TiffInputStream stream, TiffWriteContext region, PixelSink callback) {
		StripDecodeTask task = new StripDecodeTask(this, stream, callback, region.cloneRect());
		RegionIterator.process(region.cloneRect(), task);
	}

	/**
	 * Called each time a strip is opened, right after StripReader.openStripAt, so the subclass can
	 * build a codec reading that strip; decodeStrip relies on it having run.
	 */
	protected abstract void createDecoder(StripReader codec);

	/**
	 * Fills data from the start with at most length decompressed bytes of the open strip, and
	 * reports the byte count, success and any error message.
	 */
	protected abstract DecodeResult decodeStrip(byte[] data, int length);

	private static class StripDecodeTask implements RegionHandler {
		private final AbstractStripDecoder owner;
		private final PixelSink callback;
		private final StripReader context;
		private final int rowsPerStrip;

		private final TiffWriteContext bounds = new TiffWriteContext();
		private final int bytesPerRow;
		private final int[][] channelMaps;
		private final PaletteIndices options;

		/**
		 * First image row that may be decoded again after a failed strip; it starts at zero and is
		 * only raised on the recovery path.
		 */
		private int skipUntilRow;
		private PixelConverter decoder;
		/**
		 * Decompressed size of the open strip; once the converter's byte position reaches it
		 * without the converter being finished, the next strip is opened.
		 */
		private int stripByteCount;
		/**
		 * Forces a new strip to be opened on the next pass; set after a decode failure and after
		 * background filling.
		 */
		private boolean restartPending;

		public StripDecodeTask(AbstractStripDecoder owner, TiffInputStream stream, PixelSink callback,
				TiffWriteContext region) {
			region.copyTo(bounds);

			this.callback = callback;
			this.owner = owner;

			long[] offsets = owner.getFrameInfo().getStripOffsets();
			this.rowsPerStrip = owner.getRowsPerStrip();

			int pixelBits = this.owner.getFrameInfo().getBitsPerPixel();
			// Row size is rounded up to whole bytes, e.g. width 10 at 1 bit per pixel gives (10 +
			// 7) / 8 = 2.
			this.bytesPerRow = (this.owner.getWidth() * pixelBits + 7) / 8;

			this.context = new StripReader(stream.getBaseStream(), owner.getFrameInfo(),
					owner.getHeight(), offsets.length, this.rowsPerStrip);

			this.channelMaps = ChannelMaps.create(owner.getFrameInfo());

			this.options = owner.options;
		}

		@Override
		public void handle(TiffWriteContext region) {
			int count = region.getWidth() * region.getHeight();

			// Oversized regions are refused before any pixel buffer is allocated.
			if (maxPixels > 0 && count > maxPixels)
				throw new CloneFailedException();

			int[] argb = PixelArrays.allocatePixels(count);

			int pos = 0;
			// Holds at most one strip of decompressed bytes, so one decodeStrip call never needs
			// more than a strip.
			byte[] stripBuffer = ByteArrays.allocateBytes(this.bytesPerRow * this.rowsPerStrip);

			try {
				while (pos < count) {
					int decodePos = 0;
					// pos counts pixels inside the region; e.g. pos 120 in a region 50 wide with
					// top 10 maps to image row 12.
					int row = (pos / region.getWidth()) + region.getTop();
					if (row < this.skipUntilRow) {
						// Rows of a strip that could not be decoded are filled with the background value
						if (this.decoder != null) {
							// Pixels the converter still holds from earlier input are emitted
							// before filling, so they are not overwritten by background.
							int[] decodePosRef = { pos };
							this.decoder.flushPixels(argb, decodePosRef);
							pos = decodePosRef[0];

							if (pos == count)
								continue;
						}

						int fill = this.options.getBackgroundColor();
						// Fills up to the first row of the next strip, capped at the region end;
						// e.g. top 10, width 50, next strip row 16 and pos 0 give 6 * 50 = 300
						// pixels.
						int remaining = MathHelper.min((context.getNextStripRow(row)
								- region.getTop()) * region.getWidth() - pos, count - pos);

						for (int i = 0; i < remaining; i++) {
							argb[(pos++)] = fill;
						}

						restartPending = true;
						continue;
					}

					boolean finished = false;
					if (this.decoder != null) {
						decodePos = this.decoder.getBytePosition();
						finished = this.decoder.isFinished();
					}

					// Start a new strip when the current one is used up or after a skipped strip
					if (restartPending || decodePos == stripByteCount && !finished) {
						// The returned value is used as a row: rows left are height minus it, and
						// the converter starts at it.
						int offset = context.openStripAt(row);

						owner.createDecoder(context);
						// A new converter per strip keeps no state from the previous strip.
						this.decoder = owner.createConverter(owner.getFrameInfo(), channelMaps, bounds.cloneRect());

						// The last strip may be short: height 100, 16 rows per strip and start row
						// 96 give min(4, 16) = 4 rows of bytes.
						this.stripByteCount = MathHelper.min(owner.getHeight() - offset,
								this.rowsPerStrip) * this.bytesPerRow;
						this.decoder.startAtRow(offset);
						restartPending = false;
					}

					int[] decodePosRef = { pos };
					this.decoder.flushPixels(argb, decodePosRef);
					pos = decodePosRef[0];

					if (pos < count) {
						// Requests only bytes up to the strip end, e.g. buffer 4800, position 4000
						// and strip size 6000 give min(8800, 6000) - 4000 = 2000.
						int readLimit = MathHelper.min(
								this.decoder.getBytePosition() + stripBuffer.length,
								this.stripByteCount) - this.decoder.getBytePosition();

						DecodeResult readResult = owner.decodeStrip(stripBuffer, readLimit).cloneResult();
						int stripBytes = readResult.byteCount;

						decodePosRef[0] = pos;
						// Bytes produced before a failure are still converted, so the rows that
						// decoded keep their pixels.
						this.decoder.convert(stripBuffer, stripBytes, argb, decodePosRef);
						pos = decodePosRef[0];

						if (!readResult.success) {
							// In recovery mode the rest of this strip becomes background on the
							// next passes; otherwise decoding stops with an exception naming the
							// strip index in hex.
							if (this.options != null && this.options.getRecoveryMode() != 0) {
								this.skipUntilRow = context.getNextStripRow(row);
								restartPending = true;
								continue;
							}
							throw new LicenseException(
									StringUtil.concat("TiffImageException: The strip ",
											HexFormatter.format(context.getStripIndex()), " has corrupt data and cannot be decoded. Error: ",
											readResult.errorMessage));
						}
					}
				}

				// The region is delivered only once every pixel is filled; the last two arguments
				// are its top-left and bottom-right corners.
				callback.onPixels(region.cloneRect(), argb, region.getLocation()
						.clonePoint(), new IntPoint(region.getRight(), region.getBottom()));
			} catch (OutOfMemoryError e) {
				// Running out of memory while allocating or decoding is reported as a
				// CloneFailedException.
				throw new CloneFailedException("FrameworkException: Fatal error", e);
			}
		}
	}
}
