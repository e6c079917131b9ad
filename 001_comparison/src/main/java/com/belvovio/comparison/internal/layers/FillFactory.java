/*
 * Assembles the resource array for a fill layer from an integer fill kind. createFills puts the
 * kind-specific resource first, then an empty text item, then the shared eight-item set from
 * LayerFactory.createFillSet with size 0. createFillType maps the integer to that first resource,
 * or throws for any value it doesn't handle.
 */
package com.belvovio.comparison.internal.layers;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.BaseResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.GradientResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LayerNameResource;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.PatternSource;
import com.belvovio.comparison.internal.imaging.core.psd.format.enums.FillType;
import com.belvovio.comparison.internal.imaging.core.psd.format.exceptions.InvalidDataException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumHelper;
import com.belvovio.comparison.internal.collections3.ItemList;

public final class FillFactory {
    /**
     * The order is fixed: the fill resource at index 0, the empty string item at index 1, and the
     * fill set from index 2 onward, ten items in total.
     */
    public static ResourceBase[] createFills(int fillType) {
        ItemList<ResourceBase> items = new ItemList<ResourceBase>();

        items.addItem(createFillType(fillType));

        items.addItem(LayerFactory.createTextItem(StringUtils.EMPTY));
        items.addRange(LayerFactory.createFillSet(0));

        return items.toArray(new ResourceBase[0]);
    }

    private static BaseResource createFillType(int fillType) {
        BaseResource colorFill;
        // 0 gives a named resource holding a copy of the default color, 1 a gradient, and 2 a
        // pattern with two empty strings. Any other value, negatives included, reaches the
        // exception.
        if (fillType == 0) {
            colorFill = new LayerNameResource(CadColor.getDefault().cloneColor());
        } else if (fillType == 1) {
            colorFill = new GradientResource();
        } else if (fillType == 2) {
            colorFill = new PatternSource(StringUtils.EMPTY, StringUtils.EMPTY);
        } else {
            // The message names the value through EnumHelper against FillType rather than printing
            // the bare integer.
            throw new InvalidDataException(StringUtils.concat(new String[]{"FillType '",
                    EnumHelper.toString(FillType.class, fillType), "' is not supported."}));
        }
        return colorFill;
    }
}
