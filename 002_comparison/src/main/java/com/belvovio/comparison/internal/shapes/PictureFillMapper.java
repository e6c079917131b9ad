/*
 * Reads and writes a picture fill as property records in a ColorSchemeAtom's property table.
 * readPictureFill rejects picture and OLE shapes, reads link properties through LabelLinkWriter,
 * reads crop sides only for ParagraphRunReader shapes and derives the fill mode from the fill
 * value. writePictureFill rewrites property 384 with the mode for shapes of none of those three
 * kinds, writes link properties, adds a lock record for picture shapes and rewrites the four crop
 * properties. Crop sides use 256 top, 257 bottom, 258 left and 259 right, holding fixed-point
 * fractions.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.ppt.records.FlaggedLongRecord;
import com.belvovio.comparison.internal.shapes.records.LockFlagsRecord;
import com.belvovio.comparison.internal.ppt.records.PropertyTable;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.shapes.runtime.system.InvalidPathException;
import com.belvovio.comparison.internal.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.shapes.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.bidi2.LittleEndianCodec;

class PictureFillMapper {
    static void readPictureFill(PictureFillImpl pictureFillFormat, ColorSchemeAtom tempPropertyContainer, long fill,
                                SlideContext slideContext) {
        // A null container gives an empty table, so every crop lookup below misses and the sides
        // are set to 0.
        PropertyTable propertyTable = tempPropertyContainer != null ?
                tempPropertyContainer.getColorSchemes() :
                new PropertyTable();
        // Picture and OLE shapes are refused before any property is read.
        if ((BitOps.isInstance(pictureFillFormat.getShape(), PictureShape.class) ||
                     BitOps.isInstance(pictureFillFormat.getShape(), OleObjectShape.class))) {
            throw new InvalidPathException();
        }

        int fillIndirectBlipIdMsoPropId;
        int fillIndirectStoreIdMsoPropId;
        int fillIndirectFlagsMsoPropId;
        // ParagraphRunReader shapes use ids 260–262 and all others 390–392; writePictureFill uses
        // the same split, except that it also gives OLE and picture shapes 260–262.
        if ((BitOps.isInstance(pictureFillFormat.getShape(), ParagraphRunReader.class))) {
            fillIndirectBlipIdMsoPropId = 260;
            fillIndirectStoreIdMsoPropId = 261;
            fillIndirectFlagsMsoPropId = 262;
        } else {
            fillIndirectBlipIdMsoPropId = 390;
            fillIndirectStoreIdMsoPropId = 391;
            fillIndirectFlagsMsoPropId = 392;
        }

        LabelLinkWriter.readLinks(pictureFillFormat.getFillFormat(), tempPropertyContainer, fillIndirectBlipIdMsoPropId,
                fillIndirectStoreIdMsoPropId, fillIndirectFlagsMsoPropId, slideContext);

        // Crop properties are read only for ParagraphRunReader shapes, matching the write side,
        // which throws if any other shape is cropped.
        if ((BitOps.isInstance(pictureFillFormat.getShape(), ParagraphRunReader.class))) {
            FlaggedLongRecord cropTopRecord = BitOps.castOrNull(propertyTable.getProperty(256),
                    FlaggedLongRecord.class);
            // A missing record, or one that is not a FlaggedLongRecord, gives 0; otherwise the
            // fixed-point fraction becomes a percentage, e.g. a fraction of 0.25 gives 25.
            pictureFillFormat.setCropTop(cropTopRecord != null ? (float) LittleEndianCodec.fixedToDouble(cropTopRecord.getValue()) * 100 : 0);

            FlaggedLongRecord cropBottomRecord = BitOps.castOrNull(propertyTable.getProperty(257),
                    FlaggedLongRecord.class);
            pictureFillFormat.setCropBottom(cropBottomRecord != null ? (float) LittleEndianCodec.fixedToDouble(cropBottomRecord.getValue()) * 100 : 0);

            FlaggedLongRecord cropLeftRecord = BitOps.castOrNull(propertyTable.getProperty(258),
                    FlaggedLongRecord.class);
            pictureFillFormat.setCropLeft(cropLeftRecord != null ?
                                                  (float) LittleEndianCodec.fixedToDouble(cropLeftRecord.getValue()) * 100 :
                                                  0);

            FlaggedLongRecord cropRightRecord = BitOps.castOrNull(
                    propertyTable.getProperty(259), FlaggedLongRecord.class);
            pictureFillFormat.setCropRight(cropRightRecord != null ? (float) LittleEndianCodec.fixedToDouble(cropRightRecord.getValue()) * 100 : 0);
        }

        // After BitOps.maskBits, 2 selects mode 0 and 3 selects mode 1, the values
        // writePictureFill stores; a value equal to the masked 4294967295 leaves the mode
        // unchanged, and anything else throws.
        if ((BitOps.maskBits(Long.valueOf(fill), 10) == 2L)) {
            pictureFillFormat.setPictureFillMode(0);
        } else if ((BitOps.maskBits(Long.valueOf(fill), 10) == 3L)) {
            pictureFillFormat.setPictureFillMode(1);
        } else if ((BitOps.maskBits(Long.valueOf(fill), 10) != BitOps.maskBits(Long.valueOf(4294967295L), 10))) {
            throw new InvalidElementException();
        }
    }

    static void writePictureFill(PictureFillImpl pictureFillFormat, ColorSchemeAtom tempPropertyContainer,
                                 SlideDrawingContext spContext) {
        if (pictureFillFormat == null) throw new NullArgumentException("pictureFillFormat");
        // tempPropertyContainer must be non-null, since it is dereferenced here. Property 384 is
        // removed first so that shapes which get no mode record carry no stale one.
        tempPropertyContainer.getColorSchemes().remove(384);
        if (!(pictureFillFormat.getShape() instanceof PictureShape || pictureFillFormat.getShape() instanceof OleObjectShape ||
                      pictureFillFormat.getShape() instanceof ParagraphRunReader)) {
            // Mode 0 is stored as 2 and mode 1 as 3; any other mode throws after 384 has already
            // been removed.
            switch (pictureFillFormat.getPictureFillMode()) {
                case 0:
                    tempPropertyContainer.getColorSchemes().put(new FlaggedLongRecord(384, 2L));
                    break;

                case 1:
                    tempPropertyContainer.getColorSchemes().put(new FlaggedLongRecord(384, 3L));
                    break;
                default:
                    throw new InvalidElementException();
            }
        }

        int pibMsoPropId;
        int pibNameMsoPropId;
        int pibFlagsMsoPropId;
        if ((BitOps.isInstance(pictureFillFormat.getShape(), ParagraphRunReader.class)) ||
                    (BitOps.isInstance(pictureFillFormat.getShape(), OleObjectShape.class))) {
            pibMsoPropId = 260;
            pibNameMsoPropId = 261;
            pibFlagsMsoPropId = 262;
        } else if ((BitOps.isInstance(pictureFillFormat.getShape(), PictureShape.class))) {
            pibMsoPropId = 260;
            pibNameMsoPropId = 261;
            pibFlagsMsoPropId = 262;
        } else {
            pibMsoPropId = 390;
            pibNameMsoPropId = 391;
            pibFlagsMsoPropId = 392;
        }

        LabelLinkWriter.writeLinks(pictureFillFormat.getFillFormat(), tempPropertyContainer, pibMsoPropId,
                pibNameMsoPropId, pibFlagsMsoPropId, spContext);

        // Picture shapes get property 319 replaced by a LockFlagsRecord marked locked and hidden.
        if ((BitOps.isInstance(pictureFillFormat.getShape(), PictureShape.class))) {
            tempPropertyContainer.getColorSchemes().remove(319);
            LockFlagsRecord rec = new LockFlagsRecord();
            rec.setLocked(true);
            rec.setHidden(true);
            tempPropertyContainer.getColorSchemes().add(rec);
        }

        // All four crop properties are removed for every shape, so an uncropped fill leaves none
        // behind.
        tempPropertyContainer.getColorSchemes().remove(258);
        tempPropertyContainer.getColorSchemes().remove(256);
        tempPropertyContainer.getColorSchemes().remove(259);
        tempPropertyContainer.getColorSchemes().remove(257);

        if (pictureFillFormat.getState().getCropRect().isCropped()) {
            // Only ParagraphRunReader shapes may carry a crop; any other cropped shape throws
            // after the old crop properties were removed.
            if (!(pictureFillFormat.getShape() instanceof ParagraphRunReader)) throw new InvalidPathException();
            // Each side is written only when its percentage exceeds 0.001 in magnitude, as a
            // fixed-point fraction, e.g. 25 becomes 0.25; an omitted side reads back as 0.
            if (MathHelper.abs(pictureFillFormat.getCropLeft()) > 0.001) {
                FlaggedLongRecord property = new FlaggedLongRecord(258,
                        LittleEndianCodec.doubleToFixed(pictureFillFormat.getCropLeft() / 100));
                tempPropertyContainer.getColorSchemes().add(property);
            }

            if (MathHelper.abs(pictureFillFormat.getCropTop()) > 0.001) {
                FlaggedLongRecord property = new FlaggedLongRecord(256,
                        LittleEndianCodec.doubleToFixed(pictureFillFormat.getCropTop() / 100));
                tempPropertyContainer.getColorSchemes().add(property);
            }

            if (MathHelper.abs(pictureFillFormat.getCropRight()) > 0.001) {
                FlaggedLongRecord property = new FlaggedLongRecord(259,
                        LittleEndianCodec.doubleToFixed(pictureFillFormat.getCropRight() / 100));
                tempPropertyContainer.getColorSchemes().add(property);
            }

            if (MathHelper.abs(pictureFillFormat.getCropBottom()) > 0.001) {
                FlaggedLongRecord property = new FlaggedLongRecord(257,
                        LittleEndianCodec.doubleToFixed(pictureFillFormat.getCropBottom() / 100));
                tempPropertyContainer.getColorSchemes().add(property);
            }
        }
    }
}
