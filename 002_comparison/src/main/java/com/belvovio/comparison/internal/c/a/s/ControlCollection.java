package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;

/**
 * Collection of controls for slides, layout slides, master slides, etc.
 */

public class ControlCollection implements IControlCollection, ParentElement
{
    private final List<IControl> controls = new List<IControl>();

    /**
     * The parent slide is kept in the package field slide, which Control reads for getSlide and
     * getPresentation.
     */
    ControlCollection(BaseSlide parent) {
        slide = parent;
    }

    /// <summary>
    /// Gets the count.
    /// </summary>
    /// <value>
    /// The count.
    /// </value>
    ///
    @Override
    public final int size() {
        return controls.size();
    }

    /**
     * Adds new control to control collection.
     */
    final IControl addControl() {
        // Controls are created only here, so each one holds this collection as its parent.
        Control control = new Control(this);
        controls.addItem(control);
        return control;
    }

    /**
     * Removes instance of control from control collection.
     *
     * @param item Control which should be removed
     */
    @Override
    public final void remove(IControl item) {
        // A removed control keeps its final reference to this collection.
        controls.removeItem(item);
    }

    /**
     * Gets the <see cref="IControl"/> at the specified index.
     *
     * @param index The index.
     */
    @Override
    public final IControl get_Item(int index) {
        return controls.get_Item(index);
    }

    /**
     * Returns an enumerator that iterates through the collection.
     *
     * @return A <see cref="IGenericEnumerator&lt;IControl&gt;"/> that can be used to iterate through the collection.
     */
    @Override
    public final IGenericEnumerator<IControl> iterator() {
        return controls.iterator();
    }

    /**
     * Copies to.
     *
     * @param array The array.
     * @param index The index.
     */
    @Override
    public final void copyTo(ArrayTarget array, int index) {
        controls.copyTo(array, index);
    }

    /**
     * Gets a value indicating whether this instance is synchronized.
     *
     * @return <c>true</c> if this instance is synchronized; otherwise, <c>false</c>.
     */
    @Override
    public final boolean isSynchronized() {
        // No internal locking; callers should lock on getSyncRoot.
        return false;
    }

    /**
     * Gets the synchronize root.
     *
     * @return The synchronize root.
     */
    @Override
    public final Object getSyncRoot() {
        return this;
    }

    /**
     * The parent (immediate) element.
     *
     * @return The parent (immediate) element.
     */
    @Override
    public final ParentElement getParent_Immediate() {
        return slide;
    }

    /**
     * The parent slide.
     */
    BaseSlide slide;
}
