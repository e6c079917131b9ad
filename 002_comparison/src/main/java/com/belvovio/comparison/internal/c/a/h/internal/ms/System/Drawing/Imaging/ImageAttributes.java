package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ICloneable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;

/**
 * Contains information about how bitmap and metafile colors are manipulated during rendering.
 */
public final class ImageAttributes implements ICloneable, IDisposable {
    /**
     * One attribute set per adjust type: defaultAttribute is type 0 and attribute1 to attribute4
     * are types 1 to 4. Each set is created on first use by getAttribute.
     */
    private ImageAttribute defaultAttribute, attribute1, attribute2, attribute3, attribute4;
    /**
     * Indicates how wrap modes should be interpreted.
     */
    public int wrapMode = 4;
    public Color color;

    /**
     * Per-type color settings. Matrices, the remap table and the palette are held by reference.
     * clrLow and clrHigh are owned objects that are written into and never replaced.
     */
    public final class ImageAttribute {
        public ColorMatrix clrMatrix, gMatrix;
        public int clrMatrixFlag;
        public float thresh;
        boolean useGamma = false;
        public float gamma;
        public int clrChannelFlags;
        public String clrProfileFilename;

        public Color clrLow = new Color(), clrHigh = new Color();
        public ColorMap[] clrMap;
        public boolean bClamp, bNoOp;

        public ColorPalette clrPalette;

