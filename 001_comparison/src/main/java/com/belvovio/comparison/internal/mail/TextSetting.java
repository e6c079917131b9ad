/*
 * A ValueBase of TEXT_SETTING_TYPE that stores its text exactly as given. It adds a Toggleable
 * enabled flag that starts as false.
 */
package com.belvovio.comparison.internal.mail;

class TextSetting extends ValueBase implements Toggleable {
    private boolean enabled = false;
    private String text;

    public TextSetting() {
        super(TEXT_SETTING_TYPE);
    }

    public TextSetting(ValueProcessor valueProcessor, String typename) {
        super(TEXT_SETTING_TYPE, valueProcessor);
        // The typename argument becomes the stored text through setText.
        setText(typename);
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
