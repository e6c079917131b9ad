/*
 * Decodes an image stored as one JPEG stream whose start is given by the tag with id 513.
 * parseTags records that offset, so it must be called before decode, or the offset stays 0. decode
 * hands the offset to a RawStripLoader, whose finish opens the JPEG for each region given by
 * RegionIterator, restores the stream position, reads that region's pixels, and passes them to the
 * handler.
 */
package com.belvovio.comparison.internal.imaging.tiff.strip;

import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.imaging.RegionIterator;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.e.TileReaderBase;
import com.belvovio.comparison.internal.imaging.tiff.TiffTag;
import com.belvovio.comparison.internal.imaging.tiff.stream.StripSource;
import com.belvovio.comparison.internal.imaging.handlers.IBufferHandler;
import com.belvovio.comparison.internal.imaging.handlers.IFinishHandler;
import com.belvovio.comparison.internal.imaging.loaders.JpegLoader;
import com.belvovio.comparison.internal.imaging.jpeg.JpegPixelImage;
import com.belvovio.comparison.internal.conversion.TypeUtils;
import com.belvovio.comparison.internal.imaging.settings.ImageSettings;

public class StripOffsetDecoder extends TileReaderBase {
  private long stripOffset;
  private TiffTag[] tags;
  
  public StripOffsetDecoder(ImageSettings cloneImageSettings, int x, int y) {
    super(cloneImageSettings, x, y);
  }
  
  public void parseTags(TiffTag[] value) {
    tags = value;
    // Parse tag information
    for (int i = 0; i < tags.length; i++) {
      switch (tags[i].getId()) {
        case 513:
          // Only the first value of the tag is used, and a later tag with the same id overwrites
          // an earlier one.
          stripOffset = TypeUtils.castValue(tags[i].getValue(), long[].class)[0];
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void decode(StripSource stream, IntRectangle region, IBufferHandler callback) {
    RawStripLoader loader = new RawStripLoader(stream, callback, stripOffset);
    RegionIterator.forEachRegion(region.copy(), loader);
  }
  
  static class RawStripLoader implements IFinishHandler {
    private final IBufferHandler callback;
    private final long offset;
    private final StripSource stream;

    public RawStripLoader(StripSource stripSource, IBufferHandler callback, long offset) {
      stream = stripSource;
      this.callback = callback;
      this.offset = offset;
    }

    @Override
    public void finish(IntRectangle region) {
      JpegLoader stripJpegLoader = new JpegLoader();
      long position = stream.getPosition();
      // Only the low 32 bits of the offset are used, read as a non-negative position.
      stream.seek(offset & 0xFFFFFFFFL, 0);
      JpegPixelImage image = (JpegPixelImage) stripJpegLoader.load(new OffsetStream(stream.getBaseStream()), null);
      // The position is restored before pixels are read, so the caller's stream is left where it
      // was.
      stream.setPosition(position);

      int[] tile = image.readRegion(region.copy());
      // The handler receives the region's top-left corner and its right and bottom edges.
      callback.handle(region.copy(), tile, new Dimensions(region.getX(), region.getY()),
          new Dimensions(region.getRight(), region.getBottom()));
    }
  }
}
