/*
 * Paper-to-CAD resolver: it lists every bitmap format and returns a new CadImageConverter each
 * time a reader is requested.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class PaperToCadHandler extends PaperToCadBase {
    private ItemList<ImageFormat2> items = new ItemList<>();

    @Override
    public CadProduct[] getChildren() {
        // A new one-element array is built on each call.
        return new CadProduct[]{CadProduct.Paper_to_CAD};
    }

    /**
     * The bitmap formats are copied once, in iteration order, so whichever comes first is what
     * getLayout in the base class reports.
     */
    public PaperToCadHandler() {
        Iterator it = ImageFormat2.getBitmapFormats().iterator();
        while (it.hasNext()) {
            this.items.add((ImageFormat2) it.next());
        }
    }

    @Override
    public ObjectReader getReader() {
        return new CadImageConverter();
    }

    @Override
    public ItemList<ImageFormat2> getItems() {
        return this.items;
    }
}
