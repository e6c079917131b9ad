/*
 * Bundles a box with an integer index and a broken flag into one value object. The constructor
 * sets all three through private setters, so a position cannot be changed after it is built and
 * only the getters expose it.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.rendering2;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Extension;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAccessorMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.boxes.IBox;

/**
 * Presents box position.
 */
@Extension
@DocumentationMapping(name = "T:Aspose.Web.Sandbox.Rendering.BoxPosition")
public class BoxPosition {
    /**
     * May be null, because the constructor stores whatever box it receives without checking it.
     */
    private IBox box;
    private boolean broken;
    /**
     * Stored from the constructor's id parameter with no range check, so any int, including a
     * negative one, is kept as given.
     */
    private int index;

    /**
     * Gets the box.
     */
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxPosition.Box")
    public final IBox getBox() {
        return box;
    }

    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxPosition.Box")
    private void setBox(IBox value) {
        box = value;
    }

    /**
     * Gets the broken flag.
     */
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxPosition.Broken")
    public final boolean getBroken() {
        return broken;
    }

    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxPosition.Broken")
    private void setBroken(boolean value) {
        broken = value;
    }

    /**
     * Gets the index.
     */
    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxPosition.Index")
    public final int getIndex() {
        return index;
    }

    @PropertyAccessorMarker
    @PublicApiMarker
    @DocumentationMapping(name = "P:Aspose.Web.Sandbox.Rendering.BoxPosition.Index")
    private void setIndex(int value) {
        index = value;
    }

    @PublicApiMarker
    @DocumentationMapping(name = "M:Aspose.Web.Sandbox.Rendering.BoxPosition.#ctor(int,IBox,bool)")
    public BoxPosition(int id, IBox box, boolean broken) {
        setIndex(id);
        setBox(box);
        setBroken(broken);
    }
}
