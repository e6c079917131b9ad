/*
 * A ValueBase of STRING_LIST_TYPE whose text is kept as a StringList. setText reparses the whole
 * input and replaces the previous list. getText joins the items back with commas.
 */
package com.belvovio.comparison.internal.mail;

class StringListSetting extends ValueBase {
    private StringList values;

    public StringList getValues() {
        return values;
    }

    public StringListSetting() {
        super(STRING_LIST_TYPE);
        values = new StringList();
    }

    public StringListSetting(ValueProcessor valueProcessor, String input) {
        super(STRING_LIST_TYPE, valueProcessor);
        setText(input);
    }

    @Override
    protected void setText(String input) {
        values = new StringList(input);
    }

    @Override
    protected String getText() {
        return getValues().toString();
    }
}
