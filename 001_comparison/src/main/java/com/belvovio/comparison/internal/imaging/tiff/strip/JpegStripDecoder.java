/*
 * Decodes TIFF images whose strips are each a separate JPEG stream. For every region given by
 * RegionIterator, the loader visits all strip offsets in order and opens each strip as a JPEG,
 * applying shared marker segments and quantization tables parsed from sourceData when it is set.
 * Strips are stacked vertically by adding up their heights in top, and only the part of a strip
 * that overlaps the region is loaded. RegionClipCallback moves the strip-local results back into
 * image coordinates before the caller's handler sees them, and the stream position is restored at
 * the end.
 */
package com.belvovio.comparison.internal.imaging.tiff.strip;

import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.e.TileReaderBase;
import com.belvovio.comparison.internal.imaging.settings.ImageSettings;
import com.belvovio.comparison.internal.imaging.handlers.IBufferHandler;
import com.belvovio.comparison.internal.imaging.handlers.IFinishHandler;
import com.belvovio.comparison.internal.imaging.tiff.stream.StripSource;
import com.belvovio.comparison.internal.imaging.loaders.JpegLoader;
import com.belvovio.comparison.internal.jpeg.JpegImage;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.conversion.TypeUtils;
import com.belvovio.comparison.internal.drawing.quantization.ColorTypeMapper;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.imaging.RegionIterator;
import com.belvovio.comparison.internal.imaging.options.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.imaging.jpeg.MarkerSegment;
import com.belvovio.comparison.internal.jpeg.MarkerWriter;
import com.belvovio.comparison.internal.jpeg.QuantTable;
import com.belvovio.comparison.internal.imaging.jpeg.markers.JpegTablesReader;

public class JpegStripDecoder extends TileReaderBase {
  /**
   * Optional table bytes shared by all strips; when null, each strip is opened without preset
   * segments or quantization tables.
   */
  private byte[] sourceData;
  
  public JpegStripDecoder(ImageSettings cloneImageSettings, int x, int y) {
    super(cloneImageSettings, x, y);
  }
  
  public void setSourceData(byte[] value) {
    sourceData = value;
  }
  
  @Override
  public void decode(StripSource stream, IntRectangle region, IBufferHandler callback) {
    JpegStripLoader loader = new JpegStripLoader(this, stream, callback, sourceData);
    RegionIterator.forEachRegion(region.copy(), loader);
  }
  
  private static class JpegStripLoader implements IFinishHandler {
    private final IBufferHandler callback;
    private final StripSource stream;
    private final long[] stripOffsets;
    private final byte[] tableBytes;
    private final int bitsPerSample;

    public JpegStripLoader(JpegStripDecoder jpegStripDecoder, StripSource stripSource, IBufferHandler callback, byte[] sourceData) {
      stream = stripSource;
      this.callback = callback;
      tableBytes = sourceData;
      stripOffsets = jpegStripDecoder.getTileInfo().getStripOffsets();
      bitsPerSample = jpegStripDecoder.getTileInfo().getBitsPerSample();
    }

    @Override
    public void finish(IntRectangle region) {
      // Saved so the caller's stream position can be put back once all strips are read.
      long pos = stream.getPosition();
      int top = 0;
      for (int i = 0; i < stripOffsets.length; i++) {
        stream.setPosition(TypeUtils.convert(stripOffsets[i], 10));
        HeaderOnlyRecordData data = new HeaderOnlyRecordData();
        data.setColorType(ColorTypeMapper.mapColorType(bitsPerSample));
        if (tableBytes != null) {
          // Segments and tables are read from separate streams over the same bytes, each reader
          // starting at the beginning.
          MarkerSegment[] segments = JpegTablesReader.readMarkerSegments(new MarkerWriter(new ByteArrayStream(tableBytes)));
          QuantTable[] tables = JpegTablesReader.readQuantTables(new MarkerWriter(new ByteArrayStream(tableBytes)));
          data.setSegments(segments);
          data.setTables(tables);
        }
        OffsetStream offsetStream = new OffsetStream(stream.getBaseStream());
        try {
          JpegImage jpegImage = JpegLoader.open(offsetStream, data);
          // A strip covers the full strip width from x 0, at image rows top to top plus its
          // height.
          IntRectangle stripRegion = new IntRectangle(0, top, jpegImage.getWidth(), jpegImage.getHeight());
          RegionClipCallback handler = new RegionClipCallback(new Dimensions(0, top), callback);
          if (stripRegion.intersects(region.copy())) {
            IntRectangle intersection = IntRectangle.intersect(stripRegion.copy(), region.copy()).copy();
            // Rows are shifted into the strip's own coordinates: top 64 and an intersection
            // starting at row 70 give local row 6.
            IntRectangle position = new IntRectangle(intersection.getX(), intersection.toPoint().getY() - top,
                intersection.getWidth(), intersection.getHeight());
            jpegImage.getRasterSource().loadRegion(position.copy(), handler);
          }
          // top advances even when the strip misses the region, so every later strip keeps its
          // correct image row.
          top += jpegImage.getHeight();

        } finally {
          // The offset stream is released even if opening or loading the JPEG throws.
          if (offsetStream != null) {
            offsetStream.dispose();
          }
        }
      }
      stream.setPosition(pos);
    }
    
    /**
     * Adds the strip origin (0, top) to the rectangle, corner and edge values it receives,
     * changing those objects in place, then forwards them to the wrapped handler.
     */
    private static class RegionClipCallback implements IBufferHandler {
      private final Dimensions clipOrigin = new Dimensions();
      private final IBufferHandler delegate;
      
      public RegionClipCallback(Dimensions clipOrigin, IBufferHandler delegate) {
        clipOrigin.copyTo(this.clipOrigin);
        this.delegate = delegate;
      }
      
      @Override
      public void handle(IntRectangle region, int[] data, Dimensions point, Dimensions dimensions) {
        region.offsetBy(clipOrigin.getOffset());
        point.offsetBy(clipOrigin.getOffset());
        dimensions.offsetBy(clipOrigin.getOffset());
        
        delegate.handle(region.copy(), data, point.getOffset(), dimensions.getOffset());
      }
    }
  }
}
