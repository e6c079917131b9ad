/*
 * Registers the STL format: it ties the format to CadProduct.STL, lists ImageFormat2.STL as its
 * only item, and supplies a new StlImageLoader on each getReader call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.collections3.ItemList;

public class StlFormat extends PaperToCadBase {

    @Override
    public CadProduct[] getChildren() {
        return new CadProduct[]{CadProduct.STL};
    }

    @Override
    public ItemList<ImageFormat2> getItems() {
        ItemList<ImageFormat2> whatList = new ItemList<ImageFormat2>();
        whatList.addItem(ImageFormat2.STL);
        return whatList;
    }

    /**
     * A fresh loader per call; the loader's static registry entry is still added only once, at
     * class initialisation.
     */
    @Override
    public ObjectReader getReader() {
        return new StlImageLoader();
    }

}
