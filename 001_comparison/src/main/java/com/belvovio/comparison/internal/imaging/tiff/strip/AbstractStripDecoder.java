/*
 * Decodes compressed TIFF strips into an int pixel array for each requested rectangle and passes
 * each finished rectangle to a buffer handler. decode wraps the region in a StripDecodeLoader, and
 * RegionIterator drives its finish method. finish repeatedly rebuilds the subclass codec
 * (initDecoder) and a ScanlineDecoder at strip boundaries, has the subclass fill a byte buffer
 * (decodeStrip), and lets the scanline decoder turn those bytes into pixels. initDecoder must run
 * before decodeStrip for each strip. Corrupt strips either throw or, in data recovery mode,
 * trigger a reset and background filling.
 */
package com.belvovio.comparison.internal.imaging.tiff.strip;

import com.belvovio.comparison.internal.framework.TiffImageException;
import com.belvovio.comparison.internal.framework.StringUtils;
import com.belvovio.comparison.internal.framework.ImageSizeException;
import com.belvovio.comparison.internal.framework.FloatFormatter;
import com.belvovio.comparison.internal.framework.IntUtil;
import com.belvovio.comparison.internal.imaging.LoadOptions;
import com.belvovio.comparison.internal.imaging.RegionIterator;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.Options;
import com.belvovio.comparison.internal.drawing.quantization.ArrayHelper;
import com.belvovio.comparison.internal.drawing.quantization.ByteArrayFactory;
import com.belvovio.comparison.internal.imaging.settings.ImageSettings;
import com.belvovio.comparison.internal.imaging.tiff.ColorTableBuilder;
import com.belvovio.comparison.internal.imaging.tiff.decoding.ScanlineDecoder;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.e.TileReaderBase;
import com.belvovio.comparison.internal.imaging.tiff.stream.StripSource;
import com.belvovio.comparison.internal.imaging.handlers.IBufferHandler;
import com.belvovio.comparison.internal.imaging.handlers.IFinishHandler;
import com.belvovio.comparison.internal.imaging.tiff.reading.StripReader;

abstract class AbstractStripDecoder extends TileReaderBase {
  private final LoadOptions options;
  private int originX, originY;
  private int tileWidth, tileHeight;
  /**
   * A positive value caps the pixel count of one finished region; zero or less leaves only the
   * int-range check in finish.
   */
  private static int maxDecodedSize;

  public AbstractStripDecoder(ImageSettings cloneImageSettings, int x, int y, LoadOptions tiffOptions) {
    super(cloneImageSettings, x, y);
    options = tiffOptions;
  }

  public void setOriginX(int value) {
    originX = value;
  }

  public void setOriginY(int value) {
    originY = value;
  }

  public void setTileWidth(int value) {
    tileWidth = value;
  }

  public void setTileHeight(int value) {
    tileHeight = value;
  }

  @Override
  public void decode(StripSource stream, IntRectangle region, IBufferHandler callback) {
    // The loader gets its own copy of the region, so later changes to the caller's rectangle do
    // not reach it.
    StripDecodeLoader loader = new StripDecodeLoader(this, stream, callback, region.copy());
    RegionIterator.forEachRegion(region.copy(), loader);
  }

  // Abstract methods
  protected abstract void initDecoder(StripReader stripReader);

  /**
   * Fills stripBuffer with decompressed bytes and returns the count written, a success flag and
   * error text; the second argument is the number of bytes wanted, clamped by finish to the strip
   * end.
   */
  protected abstract Options decodeStrip(byte[] stripBuffer, int bytesPerRow);

  // Helpers
  private static class StripDecodeLoader implements IFinishHandler {
    private final AbstractStripDecoder owner;
    private final IBufferHandler callback;
    private final IntRectangle region = new IntRectangle();

    private final StripReader stripReader;
    private final int rowsPerStrip;
    private final int bytesPerRow;
    private final int[][] colorTables;
    private final LoadOptions decodeOptions;

    private int stripEnd;
    private boolean needsReset;
    private int failedRow;
    private ScanlineDecoder decompressor;

    public StripDecodeLoader(AbstractStripDecoder decoder, StripSource stripSource, IBufferHandler consumer, IntRectangle r) {
      r.copyTo(region);
      callback = consumer;
      owner = decoder;

      long[] stripOffsets = decoder.getTileInfo().getStripOffsets();
      rowsPerStrip = decoder.getRowsPerStrip();
      int bitsPerPixel = owner.getTileInfo().getBitsPerPixel();
      // Rows are padded to whole bytes: width 10 at 1 bit per pixel gives (10 + 7) / 8 = 2 bytes.
      long rowBytes = ((long) owner.getWidth() * bitsPerPixel + 7) / 8;
      if (rowBytes < 0 || rowBytes > Integer.MAX_VALUE)
        throw new ImageSizeException();
      bytesPerRow = (int) rowBytes;

      stripReader = new StripReader(stripSource.getBaseStream(), decoder.getTileInfo(), decoder.getHeight(),
          stripOffsets.length, rowsPerStrip);

      colorTables = ColorTableBuilder.build(decoder.getTileInfo());
      decodeOptions = owner.options;
    }

