/*
 * Converts a legacy group shape's picture properties into picture fill settings and picture
 * effects on a paragraph run. applyFormat reuses the run already attached to the context, or
 * creates and attaches one, and then calls prepare. A run whose fill type is already 4 or 5 is
 * only added to the slide. Otherwise fill, line and picture fill are read from the shape, and
 * duotone, brightness/contrast and mode items are appended from numbered properties and the binary
 * tag. fixedToPercent turns a 16.16 fixed-point value into a signed percentage.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.bidi2.GraphicsRenderer;
import com.belvovio.comparison.internal.bidi2.LittleEndianCodec;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.ppt.records.GroupShape;
import com.belvovio.comparison.internal.shapes.runtime.core.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.shapes.runtime.interop.BitOps;

class ShapeFormatter2 extends ShapeFormatterBase {
   static void applyFormat(ShapeContext2 shapeContext) {
      SlideContext relationContext = shapeContext.getRelations();
      GroupShape gp = BitOps.asType(shapeContext.getShape(), GroupShape.class);
      ParagraphRunReader run;
      if (shapeContext.getPresentationRef() != null) {
         run = BitOps.asType(shapeContext.getPresentationRef(), ParagraphRunReader.class);
      } else {
         run = shapeContext.getSlide().createRun();
         shapeContext.attachPresentation(run);
      }

      prepare(shapeContext);
      // Fill types 4 and 5 skip all the conversion below and only register the run with the slide.
      if (run.getFill() != null && (run.getFill().getType() == 4 || run.getFill().getType() == 5)) {
         shapeContext.getSlide().addRun(run);
      } else {
         run.getFillProperties().setFillType(5);
         run.getFillTarget().setPictureFillMode(1);
         PptFillConverter.readFill(run.fillSource, gp, relationContext);
         ShapeGeometry2 csGeometry = run.getGeometry();
         // The line reader is told whether the shape is mirrored an odd number of times: flipH XOR
         // flipV, so flipping both cancels out.
         LineFormatConverter.readLineFormat(
            run.getLine(), gp, relationContext, EnumConverter.convert(run.getFillProperties().getFillType()), csGeometry.getFlipH() == 1 ^ csGeometry.getFlipV() == 1
         );
         PictureFillMapper.readPictureFill((FillTarget)run.getFillTarget(), gp.getProperties(), 4294967295L, relationContext);
         if (gp.getProperties() != null) {
            // Property 263, when present, yields a duotone running from its colour to the same
            // colour with alpha 0.
            FlaggedLongRecord opagcol = BitOps.asType(gp.getProperties().getPropertySet().getProperty(263), FlaggedLongRecord.class);
            if (opagcol != null) {
               StrokeFactory baseColor = GraphicsRenderer.parse(opagcol.getValue()).build();
               StrokeFactory red = StrokeFactory.withAlpha(0, baseColor.build()).build();
               run.getFillTarget()
                  .getPictureFormat()
                  .getItems()
                  .addItem(new Duotone(baseColor.build(), red.build(), true, null));
            }
         }

         if (gp.getBinaryTag() != null && gp.getBinaryTag().getData() != null) {
            byte[] array = gp.getBinaryTag().getData().getBytes();
            // The uint16 counts at offsets 2 and 4 must each be at most 64. The length must equal
            // a 12-byte header plus 44 bytes per record; for example, counts 1 and 2 need 12 +
            // 3*44 = 144 bytes. This keeps every read below inside the array.
            if (array != null && array.length >= 12) {
               int newByte = LittleEndianCodec.readUInt16(array, 2);
               int val1 = LittleEndianCodec.readUInt16(array, 4);
               if (newByte <= 64 && val1 <= 64 && (newByte + val1) * 44 + 12 == array.length) {
                  int startByte = 12;
                  int intVal = 0;
                  int type = newByte;

                  // two record groups: the first has newByte entries, the second val1 entries, 44 bytes each
                  for (int items = 0; items < 2; items++) {
                     // type counts down the records left in the current group, and is reloaded
                     // with val1 for the second pass.
                     while (type > 0) {
                        intVal = LittleEndianCodec.readUInt16(array, startByte);
                        startByte += 2;
                        // Bit 0 of the record's leading uint16 marks an entry to convert; a record
                        // without it is skipped whole, 2 + 42 bytes.
                        if ((intVal & 1) != 0) {
                           byte valByte = array[startByte + 1];
                           byte r = array[startByte + 3];
                           byte g = array[startByte + 5];
                           startByte += 6;
                           long longVal = LittleEndianCodec.readUInt32(array, startByte);
                           startByte += 4;
                           StrokeFactory cl = StrokeFactory.DEFAULT.build();
                           int defaultValue = -1;
                           // A low 16-bit value below 8 picks an indexed colour through
                           // EnumConverter.fromIndex; otherwise the three bytes read above form an
                           // RGB colour.
                           if ((longVal & 65535L) < 8L) {
                              defaultValue = EnumConverter.fromIndex((int)(longVal & 65535L));
                           } else {
                              StrokeFactory.fromRgb(valByte & 0xFF, r & 0xFF, g & 0xFF).copyTo(cl);
                           }

                           valByte = array[startByte + 1];
                           r = array[startByte + 3];
                           g = array[startByte + 5];
                           // Together with the 2-byte flag and the 10 bytes already read, these 6
                           // + 4 + 22 bytes make each converted record 44 bytes long.
                           startByte += 6;
                           startByte += 4;
                           startByte += 22;
                           StrokeFactory secondColor = StrokeFactory.fromRgb(valByte & 0xFF, r & 0xFF, g & 0xFF).build();
                           // The duotone pairs the second colour with either the indexed colour or
                           // the RGB colour.
                           if (defaultValue != -1) {
                              run.getFillTarget()
                                 .getPictureFormat()
                                 .getItems()
                                 .addItem(new Duotone(secondColor.build(), defaultValue, false, null));
                           } else {
                              run.getFillTarget()
                                 .getPictureFormat()
                                 .getItems()
                                 .addItem(new Duotone(secondColor.build(), cl.build(), false, null));
                           }
                        } else {
                           startByte += 42;
                        }

                        type--;
                     }

                     type = val1;
                  }
               }
            }
         }

         if (gp != null && gp.getProperties() != null) {
            double scaledValue = 0.0;
            FlaggedLongRecord scaledRecord = BitOps.asType(gp.getProperties().getPropertySet().getProperty(265), FlaggedLongRecord.class);
            if (scaledRecord != null) {
               // Property 265 is a 16.16 fixed-point value times 200, rounded; for example, 0x8000
               // (0.5) gives 100.
               scaledValue = MathHelper.round(LittleEndianCodec.fixedToDouble(scaledRecord.getValue()) * 200.0);
            }

            double percentValue = 0.0;
            FlaggedLongRecord percentRecord = BitOps.asType(gp.getProperties().getPropertySet().getProperty(264), FlaggedLongRecord.class);
            if (percentRecord != null) {
               percentValue = fixedToPercent(percentRecord.getValue());
            }

            // A filter is added only when at least one of the two values is non-zero.
            if (percentValue != 0.0 || scaledValue != 0.0) {
               run.getFillTarget()
                  .getPictureFormat()
                  .getItems()
                  .addItem(new BrightnessContrastFilter((float)scaledValue, (float)percentValue, null));
            }

            FlaggedLongRecord modeRecord = BitOps.asType(gp.getProperties().getPropertySet().getProperty(319), FlaggedLongRecord.class);
            if (modeRecord != null) {
               // Only bits 1 and 2 of property 319 are read. A value of 4 adds a Rectangle2 item,
               // 6 adds it plus a 50 threshold filter, and 0 or 2 add nothing.
               switch ((int)(modeRecord.getValue() & 4294967295L & 6L & 4294967295L)) {
                  case 4:
                     run.getFillTarget().getPictureFormat().getItems().addItem(new Rectangle2(null));
                     break;
                  case 6:
                     run.getFillTarget().getPictureFormat().getItems().addItem(new Rectangle2(null));
                     run.getFillTarget().getPictureFormat().getItems().addItem(new ThresholdFilter(50.0F, null));
                     break;
                  default:
                     break;
               }
            }
         }
      }
   }

   /**
    * Maps the unsigned 16.16 value to -100..100, with 1.0 mapping to 0. Above 1.0 it gives 100 -
    * 100/x, so 0x20000 (2.0) gives 50. Below 1.0 it gives 100x - 100, so 0x8000 (0.5) gives -50.
    * Zero gives -100.
    */
   private static double fixedToPercent(long fixed16_16Value) {
      if ((fixed16_16Value & 4294967295L) == 65536L) {
         return 0.0;
      } else if ((fixed16_16Value & 4294967295L) == 0L) {
         return -100.0;
      } else {
         return (fixed16_16Value & 4294967295L) > 65536L
            ? MathHelper.round(100.0 - 6553600.0 / (fixed16_16Value & 4294967295L))
            : MathHelper.round((float)((fixed16_16Value & 4294967295L) * 100L & 4294967295L) / 65536.0F - 100.0F);
      }
   }
}
