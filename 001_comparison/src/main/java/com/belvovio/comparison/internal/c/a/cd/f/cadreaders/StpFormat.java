/*
 * Registers the STP format: it ties the format to CadProduct.STP, lists ImageFormat2.STP as its
 * only item, and supplies a new StpImageLoader on each getReader call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.collections3.ItemList;

public class StpFormat extends PaperToCadBase {

    @Override
    public CadProduct[] getChildren() {
        return new CadProduct[]{CadProduct.STP};
    }

    @Override
    public ItemList<ImageFormat2> getItems() {
        ItemList<ImageFormat2> whatList = new ItemList<ImageFormat2>();
        whatList.addItem(ImageFormat2.STP);
        return whatList;
    }

    @Override
    public ObjectReader getReader() {
        return new StpImageLoader();
    }

}
