/*
 * Passes a new cU to the page's a method, then wraps each cT from its lrw() in an ImageElement
 * named by llB().getName(), adding it to the shapes list.
 */
package com.belvovio.comparison.tables;

import com.belvovio.comparison.elements.ImageElement;
import com.belvovio.comparison.model.LineItem;
import com.belvovio.comparison.internal.pdf.cT;
import com.belvovio.comparison.internal.pdf.cU;
import com.belvovio.comparison.internal.pdf.Page2;

import java.util.ArrayList;
import java.util.List;

public class ShapeCollector {

    public ShapeCollector() {
        setShapes(new ArrayList<LineItem>());
    }

    public void collectShapes(Page2 pageRecord) {
        cU imgWalker = new cU();
        pageRecord.a(imgWalker);

        // The list is never cleared here, so calls for several pages add to the same list.
        for (Object item : imgWalker.lrw()) {
            cT foundImg = (cT) item;
            getShapes().add(new ImageElement(foundImg, foundImg.llB().getName()));
        }
    }

    /**
     * Gets the Shapes
     *
     * @return The Shapes
     */
    private List<LineItem> shapes;

    public List<LineItem> getShapes() {
        return shapes;
    }

    /**
     * Sets the Shapes
     *
     * @param value The Shapes
     */
    public void setShapes(List<LineItem> value) {
        shapes = value;
    }
}
