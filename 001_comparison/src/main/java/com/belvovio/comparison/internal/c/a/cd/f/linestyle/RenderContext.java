/*
 * Groups references to a DocumentInfo page setup, a Measurement for print options, a LineStyle, a
 * list of layers, a list of ContentRecord shapes, and a map from Integer keys to lists of
 * IHeaderHolder records. Values are stored by reference with no checks, so a caller who changes a
 * list after setting it changes what this context holds.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.geometry.records.IHeaderHolder;
import com.belvovio.comparison.internal.libs.core.cad.formats.records.Layer;
import com.belvovio.comparison.internal.libs.core.cad.formats.records.LineStyle;
import com.belvovio.comparison.internal.libs.core.cad.runtime.collections.generic.Dictionary;
import com.belvovio.comparison.internal.collections3.ItemList;

public class RenderContext {
    private DocumentInfo pageSetup;
    private Measurement printOptions;
    private LineStyle lineStyle;
    private ItemList<Layer> layers;
    private ItemList<ContentRecord> shapes;
    private Dictionary<Integer, ItemList<IHeaderHolder>> images;

    public final void setPageSetup(DocumentInfo value) {
        pageSetup = value;
    }

    public final void setPrintOptions(Measurement value) {
        printOptions = value;
    }

    public final void setLineStyle(LineStyle value) {
        lineStyle = value;
    }

    public final void setLayers(ItemList<Layer> value) {
        layers = value;
    }

    public final void setShapes(ItemList<ContentRecord> value) {
        shapes = value;
    }

    /**
     * Returns the stored dictionary itself, or null until setImages is called; entries added
     * through it show up for every holder of this context.
     */
    public final Dictionary<Integer, ItemList<IHeaderHolder>> getImages() {
        return images;
    }

    public final void setImages(Dictionary<Integer, ItemList<IHeaderHolder>> value) {
        images = value;
    }
}
