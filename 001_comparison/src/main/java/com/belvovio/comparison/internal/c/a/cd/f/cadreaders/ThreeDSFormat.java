/*
 * Registers the 3DS format: it ties the format to CadProduct.ThreeDS, lists ImageFormat2.ThreeDS
 * as its only item, and supplies a new ThreeDSImageLoader on each getReader call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.collections3.ItemList;

public class ThreeDSFormat extends PaperToCadBase
{
    public ThreeDSFormat() {
    }

    @Override
    public CadProduct[] getChildren() {
        return new CadProduct[] {
                CadProduct.ThreeDS
        };
    }

    @Override
    public ItemList<ImageFormat2> getItems() {
        ItemList<ImageFormat2> formats = new ItemList<ImageFormat2>();
        formats.addItem(ImageFormat2.ThreeDS);
        return formats;
    }

    /**
     * A fresh loader per call; its static registry entry is still added only once.
     */
    @Override
    public ObjectReader getReader() {
        return new ThreeDSImageLoader();
    }
}
