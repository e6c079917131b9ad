/*
 * Maps the Paper_to_CAD product to the PDF format and returns a PdfLoader as its reader.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * The PDF format.
 */
public class PdfFormat extends PaperToCadBase {

    @Override
    public CadProduct[] getChildren() {
        return new CadProduct[]{CadProduct.Paper_to_CAD};
    }

    @Override
    public ItemList<ImageFormat2> getItems() {
        // Built fresh on each call, holding only Pdf.
        ItemList<ImageFormat2> items = new ItemList<ImageFormat2>();
        items.addItem(ImageFormat2.Pdf);

        return items;

    }

    /**
     * Returns an appropriate reader of this type.
     *
     * @return PdfLoader instance.
     */
    @Override
    public ObjectReader getReader() {
        // PdfLoader recognises a stream by rewinding it and requiring its first five bytes to read
        // as %PDF-, so streams shorter than five bytes are rejected.
        return new PdfLoader();
    }
}
