/*
 * Parses a bitmap record that carries its own raster operation and separate destination and source
 * rectangles, then replays it through the renderer. parse reads the fixed fields in order with a
 * running offset. The source rectangle is finished only at the end, because its size comes after
 * the bitmap fields. The bitmap is then loaded from offsets relative to the record start, after
 * both spans pass checkRange. renderRecord relies on destRect, srcRect, rop and image set by
 * parse.
 */
package com.belvovio.comparison.internal.thirdparty.shaded.imaging.graphics.vector.io.metafile.parser.core.format.records.drawing;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.bmp.BmpImage;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;
import com.belvovio.comparison.internal.wmf.reader.BinaryReader;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.io.IOException;

public final class PatBltRecord extends BaseRecord {

   Rectangle bounds;
   Rectangle destRect;
   int rop;
   Rectangle srcRect;
   AffineTransform transform;
   Color color;
   int reserved;
   BmpImage image;

   @Override
   public void parse(byte[] data, int offset, int length) throws WmfException, IOException {
      // bitmap offsets are relative to the record start, 8 bytes before the data
      int recordStart = offset - 8;
      // The fixed part spans 100 bytes: bounds at 0, destination origin at 16, destination size at
      // 24, rop at 32, source origin at 36, transform at 44, color at 68, reserved at 72, bitmap
      // offsets and sizes at 76 to 88, source size at 92.
      this.bounds = BinaryReader.readRectangle(data, offset);
      offset += 16;
      Point destOrigin = BinaryReader.readPoint(data, offset);
      offset += 4;
      offset += 4;
      Dimension destSize = BinaryReader.readDimension(data, offset);
      offset += 8;
      this.destRect = new Rectangle(destOrigin, destSize);
      this.rop = BinaryReader.readInt(data, offset);
      offset += 4;
      Point sourceOrigin = BinaryReader.readPoint(data, offset);
      offset += 4;
      offset += 4;

      this.transform = BinaryReader.readAffineTransform(data, offset);
      offset += 24;

      this.color = BinaryReader.readColor(data, offset);
      offset += 4;
      this.reserved = BinaryReader.readInt(data, offset);
      offset += 4;
      int bmiOffset = BinaryReader.readInt(data, offset);
      offset += 4;
      int bmiSize = BinaryReader.readInt(data, offset);
      offset += 4;
      int bmpOffset = BinaryReader.readInt(data, offset);
      offset += 4;
      int bmpSize = BinaryReader.readInt(data, offset);
      offset += 4;
      // The source origin was read at 36, but its size sits here at 92, so srcRect can only be
      // built now.
      Dimension sourceSize = BinaryReader.readDimension(data, offset);
      offset += 4;
      offset += 4;
      this.srcRect = new Rectangle(sourceOrigin, sourceSize);
      // Each span is checked against the whole array, not against length, before BmpImage reads
      // it; a failing span throws before image is assigned.
      checkRange(data, (long) recordStart + bmiOffset, bmiSize);
      checkRange(data, (long) recordStart + bmpOffset, bmpSize);
      int bmiStart = recordStart + bmiOffset;
      this.image = new BmpImage();
      this.image.readFromBuffer(data, bmiStart, bmiSize, recordStart + bmpOffset, bmpSize);
   }

   /**
    * Rejects a negative size, and a positive size reaching past the array end or starting below
    * zero; zero passes.
    */
   private static void checkRange(byte[] data, long start, int size) throws IOException {
      if (size < 0 || (size > 0 && (start < 0 || start + size > data.length))) {
         throw new IOException("Bitmap data lies outside the record buffer");
      }
   }

   @Override
   public int getType() {
      return 77;
   }

   @Override
   protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int index) throws WmfException {
      // Unlike BitBltRecord, the raster operation comes from the record and both rectangles are
      // passed as read.
      renderer.drawRaster(this.rop, this.image.getImage(), this.destRect, this.srcRect);
   }
}
