/*
 * Static factory for the small resource objects that make up layer resource lists. Each createX
 * method forwards its argument to a constructor, each createDefaultX fixes that argument to a
 * constant, and createFillSet strings eight of the defaults together in a fixed order.
 * FillFactory, ImageLayerBuilder and TextLayers append that set to their own lists. hashLatin1
 * turns a four-character tag into an int used as a resource key.
 */
package com.belvovio.comparison.internal.layers;

import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DataBlock;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.FillBase;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.FillStyle;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ImageFill;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ItemCollection;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LayerFlagsResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LayerIdResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LayerTypeResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.PointResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.StringResource;
import com.belvovio.comparison.internal.imaging.core.psd.format.conversion.ByteConverter;
import com.belvovio.comparison.internal.imaging.core.psd.format.encoding.Encoding;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.collections3.ItemList;

public final class LayerFactory {
    private LayerFactory() {
    }

    // Reads the first four Latin-1 bytes of the value as an integer key
    public static int hashLatin1(String value) {
        Encoding encoding = Encoding.getEncoding("Latin1");
        byte[] bytes = encoding.getBytes(value);
        // TextLayers passes four-character tags such as "FMsk" and "Patt", so the encoded array
        // holds exactly the four bytes read from offset 0.
        return ByteConverter.toInt32(bytes, 0);
    }

    public static StringResource createTextItem(String value) {
        StringResource resource = new StringResource();
        resource.setString(value);
        return resource;
    }

    public static LayerTypeResource createIndexed(int val) {
        return new LayerTypeResource(val);
    }

    public static LayerIdResource createSized(int val) {
        return new LayerIdResource(val);
    }

    public static DataBlock createDataBlock(boolean smooth) {
        return new DataBlock(smooth);
    }

    /**
     * The data block is the only default built with true. The image fill, the fill base and all
     * three layer flags default to false.
     */
    public static DataBlock createDefaultDataBlock() {
        DataBlock dataBlock = createDataBlock(true);
        return dataBlock;
    }

    public static ImageFill createImageFill(boolean value) {
        return new ImageFill(value);
    }

    public static ImageFill createDefaultImageFill() {
        ImageFill imageFill = createImageFill(false);
        return imageFill;
    }

    public static FillBase createFillBase(boolean val) {
        return new FillBase(val);
    }

    public static FillBase createDefaultFillBase() {
        FillBase fillBase = createFillBase(false);
        return fillBase;
    }

    public static LayerFlagsResource createLayerFlags(boolean visible, boolean obsolete, boolean pixelDataIrrelevant) {
        return new LayerFlagsResource(visible, obsolete, pixelDataIrrelevant);
    }

    /**
     * All three flags are off: not visible, not obsolete, and pixel data not marked irrelevant.
     */
    public static LayerFlagsResource createDefaultLayerFlags() {
        LayerFlagsResource flags = createLayerFlags(false, false, false);
        return flags;
    }

    public static FillStyle createFillStyle(short fillType) {
        return new FillStyle(fillType);
    }

    /**
     * Uses fill style 0, cast to short because createFillStyle takes a short.
     */
    public static FillStyle createDefaultFillStyle() {
        FillStyle fillStyle = createFillStyle((short) 0);
        return fillStyle;
    }

    public static ItemCollection createItemCollection() {
        return new ItemCollection();
    }

    /**
     * Returns a new list on every call, so callers can addRange it into their own lists without
     * sharing it. Only the first item depends on size. The rest follow in this order: data block,
     * image fill, fill base, layer flags, fill style, an empty item collection, and a point at (0,
     * 0).
     */
    public static ItemList<ResourceBase> createFillSet(int size) {
        ItemList<ResourceBase> set = new ItemList<ResourceBase>();
        set.addItem(createSized(size));
        set.addItem(createDefaultDataBlock());
        set.addItem(createDefaultImageFill());
        set.addItem(createDefaultFillBase());
        set.addItem(createDefaultLayerFlags());
        set.addItem(createDefaultFillStyle());
        set.addItem(createItemCollection());
        set.addItem(createDefaultPoint());
        return set;
    }

    public static PointResource createPoint(double x, double y) {
        return new PointResource(x, y);
    }

    /**
     * The int literals widen to double for createPoint.
     */
    public static PointResource createDefaultPoint() {
        PointResource point = createPoint(0, 0);
        return point;
    }
}
