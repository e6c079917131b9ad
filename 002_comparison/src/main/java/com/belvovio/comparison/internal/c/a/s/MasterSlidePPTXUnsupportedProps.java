/*
 * Holds master-slide data kept beside the shape tree: a property bag created with the object, two
 * handle slots with plain accessors, and the add-empty-layout delegate that MasterSlide installs
 * so layout slides can be created through this object.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.Delegate;

class MasterSlidePPTXUnsupportedProps extends ShapeTreeBase {
    private PropertyBag propertyBag = new PropertyBag();

    public final PropertyBag getPropertyBag() {
        return propertyBag;
    }

    /**
     * Subclasses supply invoke, which takes a layout type byte and returns the new layout slide;
     * MasterSlide's version calls createLayoutSlide.
     */
    public static abstract class AddEmptyLayoutDelegate extends Delegate {
        public abstract ILayoutSlide invoke(byte layoutType);
    }

    AddEmptyLayoutDelegate addEmptyLayoutDelegate;

    private com.belvovio.comparison.internal.c.a.s.internal.model.Handle handle1;

    public final com.belvovio.comparison.internal.c.a.s.internal.model.Handle getHandle1() {
        return handle1;
    }

    public final void setHandle1(com.belvovio.comparison.internal.c.a.s.internal.model.Handle value) {
        handle1 = value;
    }

    private com.belvovio.comparison.internal.c.a.s.internal.model.Handle handle2;

    public final com.belvovio.comparison.internal.c.a.s.internal.model.Handle getHandle2() {
        return handle2;
    }

    public final void setHandle2(com.belvovio.comparison.internal.c.a.s.internal.model.Handle value) {
        handle2 = value;
    }
}
