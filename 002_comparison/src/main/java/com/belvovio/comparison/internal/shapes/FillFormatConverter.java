/*
 * Converts a picture fill between the PictureFillImpl/PictureFillLayout model and a serialized
 * fill description made of percent and fixed-point fields. readFillFormat resolves the fill name
 * through the document node map to an image part. It then picks fill mode 1 for fill kind 3 and
 * mode 0 otherwise, and for mode 0 derives the state's flag byte, scales and offsets from the
 * bitmap's pixel size and DPI. writeFillFormat goes the other way: it sets a transparency code for
 * each fill mode, fills the tile fields through writeTileFill for mode 0 and hands any image to
 * the PictureWriter last.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.dom.IndexedEntry;
import com.belvovio.comparison.internal.shapes.packaging.ImagePart;
import com.belvovio.comparison.internal.shapes.runtime.lang.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.ChartIllegalArgumentException;
import com.belvovio.comparison.internal.shapes.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.MathHelper;
import com.belvovio.comparison.internal.shapes.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;

class FillFormatConverter {
    public static void readFillFormat(PictureFillImpl pictureFillFormat, FillProperties2 effectiveFillProperties,
                                      PresentationContext presentationContext) {
        if (pictureFillFormat == null) throw new NullArgumentException("pictureFillFormat");
        if (effectiveFillProperties == null) throw new NullArgumentException("pictureFillFormatDeserializationContext");
        // presentationContext must be non-null. Only a name found in the node map whose entry
        // index also appears in the part list sets the image (findIndex gives -1 otherwise), so an
        // unmatched name leaves any existing image in place.
        if (presentationContext.getDocumentContext().getNodeMap().containsKey(effectiveFillProperties.getFillName())) {
            int index = TypeChecks.findIndex(((IndexedEntry) presentationContext.getDocumentContext().getNodeMap().get_Item(effectiveFillProperties.getFillName())).getIndex(),
                    presentationContext.getPresentationContext().getPartList());
            if (index != -1)
                pictureFillFormat.getFillFormat().setImage(new ImageFill(((ImagePart) presentationContext.getPresentationContext().getPartList().get_Item(index)).getPartName()));
        }
        // Fill kind 3 only switches to mode 1; flags, scales and offsets are left as they were in
        // that case.
        if (effectiveFillProperties.getFillKind() == 3) {
            pictureFillFormat.setPictureFillMode(1);
        } else {
            pictureFillFormat.setPictureFillMode(0);
            // The reference point goes through toFillRefPoint, so a value outside 0..9 throws
            // before any scale is set.
            pictureFillFormat.getState().setFlags(toFillRefPoint(effectiveFillProperties.getFillAlpha()));
            // Scales and offsets need the bitmap's size and DPI, so without a resolved image only
            // the mode and flags change.
            if (pictureFillFormat.getFillFormat().getImage() != null) {
                double startColor = TypeChecks.fromFixed(effectiveFillProperties.getStartColor());
                double endColor = TypeChecks.fromFixed(effectiveFillProperties.getEndColor());
                Bitmap bitmap = ((ImageFill) pictureFillFormat.getFillFormat().getImage()).getBitmap();
                float baseWidth = bitmap.getWidth();
                float baseHeight = bitmap.getHeight();
                // An unset or zero start value gives scale 1; otherwise scale = value × pixel
                // width / 96 / horizontal DPI, e.g. 2 for a 200 px bitmap at 96 DPI gives 2 × 200
                // / 96 / 96 ≈ 0.0434.
                if (DoubleUtil.isUnset(startColor) || (startColor == 0))
                    pictureFillFormat.getState().setScaleX(1);
                else {
                    pictureFillFormat.getState().setScaleX((float) (startColor * baseWidth / 96 / bitmap.getHorizontalDpi()));
                }
                // Same rule vertically, using pixel height and vertical DPI.
                if (DoubleUtil.isUnset(endColor) || (endColor == 0))
                    pictureFillFormat.getState().setScaleY(1);
                else {
                    pictureFillFormat.getState().setScaleY((float) (endColor * baseHeight / 96 / bitmap.getVerticalDpi()));
                }
                double offsetX = TypeChecks.fromPercent(effectiveFillProperties.getGradientStyle());
                double offsetY = TypeChecks.fromPercent(effectiveFillProperties.getImageName());
                // Offsets are set only when either percentage differs from 100; with both at 100
                // the previous offsets stay. They read the scales just set, so this step must
                // follow the scale steps: offset = percent / 100 × DPI × 96 / pixel size × scale.
                if ((offsetX != 100) || (offsetY != 100)) {
                    float originalWidth = bitmap.getHorizontalDpi() * 96 / baseWidth *
                                                  pictureFillFormat.getState().getScaleX();
                    float originalHeight = bitmap.getVerticalDpi() * 96 / baseHeight *
                                                   pictureFillFormat.getState().getScaleY();
                    pictureFillFormat.getState().setOffsetX(offsetX / 100 * originalWidth);
                    pictureFillFormat.getState().setOffsetY(offsetY / 100 * originalHeight);
                }
            }
        }
    }

    /**
     * Shifts the range 0..9 down by one onto -1..8, e.g. 5 becomes 4; any other input throws
     * ChartIllegalArgumentException.
     */
    private static byte toFillRefPoint(int fillImageRefPoint) {
        switch (fillImageRefPoint) {
            case 0:
                return -1;
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            case 9:
                return 8;
            default:
                throw new ChartIllegalArgumentException("fillImageRefPoint");
        }
    }

    public static void writeFillFormat(PictureFillLayout pictureFillFormat, FillFormatContext fillFormatContext,
                                       PictureWriter writer) {
        if (pictureFillFormat == null) throw new NullArgumentException("pictureFillFormat");
        if (fillFormatContext == null) throw new NullArgumentException("fillFormatContext");
        // Mode 0 sets transparency 2 and the tile fields in writeTileFill, mode 1 sets 3 and any
        // other mode sets 1; the image is written afterwards whatever the mode.
        switch (pictureFillFormat.getPictureFillMode()) {
            case 0:
                writeTileFill(pictureFillFormat, fillFormatContext);
                break;
            case 1:
                fillFormatContext.setTransparency(3);
                break;
            default:
                fillFormatContext.setTransparency(1);
                break;
        }
        // writer is only dereferenced when an image is present, so it is only required for fills
        // that have one.
        if (pictureFillFormat.getFillFormat().getImage() != null) {
            writer.writeImageFill(fillFormatContext, pictureFillFormat.getFillFormat().getImage());
        }
    }

    /**
     * Requires the layout to also be a PictureFormat, since it casts; its contrast and brightness
     * act as the horizontal and vertical scale factors, and its scaleX/scaleY as the offsets.
     */
    private static void writeTileFill(PictureFillLayout pictureFillLayout, FillFormatContext fillFormatContext) {
        PictureFormat pictureFormatLink = (PictureFormat) pictureFillLayout;
        fillFormatContext.setTransparency(2);
        fillFormatContext.setAlignment(FillModeTable.MODE_LOOKUP.get_Item(pictureFormatLink.getQuality()).intValue());
        // Transparency and alignment are set even without an image; only the size-dependent fields
        // need the bitmap.
        if (pictureFillLayout.getFillFormat().getImage() == null)
            return;
        Bitmap bitmap = ((ImageFill) pictureFillLayout.getFillFormat().getImage()).getBitmap();
        float baseWidth = bitmap.getWidth();
        float baseHeight = bitmap.getHeight();
        // originalWidth = horizontal DPI × 96 / pixel width × contrast, the same base form that
        // readFillFormat uses for offsets.
        double originalWidth = bitmap.getHorizontalDpi() * 96 / baseWidth *
                                       pictureFormatLink.getContrast();
        double originalHeight = bitmap.getVerticalDpi() * 96 / baseHeight *
                                        pictureFormatLink.getBrightness();
        // Offsets become rounded percentages of that base before BitOps.truncateInt; e.g. a scaleX
        // equal to originalWidth yields 100.
        int offsetX = BitOps.truncateInt(MathHelper.roundToInt(pictureFormatLink.getScaleX() / originalWidth * 100), 14);
        int offsetY = BitOps.truncateInt(MathHelper.roundToInt(pictureFormatLink.getScaleY() / originalHeight * 100), 14);
        // When both percentages are 100 none of the four string fields is set, matching the read
        // side, which only applies offsets when one of them differs from 100.
        if ((offsetX != 100) || (offsetY != 100)) {
            fillFormatContext.setStartColor(TypeChecks.toFixedString(originalWidth));
            fillFormatContext.setEndColor(TypeChecks.toFixedString(originalHeight));
            fillFormatContext.setGradientStyle(TypeChecks.toPercentString(offsetX));
            fillFormatContext.setImageName(TypeChecks.toPercentString(offsetY));
        }
    }
}
