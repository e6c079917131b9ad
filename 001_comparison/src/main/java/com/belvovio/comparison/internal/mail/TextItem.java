package com.belvovio.comparison.internal.mail;

/**
 * Represents an element that holds text.
 */
class TextItem extends ValueBase {
    private String text;

    /**
     * Initializes a new instance of the {@link TextItem} class.
     */
    public TextItem() {
        super(textItemKind);
    }

    /**
     * Initializes a new instance of the {@link TextItem} class.
     *
     * @param text the text.
     */
    public TextItem(String text) {
        super(textItemKind);
        this.text = text;
    }

    @Override
    protected void setText(String value) {
        this.text = value;
    }

    @Override
    protected String getText() {
        return this.text;
    }
}
