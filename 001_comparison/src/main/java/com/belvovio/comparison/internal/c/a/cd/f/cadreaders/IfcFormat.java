/*
 * Pairs the IFC product with the IFC2X3 and IFC4 formats and hands out an IfcLoader to read them.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * The IFC format.
 */
public class IfcFormat extends PaperToCadBase {

    @Override
    public CadProduct[] getChildren() {
        return new CadProduct[]{CadProduct.IFC};
    }

    @Override
    public ItemList<ImageFormat2> getItems() {
        // Built anew on each call, so a caller that changes the list leaves later calls
        // unaffected.
        ItemList<ImageFormat2> items = new ItemList<ImageFormat2>();
        items.addItem(ImageFormat2.IFC2X3);
        items.addItem(ImageFormat2.IFC4);

        return items;

    }

    /**
     * Returns an appropriate reader of this type.
     *
     * @return IfcLoader instance.
     */
    @Override
    public ObjectReader getReader() {
        // IfcLoader accepts only streams that start with ISO-10303-21 and whose header names a
        // supported schema.
        return new IfcLoader();
    }
}
