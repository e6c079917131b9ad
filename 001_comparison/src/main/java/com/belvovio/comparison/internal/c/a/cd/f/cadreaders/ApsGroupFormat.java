/*
 * Registers the APS group format with its base class: it reports no products, lists ApsGroup as
 * its only image format, and hands out a new ApsGroupImageLoader on each getReader call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.collections3.ItemList;

public class ApsGroupFormat extends PaperToCadBase {

    /**
     * An empty array rather than null, so callers can iterate over the products without a null
     * check.
     */
    @Override
    public CadProduct[] getChildren() {
        return new CadProduct[0];
    }

    @Override
    public ItemList<ImageFormat2> getItems() {
        ItemList<ImageFormat2> whatList = new ItemList<ImageFormat2>();
        whatList.addItem(ImageFormat2.ApsGroup);
        return whatList;
    }

    @Override
    public ObjectReader getReader() {
        return new ApsGroupImageLoader();
    }

}
