/*
 * Groups two nested holders of rendering state: a counter whose index starts at zero, and a
 * registry of pages, widget annotations and integer-keyed maps of form objects and annotations,
 * all created empty.
 */
package com.belvovio.comparison.internal.c.a.pd.s;

import com.belvovio.comparison.internal.pdf.FormXObject;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.PdfAnnotation;
import com.belvovio.comparison.internal.pdf.WidgetAnnotation;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;

import java.util.HashMap;

/**
 * Holds state used during rendering.
 */
public final class RenderContext
{

    /**
     * Holds an index position.
     */
    public static final class PositionCounter
    {
        private int index = 0;

        final void setIndex(int value)
        {
            index = value;
        }

        PositionCounter()
        {
            // Sets the counter to start at index 0, the same as the field's initial value.
            setIndex(0);
        }
    }

    /**
     * Holds the collections of registered elements.
     */
    public static final class ElementRegistry
    {
        private ItemList<Page2> elements;

        final void setElements(ItemList<Page2> value)
        {
            elements = value;
        }

        private ItemList<WidgetAnnotation> items;

        final void setItems(ItemList<WidgetAnnotation> value)
        {
            items = value;
        }

        /**
         * A HashMap keeps one value per key, so storing a second form object under the same key
         * replaces the first.
         */
        private HashMap<Integer, FormXObject> pageMap;

        /**
         * Sets the map of form objects by key.
         *
         * @param value map of form objects.
         */
        public final void setPageMap(HashMap<Integer, FormXObject> value)
        {
            // Only this setter is public, so code outside this package can replace only this map.
            pageMap = value;
        }

        private HashMap<Integer, PdfAnnotation> layerMap;

        final void setLayerMap(HashMap<Integer, PdfAnnotation> value)
        {
            layerMap = value;
        }

        /**
         * Each collection starts empty rather than null, so the registry can be filled without
         * null checks.
         */
        ElementRegistry()
        {
            setElements(new ItemList<Page2>());
            setItems(new ItemList<WidgetAnnotation>());
            setPageMap(new HashMap<Integer, FormXObject>());
            setLayerMap(new HashMap<Integer, PdfAnnotation>());
        }
    }
}
