/*
 * Parses one fixed-layout bitmap drawing record from a byte array and later replays it as a single
 * raster draw. parse walks the fields with a running offset and keeps the placement data. It then
 * resolves two offsets measured from the record start and hands the bitmap header and bits to
 * BmpImage. renderRecord reads destOrigin, sourceRect and image, so parse must run first.
 */
package com.belvovio.comparison.internal.thirdparty.shaded.imaging.graphics.vector.io.metafile.parser.core.format.records.drawing;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.bmp.BmpImage;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class BitBltRecord extends BaseRecord {

   Rectangle bounds;
   Point destOrigin;
   Rectangle sourceRect;
   AffineTransform transform;
   int reserved1;
   int reserved2;
   int reserved3;
   BmpImage image;

   @Override
   public void parse(byte[] data, int offset, int length) throws WmfException, IOException {
      // bitmap offsets are relative to the record start, 8 bytes before the data
      int recordStart = offset - 8;
      // The fixed part spans 92 bytes from offset: bounds at 0, destination origin at 16, source
      // origin at 24, size at 32, transform at 40, the four bitmap ints at 64 to 76 and three
      // reserved ints at 80 to 88.
      this.bounds = BinaryReader.readRectangle(data, offset);
      offset += 16;
      this.destOrigin = BinaryReader.readPoint(data, offset);
      offset += 4;
      // Each point is followed by 4 skipped bytes, so the cursor moves 8 bytes per point.
      offset += 4;
      Point sourceOrigin = BinaryReader.readPoint(data, offset);
      offset += 4;
      offset += 4;
      Dimension size = BinaryReader.readDimension(data, offset);
      offset += 8;
      this.sourceRect = new Rectangle(sourceOrigin, size);
      this.transform = BinaryReader.readAffineTransform(data, offset);
      offset += 24;
      int bmiOffset = BinaryReader.readInt(data, offset);
      offset += 4;
      int bmiSize = BinaryReader.readInt(data, offset);
      offset += 4;
      int bmpOffset = BinaryReader.readInt(data, offset);
      offset += 4;
      int bmpSize = BinaryReader.readInt(data, offset);
      offset += 4;
      this.reserved1 = BinaryReader.readInt(data, offset);
      offset += 4;
      this.reserved2 = BinaryReader.readInt(data, offset);
      offset += 4;
      this.reserved3 = BinaryReader.readInt(data, offset);
      offset += 4;
      // Both spans are checked before any bitmap is built, so a bad offset throws with image unset
      // while the earlier fields are already filled. Example: offset 108 gives recordStart 100,
      // and a bmiOffset of 100 starts the header at 200, the first byte past the fixed part.
      checkRange(data, (long) recordStart + bmiOffset, bmiSize);
      checkRange(data, (long) recordStart + bmpOffset, bmpSize);
      int bmiStart = recordStart + bmiOffset;
      this.image = new BmpImage();
      this.image.readFromBuffer(data, bmiStart, bmiSize, recordStart + bmpOffset, bmpSize);
   }

   /**
    * Throws on a negative size, or on a positive size whose span leaves the array; a zero size
    * passes whatever the start. The long start keeps recordStart plus a large offset from
    * wrapping.
    */
   private static void checkRange(byte[] data, long start, int size) throws IOException {
      if (size < 0 || (size > 0 && (start < 0 || start + size > data.length))) {
         throw new IOException("Bitmap data lies outside the record buffer");
      }
   }

   @Override
   public int getType() {
      return 80;
   }

   @Override
   protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int index) throws WmfException {
      // The destination takes the source size and sits at destOrigin; null goes where the other
      // two records pass a source rectangle.
      Rectangle dstRect = new Rectangle(this.destOrigin, this.sourceRect.getSize());
      // fixed raster operation code
      renderer.drawRaster(13369376, this.image.getImage(), dstRect, null);
   }
}
