package com.belvovio.comparison.common.changes;

import com.belvovio.comparison.internal.utils.common.Public;

/**
 * Page identity and size for a change; with the no-argument constructor all fields stay zero.
 */
public class Page {
    private int id;

    private float width;

    private float height;

    /**
     * Initializes a new instance of the Page class.
     */
		@Public	 
    public Page() {

    }

    /**
     * Initializes a new instance of the Page class.
     *
     * @param id Unique page identifier.
     * @param width Page width.
     * @param height Page height.
     */
		@Public	 
    public Page(int id, float width, float height) {
        // Goes through the setters, so an override of setId, setWidth or setHeight also applies at
        // construction.
        setId(id);
        setWidth(width);
        setHeight(height);

    }

    /**
     * Gets ID of document page.
     *
     */
		@Public	 
    public int getId() {
        return id;
    }

    /**
     * Sets ID of document page.
     *
     */
		@Public	 
    public void setId(int value) {
        id = value;
    }

    /**
     * Gets width of page.
     *
     */
		@Public	 
    public float getWidth() {
        return width;
    }

    /**
     * Sets width of page.
     *
     */
		@Public	 
    public void setWidth(float value) {
        width = value;
    }

    /**
     * Get page height.
     *
     */
		@Public	 
    public float getHeight() {
        return height;
    }

    /**
     * Sets height of page.
     *
     */
		@Public	 
    public void setHeight(float value) {
        height = value;
    }

}
