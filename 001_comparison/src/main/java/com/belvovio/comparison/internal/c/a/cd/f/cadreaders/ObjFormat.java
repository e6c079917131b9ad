/*
 * Links the OBJ product to the single OBJ format and returns an ObjLoader for reading it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * The OBJ format.
 */
public class ObjFormat extends PaperToCadBase {

    @Override
    public CadProduct[] getChildren() {
        return new CadProduct[]{CadProduct.OBJ};
    }

    @Override
    public ItemList<ImageFormat2> getItems() {
        // Each call returns its own list holding only OBJ.
        ItemList<ImageFormat2> items = new ItemList<ImageFormat2>();
        items.addItem(ImageFormat2.OBJ);

        return items;

    }

    /**
     * Returns an appropriate reader of this type.
     *
     * @return ObjLoader instance.
     */
    @Override
    public ObjectReader getReader() {
        // ObjLoader accepts a stream when a trial parse yields a root with at least one item.
        return new ObjLoader();
    }
}
