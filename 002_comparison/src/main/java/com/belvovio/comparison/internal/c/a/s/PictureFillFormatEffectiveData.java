/*
 * Holds the resolved state of a picture fill: a nested picture with its effects, crop and tile
 * rectangles, fill mode, stretch and tile scales, alignment, tile flip and dpi. load fills it from
 * a PictureFillFormat and its fill data, and copyFrom fills it from another instance. In both
 * cases the nested picture and rectangles are updated in place and the scalars are overwritten.
 * Equality is checked field by field, and slide updates are passed on to the nested picture.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.RectangleF;

public class PictureFillFormatEffectiveData extends BaseEffectiveData implements IPictureFillFormatEffectiveData {
    /**
     * Created once and then only updated in place, so references handed out by getPicture stay
     * current.
     */
    private PictureEffectiveData picture;
    /**
     * Holds edges as fractions: left and top are measured from the origin, while right and bottom
     * are positions, so their insets are 1 minus the value.
     */
    private CropRectangle cropRect;
    private CropRectangle tileRect;
    private int pictureFillMode;
    private double scaleX;
    private double scaleY;
    /**
     * Tile scales default to 1; scaleX, scaleY, fill mode and dpi stay 0 until loaded.
     */
    private float tileScaleX;
    private float tileScaleY;
    private int alignment;
    private byte tileFlip;
    private int dpi;

    /**
     * Builds the nested objects and defaults; nothing is read from the given fill format here.
     */
    PictureFillFormatEffectiveData(FillFormatEffectiveData fillFormat) {
        initFields();
    }

    private void initFields() {
        picture = new PictureEffectiveData();
        cropRect = new CropRectangle();
        tileRect = new CropRectangle();
        tileScaleX = 1.0F;
        tileScaleY = 1.0F;
        alignment = 0;
        tileFlip = 0;
    }

    @Override
    public final int getDpi() {
        return dpi;
    }

    @Override
    public final int getPictureFillMode() {
        return pictureFillMode;
    }

    @Override
    public final IPictureEffectiveData getPicture() {
        return picture;
    }

    public final float getCropLeft() {
        // Converts a fraction to percent; for example, left 0.1 gives 10.
        return cropRect.getLeft() * 100.0F;
    }

    public final float getCropTop() {
        return cropRect.getTop() * 100.0F;
    }

    public final float getCropRight() {
        // Right is stored as an edge position, so right 0.85 gives an inset of 15 percent.
        return (1.0F - cropRect.getRight()) * 100.0F;
    }

    public final float getCropBottom() {
        return (1.0F - cropRect.getBottom()) * 100.0F;
    }

    final CropRectangle getCropRect() {
        return cropRect;
    }

    final CropRectangle getTileRect() {
        return tileRect;
    }

    final double getScaleX() {
        return scaleX;
    }

    final double getScaleY() {
        return scaleY;
    }

    final float getTileScaleX() {
        return tileScaleX;
    }

    final float getTileScaleY() {
        return tileScaleY;
    }

    final int getAlignment() {
        return alignment;
    }

    final byte getTileFlip() {
        return tileFlip;
    }

    /**
     * Returns the specified source size cropped by the crop rectangle of this object.
     *
     * @param imageWidth Original picture width.
     * @param imageHeight Original picture height.
     * @return Real size after cropping.
     */
    final RectangleF cropToSize(int imageWidth, int imageHeight) {
        return cropRect.crop(new RectangleF(0.0F, 0.0F, imageWidth, imageHeight));
    }

    void copyFromEffective(PictureFillFormatEffectiveData pictureFillFormatEffective) {
        // A null source leaves every field unchanged.
        if (pictureFillFormatEffective == null) {
            return;
        }

        // Nested objects are copied into in place rather than replaced.
        picture.copyFromEffective(pictureFillFormatEffective.picture);
        cropRect.copyFrom(pictureFillFormatEffective.cropRect);

        pictureFillMode = pictureFillFormatEffective.getPictureFillMode();
        tileRect.copyFrom(pictureFillFormatEffective.tileRect);
        scaleX = pictureFillFormatEffective.getScaleX();
        scaleY = pictureFillFormatEffective.getScaleY();
        tileScaleX = pictureFillFormatEffective.getTileScaleX();
        tileScaleY = pictureFillFormatEffective.getTileScaleY();
        alignment = pictureFillFormatEffective.getAlignment();
        tileFlip = pictureFillFormatEffective.getTileFlip();
        dpi = pictureFillFormatEffective.getDpi();
    }

    void copyFromFormat(PictureFillFormat pictureFillFormat) {
        // The base state is loaded before the null check, so it runs even for a null format.
        super.load(pictureFillFormat);

        if (pictureFillFormat == null) {
            return;
        }

        // The format's picture must be a Picture, or the cast throws.
        picture.copyFromPicture((Picture) pictureFillFormat.getPicture());
        cropRect.copyFrom(pictureFillFormat.getFillData().getCropRect());

        pictureFillMode = pictureFillFormat.getPictureFillMode();

        tileRect.copyFrom(pictureFillFormat.getFillData().getTileRect());
        scaleX = pictureFillFormat.getFillData().getScaleX();
        scaleY = pictureFillFormat.getFillData().getScaleY();
        tileScaleX = pictureFillFormat.getFillData().getTileScaleX();
        tileScaleY = pictureFillFormat.getFillData().getTileScaleY();
        alignment = pictureFillFormat.getFillData().getAlignment();
        tileFlip = pictureFillFormat.getFillData().getTileFlip();
        dpi = pictureFillFormat.getDpi();
    }

    @Override
    void updateFromSlide(IBaseSlide sl, RenderContext renderContext) {
        picture.updateFromSlide(sl, renderContext);
    }

    @Override
    void detachSlide(IBaseSlide sourceSlide) {
        picture.detachSlide(sourceSlide);
    }

    /**
     * Returns false for null and otherwise stops at the first difference. Scalars are compared
     * with !=, so float and double scales must match exactly, and a NaN scale never matches.
     */
    boolean equalsFillFormat(PictureFillFormatEffectiveData pictureFillFormatEffective) {
        if (pictureFillFormatEffective == null) {
            return false;
        }

        if (!picture.equalsPicture(pictureFillFormatEffective.picture)) {
            return false;
        }

        if (!cropRect.isEqual(pictureFillFormatEffective.cropRect)) {
            return false;
        }

        if (!tileRect.isEqual(pictureFillFormatEffective.tileRect)) {
            return false;
        }

        if (pictureFillMode != pictureFillFormatEffective.pictureFillMode) {
            return false;
        }

        if (scaleX != pictureFillFormatEffective.scaleX) {
            return false;
        }

        if (scaleY != pictureFillFormatEffective.scaleY) {
            return false;
        }

        if (tileScaleX != pictureFillFormatEffective.tileScaleX) {
            return false;
        }

        if (tileScaleY != pictureFillFormatEffective.tileScaleY) {
            return false;
        }

        if (alignment != pictureFillFormatEffective.alignment) {
            return false;
        }

        if (tileFlip != pictureFillFormatEffective.tileFlip) {
            return false;
        }

        if (dpi != pictureFillFormatEffective.dpi) {
            return false;
        }
        return true;
    }

    @Override
    boolean isEqualTo(BaseEffectiveData o) {
        // An argument of any other type makes the cast throw.
        return equalsFillFormat((PictureFillFormatEffectiveData) o);
    }

    @Override
    void load(Object obj) {
        // Only a PictureFillFormat is accepted; any other object makes the cast throw.
        copyFromFormat((PictureFillFormat) obj);
    }

    @Override
    void copyFrom(BaseEffectiveData baseEffectiveData) {
        copyFromEffective((PictureFillFormatEffectiveData) baseEffectiveData);
    }
}
