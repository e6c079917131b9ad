/*
 * Groups graphics objects in an ordered list that callers fill through getItems. copy makes a deep
 * copy: each child is copied through its own copy method, in iteration order, into a new group.
 * The iterator is disposed in a finally block when it implements Disposable, even if a child copy
 * throws, and the inherited state is cloned last.
 */
package com.belvovio.comparison.internal.graphics.model;

import com.belvovio.comparison.internal.imaging.core.helpers.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Represents a collection of GraphicsObject instances which can have some styling.
 **/
public class GraphicsGroup extends GraphicsObject {

    private ItemList<GraphicsObject> items = new ItemList<GraphicsObject>();

    public GraphicsGroup() {

    }

    public final ItemCollection<GraphicsObject> getItems() {
        return items;
    }

    @Override
    public Object copy() {
        GraphicsGroup group = new GraphicsGroup();

        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                GraphicsObject graphicsObject = (GraphicsObject) iterator.next();
                group.getItems().addItem((GraphicsObject) graphicsObject.copy());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        group.setState((StreamSource2) state.cloneState());
        return group;
    }
}
