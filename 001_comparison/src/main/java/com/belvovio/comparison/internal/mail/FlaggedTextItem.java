/*
 * Holds a text string and a boolean flag as a value item of kind flaggedTextItemKind. Both are
 * plain fields with no checks, and the third constructor also passes a parent to the base class.
 */
package com.belvovio.comparison.internal.mail;

class FlaggedTextItem extends ValueBase implements Toggleable {
    private String text;
    private boolean flag;

    public FlaggedTextItem() {
        super(flaggedTextItemKind);
    }

    public FlaggedTextItem(String text) {
        super(flaggedTextItemKind);
        this.setText(text);
    }

    public FlaggedTextItem(ValueParent uslValueBase, String text) {
        super(flaggedTextItemKind, uslValueBase);
        this.setText(text);
    }

    @Override
    protected void setText(String value) {
        this.text = value;
    }

    @Override
    protected String getText() {
        return this.text;
    }

    @Override
    public boolean isFlag() {
        return this.flag;
    }

    @Override
    public void setFlag(boolean value) {
        this.flag = value;
    }
}
