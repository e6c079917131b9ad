/*
 * Holds text formatting settings through plain accessors that store any value without checks.
 * These cover the prefix and suffix strings, the separator, quote, open and close characters, the
 * width and height, the label, and the order.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;

class TextFormat {
    /**
     * Prefix and suffix start as StringUtils.EMPTY, so they read back non-null until a setter
     * stores null.
     */
    private String prefix = StringUtils.EMPTY;
    private String suffix = StringUtils.EMPTY;
    private char separator;
    private char quoteChar;
    private char openChar;
    private char closeChar;
    /**
     * Width and height start at 0, and negative values are accepted.
     */
    private int width;
    private int height;
    /**
     * The label stays null until setLabel is called.
     */
    private String label;
    /**
     * Order is only written, through setOrder, and this class never reads it, which is what the
     * warning suppression covers.
     */
    @SuppressWarnings("unused")
    private int order;

    public void setOpenChar(char value) {
        this.openChar = value;
    }

    public void setCloseChar(char value) {
        this.closeChar = value;
    }

    public char getSeparator() {
        return this.separator;
    }

    public void setSeparator(char value) {
        this.separator = value;
    }

    public char getQuoteChar() {
        return this.quoteChar;
    }

    public void setQuoteChar(char value) {
        this.quoteChar = value;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public void setPrefix(String value) {
        this.prefix = value;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public void setSuffix(String value) {
        this.suffix = value;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public void setOrder(int value) {
        this.order = value;
    }
}
