/*
 * Registers the U3D format: it ties the format to CadProduct.U3D_PDF3D, lists ImageFormat2.U3D as
 * its only item, and supplies a new U3dImageLoader on each getReader call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.collections3.ItemList;

public class U3dFormat extends PaperToCadBase
{
    public U3dFormat() {
    }

    @Override
    public CadProduct[] getChildren() {
        return new CadProduct[] {
                CadProduct.U3D_PDF3D
        };
    }

    @Override
    public ItemList<ImageFormat2> getItems() {
        ItemList<ImageFormat2> formats = new ItemList<ImageFormat2>();
        formats.addItem(ImageFormat2.U3D);
        return formats;
    }

    /**
     * A fresh loader per call; its static registry entry is still added only once.
     */
    @Override
    public ObjectReader getReader() {
        return new U3dImageLoader();
    }
}
