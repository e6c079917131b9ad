package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Declares glTF as a format but offers no reader, so callers must handle the null from getReader
 * before trying to load.
 */
public class GltfFormat extends PaperToCadBase {
    @Override
    public CadProduct[] getChildren() {
        return new CadProduct[]{CadProduct.GLB_GLTF};
    }

    @Override
    public ItemList<ImageFormat2> getItems() {
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        ItemList<ImageFormat2> items = new ItemList<ImageFormat2>();
        items.addItem(ImageFormat2.GLTF);

        return items;

    }

    /**
     * Returns an appropriate reader of this type.
     *
     * @return Always null; there is no reader for this format.
     */
    @Override
    public ObjectReader getReader() {
        return null;
    }
}
