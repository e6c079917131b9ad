/*
 * A ValueBase of TEXT_WITH_VALUE_TYPE that stores its text unchanged. It adds a Toggleable enabled
 * flag that starts as false.
 */
package com.belvovio.comparison.internal.mail;

class TextSettingWithValue extends ValueBase implements Toggleable {
    private boolean enabled = false;
    private String text;

    public TextSettingWithValue() {
        super(TEXT_WITH_VALUE_TYPE);
    }

    /**
     * Unlike the three-argument form, this constructor passes no ValueProcessor to the base class.
     */
    public TextSettingWithValue(String v) {
        super(TEXT_WITH_VALUE_TYPE);
        setText(v);
    }

    public TextSettingWithValue(ValueProcessor valueProcessor, String v) {
        super(TEXT_WITH_VALUE_TYPE, valueProcessor);
        setText(v);
    }

    @Override
    protected void setText(String value) {
        text = value;
    }

    @Override
    protected String getText() {
        return text;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean value) {
        enabled = value;
    }
}
