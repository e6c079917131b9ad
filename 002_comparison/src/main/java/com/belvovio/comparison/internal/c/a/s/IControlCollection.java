package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents a collection of the ActiveX controls on the slide.
 */
public interface IControlCollection
        extends IGenericCollection<IControl> {
    /**
     * Remove element from collection
     *
     * @param value
     */
    void remove(IControl value);

    /**
     * Returns a collection row
     *
     * @return
     */
    IControl get_Item(int index);
}
