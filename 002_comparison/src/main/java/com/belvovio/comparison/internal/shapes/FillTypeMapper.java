/*
 * Maps a picture fill to and from a BlipFill element that holds link data, an optional crop, a raw
 * DPI and either a tile or a stretch child. readTileOrStretch copies these into the
 * PictureFillFormat and its PictureFillState and selects the mode from the child's name through
 * MODE_LOOKUP. writeTileOrStretch writes the same fields back and chooses the child from the
 * current mode. Both cast the format to PictureFillImpl to reach its state. Tile scales are
 * percentages in the element and factors in the state, so reading divides by 100 and writing
 * multiplies by 100.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.BlipFill;
import com.belvovio.comparison.internal.spreadsheet.model.FillRect;
import com.belvovio.comparison.internal.spreadsheet.model.ShapeTransform;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.lang.NameIndex;
import com.belvovio.comparison.internal.shapes.runtime.system.BoundsChecker;
import com.belvovio.comparison.internal.shapes.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.InvalidElementException;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;

class FillTypeMapper {
    /**
     * Index 0 is tile and 1 is stretch; these indices are the cases of the switch in
     * readTileOrStretch.
     */
    private static final NameIndex MODE_LOOKUP = new NameIndex("tile", "stretch");

    public static void readTileOrStretch(PictureFillFormat pictureFillFormat, BlipFill blipFillFormat,
                                         ChartFormatSettings slideContext) {
        // A null BlipFill leaves the format untouched, mode included.
        if (blipFillFormat == null) return;
        PictureFillState state = ((PictureFillImpl) pictureFillFormat).getState();
        DataPointLinkWriter.loadLinkData(pictureFillFormat.getFillFormat(), blipFillFormat.getLinkData(), slideContext);
        // Crop is copied only when present, so an absent crop keeps the previous crop values.
        if (blipFillFormat.getCrop() != null) {
            pictureFillFormat.setCropLeft(blipFillFormat.getCrop().getLeft());
            pictureFillFormat.setCropTop(blipFillFormat.getCrop().getTop());
            pictureFillFormat.setCropRight(blipFillFormat.getCrop().getRight());
            pictureFillFormat.setCropBottom(blipFillFormat.getCrop().getBottom());
        }
        // 4294967295 (0xFFFFFFFF) marks an unset DPI.
        pictureFillFormat.setDpi(blipFillFormat.getDpiRaw() == 4294967295L ?
                                         -1 :
                                         (int) (blipFillFormat.getDpiRaw() & 0xFFFFFFFFL));
        // Mode 1 and an empty tile rect are set before the child is examined, so a BlipFill
        // without a child reads as stretch with a cleared tile rect.
        pictureFillFormat.setPictureFillMode(1);
        state.getTileRect().clear();
        if (blipFillFormat.getFillElement() != null) {
            switch (FillTypeMapper.MODE_LOOKUP.indexOf(blipFillFormat.getFillElement().getName())) {
                case 0: {
                    ShapeTransform shapeTransform = (ShapeTransform) blipFillFormat.getFillElement().getElement();
                    pictureFillFormat.setPictureFillMode(0);
                    // Unset translations fall back to BitOps.wrapBits applied to 0, and
                    // out-of-range scales to BitOps.wrapBitsFloat applied to 1; valid scales are
                    // percentages turned into factors, e.g. 50 becomes 0.5.
                    state.setOffsetX(DoubleUtil.isUnset(shapeTransform.getTranslateX()) ?
                                             BitOps.wrapBits(Integer.valueOf(0), 9) :
                                             shapeTransform.getTranslateX());
                    state.setOffsetY(DoubleUtil.isUnset(shapeTransform.getTranslateY()) ?
                                             BitOps.wrapBits(Integer.valueOf(0), 9) :
                                             shapeTransform.getTranslateY());
                    state.setScaleX(BoundsChecker.isOutOfRange(shapeTransform.getScaleX()) ?
                                            BitOps.wrapBitsFloat(Integer.valueOf(1), 9) :
                                            shapeTransform.getScaleX() /
                                                    100);
                    state.setScaleY(BoundsChecker.isOutOfRange(shapeTransform.getScaleY()) ?
                                            BitOps.wrapBitsFloat(Integer.valueOf(1), 9) :
                                            shapeTransform.getScaleY() /
                                                    100);
                    // A value of -1 in flip or align is read as 0.
                    state.setAlignment(shapeTransform.getFlip() == -1 ? 0 : shapeTransform.getFlip());
                    state.setFlags(shapeTransform.getAlign() == -1 ? ((byte) 0) : shapeTransform.getAlign());
                    break;
                }
                case 1: {
                    FillRect fillRect = (FillRect) blipFillFormat.getFillElement().getElement();
                    pictureFillFormat.setPictureFillMode(1);
                    FillRectCopier.copyFillRect(state.getTileRect(), fillRect.getFillRect());
                    break;
                }
                // Any child name other than tile or stretch throws, quoting the name in the
                // message.
                default: {
                    throw new InvalidElementException(StringUtil.concat("Unknown element \"",
                            blipFillFormat.getFillElement().getName(), "\""));
                }
            }

        }
    }

    public static void writeTileOrStretch(PictureFillFormat pictureFillFormat, BlipFill blipFillFormat,
                                          PresentationExportContext slideContext) {
        PictureFillState state = ((PictureFillImpl) pictureFillFormat).getState();
        // A DPI equal to the DEFAULT instance's (96) is written as the unset marker 4294967295;
        // other values pass through BitOps.maskBits.
        blipFillFormat.setDpiRaw((pictureFillFormat.getDpi() == PictureFill2.DEFAULT.getDpi() ?
                4294967295L :
                BitOps.maskBits(Integer.valueOf(pictureFillFormat.getDpi()), 9)));
        DataPointLinkWriter.saveLinkData(pictureFillFormat.getFillFormat(), blipFillFormat.getLinkOut(), slideContext);
        // Crop is written only when the state's crop rect reports a crop; getCropOut is reset
        // first, then the four sides are set through getCrop.
        if (state.getCropRect().isCropped()) {
            blipFillFormat.getCropOut().reset();
            blipFillFormat.getCrop().setLeft(pictureFillFormat.getCropLeft());
            blipFillFormat.getCrop().setTop(pictureFillFormat.getCropTop());
            blipFillFormat.getCrop().setRight(pictureFillFormat.getCropRight());
            blipFillFormat.getCrop().setBottom(pictureFillFormat.getCropBottom());
        }
        // Mode 0 fills the tile element from the state, turning factors back into percentages (0.5
        // becomes 50); mode 1 copies the tile rect into the stretch element; any other mode writes
        // no child.
        if (pictureFillFormat.getPictureFillMode() == 0) {
            ShapeTransform shapeTransform = (ShapeTransform) blipFillFormat.getFillElementOut().getElementByName("tile")
                                                                           .getElement();
            shapeTransform.setTranslateX(state.getOffsetX());
            shapeTransform.setTranslateY(state.getOffsetY());
            shapeTransform.setScaleX(state.getScaleX() * 100);
            shapeTransform.setScaleY(state.getScaleY() * 100);
            shapeTransform.setFlip(state.getAlignment());
            shapeTransform.setAlign(state.getFlags());
        } else if (pictureFillFormat.getPictureFillMode() == 1) {
            FillRect fillRect = (FillRect) blipFillFormat.getFillElementOut().getElementByName("stretch").getElement();

            FillRectCopier.copyFillRect(state.getTileRect(), fillRect.getFillRectFactory());
        }
    }
}