        /**
         * The copy shares clrMatrix, gMatrix, clrMap and clrPalette with this instance, so
         * changing an element of a shared matrix or map affects both. clrLow and clrHigh are
         * written into the new object's own Color instances.
         */
        public ImageAttribute Clone() {
            ImageAttribute attribute = new ImageAttribute();

            attribute.clrMatrix = clrMatrix;
            attribute.clrMatrixFlag = clrMatrixFlag;
            attribute.gMatrix = gMatrix;
            attribute.thresh = thresh;
            attribute.useGamma = useGamma;
            attribute.gamma = gamma;
            attribute.clrChannelFlags = clrChannelFlags;
            attribute.clrProfileFilename = clrProfileFilename;

            clrLow.CloneTo(attribute.clrLow);
            clrHigh.CloneTo(attribute.clrHigh);

            attribute.clrMap = clrMap;
            attribute.bClamp = bClamp;

            attribute.clrPalette = clrPalette;
            attribute.bNoOp = bNoOp;

            return attribute;
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public Object deepClone() {
        // Each attribute set is copied through ImageAttribute.Clone, so the copy still shares
        // matrices, remap tables and palettes with this object.
        ImageAttributes attributes = new ImageAttributes();

        attributes.defaultAttribute = ((defaultAttribute != null) ? defaultAttribute.Clone() : null);
        attributes.attribute1 = ((attribute1 != null) ? attribute1.Clone() : null);
        attributes.attribute2 = ((attribute2 != null) ? attribute2.Clone() : null);
        attributes.attribute3 = ((attribute3 != null) ? attribute3.Clone() : null);
        attributes.attribute4 = ((attribute4 != null) ? attribute4.Clone() : null);

        attributes.color = ((color != null) ? color.Clone() : null);
        attributes.wrapMode = wrapMode;

        return attributes;
    }

    /**
     * Type 0 replaces defaultAttribute with a fresh copy on every call, so a reference returned
     * earlier no longer belongs to this object; set fields on the latest result. Types 1 to 4 are
     * seeded from the current default on first access only, and keep their own settings after
     * that. Any other type returns null, so the setters below throw NullPointerException for it.
     */
    public ImageAttribute getAttribute(int type) {
        // Get the correct image attribute
        ImageAttribute attribute = (defaultAttribute != null) ? defaultAttribute : new ImageAttribute();

        switch (type) {
            case 0:
                defaultAttribute = attribute.Clone();
                return defaultAttribute;

            case 1:
                attribute1 = ((attribute1 != null) ? attribute1 : attribute.Clone());
                return attribute1;

            case 2:
                attribute2 = ((attribute2 != null) ? attribute2 : attribute.Clone());
                return attribute2;

            case 3:
                attribute3 = ((attribute3 != null) ? attribute3 : attribute.Clone());
                return attribute3;

            case 4:
                attribute4 = ((attribute4 != null) ? attribute4 : attribute.Clone());
                return attribute4;
        }

        return null;
    }

    /**
     * Sets the color-adjustment matrix to be used in color adjustment of subsequent rendering operations only for the Default ColorAdjustType.
     *
     * @param newColorMatrix The color-adjustment matrix to set
     */
    public void setColorMatrix(ColorMatrix newColorMatrix) {
        setColorMatrix(newColorMatrix, 0, 0);
    }

    /**
     * Sets the color-adjustment matrix to be used in color adjustment of subsequent rendering operations only for the selected ColorAdjustType.
     *
     * @param newColorMatrix The color-adjustment matrix to set
     * @param mode           The color matrix flag
     * @param type           The type of actual GDI+ colour adjustment to use
     */
    public void setColorMatrix(ColorMatrix newColorMatrix, int mode, int type) {
        // getAttribute is called once per field. For type 0 the second call copies the object the
        // first call updated, so the matrix carries over to the stored set.
        getAttribute(type).clrMatrix = newColorMatrix;
        getAttribute(type).clrMatrixFlag = mode;
    }

    /**
     * Sets the low color and high color of the color range to be used in color adjustment of subsequent rendering operations only for the Default ColorAdjustType.
     *
     * @param clrLow  Color to set as the low color of the range.
     * @param clrHigh Color to set as the high color of the range.
     */
    public void setColorKey(Color clrLow, Color clrHigh) {
        // The caller's colors are cloned before the three-argument overload reads and stores them.
        setColorKey(clrLow.Clone(), clrHigh.Clone(), 0);
    }

    /**
     * Sets the low color and high color of the color range to be used in color adjustment of subsequent rendering operations only for the selected ColorAdjustType.
     *
     * @param clrLow  Color to set as the low color of the range.
     * @param clrHigh Color to set as the high color of the range.
     * @param type    The type of actual GDI+ colour adjustment to use
     */
    public void setColorKey(Color clrLow, Color clrHigh, int type) {
        // The low color must not exceed the high color in any channel
        if (((clrLow.getR() & 255) <= (clrHigh.getR() & 255)) && ((clrLow.getG() & 255) <= (clrHigh.getG() & 255))
                && ((clrLow.getB() & 255) <= (clrHigh.getB() & 255))) {
            // The check above masks each channel with 255, so channels compare as 0 to 255 even if
            // a getter yields a negative value: -56 & 255 is 200. Equal low and high colors pass.
            // The colors are copied into the stored ones and the caller's objects are not kept.
            clrLow.CloneTo(getAttribute(type).clrLow);
            clrHigh.CloneTo(getAttribute(type).clrHigh);
        } else {
            // Nothing has been stored at this point, so a rejected range leaves the previous key
            // in place.
            throw new ArgumentException();
        }
    }

    /**
     * Sets a color-remap table to be used in color adjustment of subsequent rendering operations only for the Default ColorAdjustType.
     *
     * @param map The array of ColorMaps to set
     */
    public void setRemapTable(ColorMap[] map) {
        setRemapTable(map, 0);
    }

    /**
     * Sets a color-remap table to be used in color adjustment of subsequent rendering operations only for the selected ColorAdjustType.
     *
     * @param map  The array of ColorMaps to set
     * @param type The type of actual GDI+ colour adjustment to use
     */
    public void setRemapTable(ColorMap[] map, int type) {
        // The array is stored by reference, so later changes to its elements are seen through
        // clrMap.
        getAttribute(type).clrMap = map;
    }
}