    @Override
    public void finish(IntRectangle r_) {
      // The product is taken in long so a huge region is rejected instead of wrapping to a small
      // or negative int.
      long area = (long) r_.getWidth() * r_.getHeight();
      if (area < 0 || area > Integer.MAX_VALUE || maxDecodedSize > 0 && area > maxDecodedSize)
        throw new ImageSizeException();
      int size = (int) area;

      int[] state = ArrayHelper.newIntArray(size);
      int offset = 0;
      long requestedBytes = (long) bytesPerRow * rowsPerStrip;
      if (requestedBytes < 0 || requestedBytes > Integer.MAX_VALUE)
        throw new ImageSizeException();
      int requested = (int) requestedBytes;
      // When one full strip holds exactly as many bytes as the region has int pixels, only one row
      // is buffered: 40 bytes per row and 8 rows gives 320, and a region of 80 pixels then gets a
      // 40-byte buffer.
      int available = requested == (long) size * 4 ? bytesPerRow : requested;
      byte[] buffer = ByteArrayFactory.allocate(available);

      try {
        while (offset < size) {
          // Converts the linear pixel offset to an image row: offset 25, width 10 and top 5 give
          // row 7.
          int y = offset / r_.getWidth() + r_.getTop();
          // Rows before failedRow are not decoded: pending pixels are flushed, then pixels up to
          // the row given by rowStartOf(y) are filled with the background color and the decoder is
          // marked for a reset.
          if (y < failedRow) {
            if (decompressor != null) {
              int[] offsets = { offset };

              decompressor.flushPending(state, offsets);
              offset = offsets[0];

              if (offset == size)
                continue;
            }

            int backgroundColor = decodeOptions.getBackgroundColor();
            int leftover = size - offset;
            int count = FloatFormatter.min((stripReader.rowStartOf(y) - r_.getTop()) * r_.getWidth() - offset, leftover);

            for (int i = 0; i < count; i++)
              state[offset++] = backgroundColor;
            needsReset = true;
            continue;
          }

          boolean trySkip = false;
          int currentPosition = 0;
          if (decompressor != null) {
            currentPosition = decompressor.getBytePosition();
            trySkip = decompressor.canSkip();
          }

          // A fresh codec and scanline decoder are needed after a reset or once the byte position
          // has reached the strip end and the decoder cannot skip on.
          if (needsReset || currentPosition == stripEnd && !trySkip) {
            int newStripIndex = stripReader.stripStartRow(y);
            owner.initDecoder(stripReader);
            decompressor = owner.newScanlineDecoder(owner.getTileInfo(), colorTables, region.copy());
            // The last strip may be short: height 100, 16 rows per strip and start row 96 give
            // min(4, 16) = 4 rows of bytes.
            stripEnd = FloatFormatter.min(owner.getHeight() - newStripIndex, rowsPerStrip) * bytesPerRow;
            decompressor.setStartRow(newStripIndex);
            needsReset = false;
          }

          int[] offsets = { offset };
          // Pixels left from the previous decode are written out before any new bytes are read.
          decompressor.flushPending(state, offsets);
          offset = offsets[0];

          if (offset < size) {
            // Read data into buffer
            int length = FloatFormatter.min(decompressor.getBytePosition() + buffer.length, stripEnd) - decompressor.getBytePosition();
            Options result = owner.decodeStrip(buffer, length).copy();
            int written = result.count;
            offsets[0] = offset;
            decompressor.decode(buffer, written, state, offsets);
            offset = offsets[0];

            // On failure, recovery mode records the strip's start row and forces a new decoder;
            // otherwise decoding stops with the strip index and the codec's message.
            if (!result.flag) {
              if (decodeOptions != null && decodeOptions.getDataRecoveryMode() != 0) {
                failedRow = stripReader.rowStartOf(y);
                needsReset = true;
              } else {
                throw new TiffImageException(StringUtils.concat("TiffImageException: The strip ", IntUtil.toString(stripReader.stripIndex()), " has corrupt data and cannot be decoded. Error: ", result.text));
              }
            }
          }
        }

        // The handler receives the region, its pixels, its top-left corner and its right and
        // bottom edges.
        callback.handle(r_.copy(), state, r_.toPoint().getOffset(), new Dimensions(r_.getRight(), r_.getBottom()));
      }
      catch (OutOfMemoryError ex) {
        throw new ImageSizeException("FrameworkException: Fatal error", ex);
      }
    }
  }
}
