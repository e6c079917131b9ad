/*
 * Builds a raster image layer. createImageLayer makes the resource list and attaches it to a new
 * ChannelInfo, then applyBounds sets geometry, name, flags, opacity, visibility and four empty
 * channel buffers. applyBounds is public, so an existing layer can be given new bounds and fresh
 * channels the same way.
 */
package com.belvovio.comparison.internal.layers;

import com.belvovio.comparison.internal.imaging.core.psd.Rectangle2;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LayerTypeResource;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ChannelInfo;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.LayerData;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.collections3.ItemList;

public final class ImageLayerBuilder {
    private ImageLayerBuilder() { }

    public static ChannelInfo createImageLayer(int indexed, String title, Rectangle2 bounds, boolean fullSize) {
        ResourceBase[] resources = createLayerArray(indexed, fullSize);
        ChannelInfo resLayer = new ChannelInfo();
        resLayer.setResources(resources);
        applyBounds(resLayer, title, bounds);
        return resLayer;
    }

    /**
     * Overwrites every edge, the size and the channel array, so any earlier channel data on the
     * layer is replaced by new zero-filled arrays.
     */
    public static void applyBounds(ChannelInfo layer, String title, Rectangle2 bounds) {
        layer.setTop(bounds.getTop());
        layer.setLeft(bounds.getLeft());
        layer.setBottom(bounds.getBottom());
        layer.setRight(bounds.getRight());
        layer.getDimensions().setWidth(bounds.getWidth());
        layer.getDimensions().setHeight(bounds.getHeight());
        layer.setFlags(8);
        layer.setName(title);
        // (byte) -1 stores the bit pattern 0xFF, which reads as 255 when treated as unsigned.
        layer.setOpacity((byte) -1);
        layer.setVisible(true);

        // One byte per pixel: a 40x25 bounds gives 1000-byte buffers, and a zero-width or
        // zero-height bounds gives zero-length ones.
        int length = bounds.getWidth() * bounds.getHeight();
        // Four channels with ids -1, 0, 1 and 2, each holding two separate zero-filled buffers of
        // the same length.
        layer.setChannels(new LayerData[]{
                new LayerData((short) -1, new byte[length], new byte[length]),
                new LayerData((short) 0, new byte[length], new byte[length]),
                new LayerData((short) 1, new byte[length], new byte[length]),
                new LayerData((short) 2, new byte[length], new byte[length])
        });
    }

    /**
     * The first resource depends only on fullSize: 3 when false and 2 when true. The indexed
     * argument is passed on as the size of the shared fill set that follows.
     */
    private static ResourceBase[] createLayerArray(int indexed, boolean fullSize) {
        LayerTypeResource colorSpace;
        if (!fullSize) {
            colorSpace = LayerFactory.createIndexed(3);
        } else {
            colorSpace = LayerFactory.createIndexed(2);
        }
        ItemList<ResourceBase> list = new ItemList<ResourceBase>();
        list.addItem(colorSpace);
        list.addRange(LayerFactory.createFillSet(indexed));
        return list.toArray(new ResourceBase[0]);
    }
}
