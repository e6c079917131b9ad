/*
 * Registers the DXB format under the DXB product and loads it with CadImageLoader, inheriting
 * layout detection from the base class.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * DxbHandler: format handler for DXB drawings.
 */
public class DxbHandler extends PaperToCadBase
{
    @Override
    public CadProduct[] getChildren()
    {
        return new CadProduct[] { CadProduct.DXB };
    }

    @Override
    public ItemList<ImageFormat2> getItems()
    {
        final ItemList<ImageFormat2> list = new ItemList<ImageFormat2>();
        list.addItem(ImageFormat2.DXB);
        return list;
    }

    /**
     * Returns a new CadImageLoader on each call, which parses DXB streams.
     */
    @Override
    public ObjectReader getReader()
    {
        return new CadImageLoader();
    }
}
