package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents filter effect.
 */
public interface IFilterEffect
        extends IBehavior {
    /**
     * Gets the filter reveal.
     *
     * @return
     */
    int getReveal();

    /**
     * Sets the filter reveal.
     *
     * @param value
     */
    void setReveal(int value);

    /**
     * Gets the filter type.
     *
     * @return
     */
    int getType();

    /**
     * Sets the filter type.
     *
     * @param value
     */
    void setType(int value);

    /**
     * Gets the filter subtype.
     *
     * @return
     */
    int getSubtype();

    /**
     * Sets the filter subtype.
     *
     * @param value
     */
    void setSubtype(int value);
}
