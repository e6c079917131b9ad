/*
 * Parses a bitmap record whose source and destination sizes are stored separately, so they may
 * differ, and replays it as one raster draw. parse reads the fixed fields with a running offset.
 * It builds srcRect early and destRect late, then loads the bitmap from offsets taken relative to
 * the record start. renderRecord uses the rectangles, rop and image, so it needs parse first.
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
import java.io.IOException;

public final class StretchBltRecord extends BaseRecord {

   Rectangle bounds;
   Rectangle destRect;
   Rectangle srcRect;
   int reserved;
   int rop;

   BmpImage image;

   @Override
   public void parse(byte[] data, int offset, int length) throws WmfException, IOException {
      // bitmap offsets are relative to the record start, 8 bytes before the data
      int recordStart = offset - 8;
      // The fixed part spans 72 bytes: bounds at 0, destination origin at 16, source origin at 24,
      // source size at 32, bitmap offsets and sizes at 40 to 52, reserved at 56, rop at 60,
      // destination size at 64.
      this.bounds = BinaryReader.readRectangle(data, offset);
      offset += 16;
      Point destOrigin = BinaryReader.readPoint(data, offset);
      offset += 4;
      offset += 4;
      Point sourceOrigin = BinaryReader.readPoint(data, offset);
      offset += 4;
      offset += 4;
      Dimension sourceSize = BinaryReader.readDimension(data, offset);
      offset += 8;
      this.srcRect = new Rectangle(sourceOrigin, sourceSize);
      int bmiOffset = BinaryReader.readInt(data, offset);
      offset += 4;
      int bmiSize = BinaryReader.readInt(data, offset);
      offset += 4;
      int bmpOffset = BinaryReader.readInt(data, offset);
      offset += 4;
      int bmpSize = BinaryReader.readInt(data, offset);
      offset += 4;
      this.reserved = BinaryReader.readInt(data, offset);
      offset += 4;
      this.rop = BinaryReader.readInt(data, offset);
      offset += 4;
      // The destination origin came from 16, but its size is only here at 64, so destRect is
      // completed last.
      Dimension destSize = BinaryReader.readDimension(data, offset);
      offset += 4;
      offset += 4;
      this.destRect = new Rectangle(destOrigin, destSize);
      // Validation precedes BmpImage creation, so an out-of-range span throws while image keeps
      // its prior value.
      checkRange(data, (long) recordStart + bmiOffset, bmiSize);
      checkRange(data, (long) recordStart + bmpOffset, bmpSize);
      int bmiStart = recordStart + bmiOffset;
      this.image = new BmpImage();
      this.image.readFromBuffer(data, bmiStart, bmiSize, recordStart + bmpOffset, bmpSize);
   }

   /**
    * Passes a zero size whatever the start; throws on a negative size or a positive span outside
    * the array.
    */
   private static void checkRange(byte[] data, long start, int size) throws IOException {
      if (size < 0 || (size > 0 && (start < 0 || start + size > data.length))) {
         throw new IOException("Bitmap data lies outside the record buffer");
      }
   }

   @Override
   public int getType() {
      return 81;
   }

   @Override
   protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int index) throws WmfException {
      renderer.drawRaster(this.rop, this.image.getImage(), this.destRect, this.srcRect);
   }
}
