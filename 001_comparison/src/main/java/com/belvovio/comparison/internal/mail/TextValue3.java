/*
 * Mutable text value of TEXT_KIND. The text is set at construction or later through setText and
 * read back by getText.
 */
package com.belvovio.comparison.internal.mail;

class TextValue3 extends ValueBase {
    private String text;

    public TextValue3() {
        super(TEXT_KIND);
    }

    public TextValue3(String text) {
        super(TEXT_KIND);

        this.text = text;
    }

    @Override
    protected void setText(String text) {
        this.text = text;
    }

    @Override
    protected String getText() {
        return this.text;
    }
}
