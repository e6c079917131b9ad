package com.belvovio.comparison.result;

import com.belvovio.comparison.internal.utils.common.Public;

/**
 * <p>Class PageInfo</p>
 */
public class PageInfo {

    /**
     * Holds the page number passed to the constructor as "number".
     */
    private int id;
    private float width;
    private float height;

    /**
     * Initializes a new instance of the PageInfo class.
     *
     * @param number Page number.
     * @param width  Width of the page.
     * @param height Height of the page.
     */
    @Public
    public PageInfo(int number, float width, float height) {
        // This explicit super() call has no effect beyond the implicit one.
        super();
        setId(number);
        setWidth(width);
        setHeight(height);
    }

    /**
     * Overload for double sizes. Each size is narrowed to float, which keeps about 7 significant
     * digits; a value above Float.MAX_VALUE, such as 1e40, becomes Infinity.
     */
    @Public
    public PageInfo(int number, double width, double height) {
        setId(number);
        setWidth((float) width);
        setHeight((float) height);
    }

    /**
     * Page number.
     *
     * @return Returns page number.
     */
    @Public
    public int getId() {
        return id;
    }

    /**
     * Page number, as getId gives it.
     *
     * @return Returns page number.
     */
    public int getPageNumber() {
        return id;
    }

    /**
     * Page number.
     *
     * @param value Page number.
     */
    @Public
    public void setId(int value) {
        this.id = value;
    }

    /**
     * Width of the page.
     *
     * @return Returns width of the page.
     */
    @Public
    public float getWidth() {
        return width;
    }

    /**
     * Width of the page.
     *
     * @param value Width of the page.
     */
    @Public
    public void setWidth(float value) {
        this.width = value;
    }

    /**
     * Height of the page.
     *
     * @return Returns height of the page.
     */
    @Public
    public float getHeight() {
        return height;
    }

    /**
     * Height of the page.
     *
     * @param value Height of the page.
     */
    @Public
    public void setHeight(float value) {
        this.height = value;
    }


}
