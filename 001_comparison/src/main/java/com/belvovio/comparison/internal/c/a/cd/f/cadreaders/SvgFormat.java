/*
 * Registers the SVG format: it ties the format to CadProduct.Paper_to_CAD, lists ImageFormat2.Svg
 * as its only item, and supplies a new SvgImageLoader on each getReader call.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadreaders;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.ObjectReader;
import com.belvovio.comparison.internal.metering.license.CadProduct;
import com.belvovio.comparison.internal.collections3.ItemList;

public class SvgFormat extends PaperToCadBase {

    @Override
    public CadProduct[] getChildren() {
        // SVG has no product of its own here and is counted under Paper_to_CAD.
        return new CadProduct[]{CadProduct.Paper_to_CAD};
    }

    @Override
    public ItemList<ImageFormat2> getItems() {
        ItemList<ImageFormat2> whatList = new ItemList<ImageFormat2>();
        whatList.addItem(ImageFormat2.Svg);
        return whatList;
    }

    @Override
    public ObjectReader getReader() {
        return new SvgImageLoader();
    }

}
