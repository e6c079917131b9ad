/*
 * Holds a string value alongside an independent enabled flag that starts false. The value field is
 * assigned only in setValue, which replaces each occurrence of one decoded string with another.
 * The value-taking constructors therefore store the cleaned text, while the no-argument
 * constructor leaves the value null.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class ValueHolder2 extends ValueBase implements Toggleable {
    private String value;
    private boolean enabled = false;

    public ValueHolder2() {
        super(VALUE_KIND);
    }

    public ValueHolder2(String value) {
        super(VALUE_KIND);
        this.setValue(value);
    }

    public ValueHolder2(DocumentNode document, String value) {
        super(VALUE_KIND, document);
        this.setValue(value);
    }

    @Override
    protected void setValue(String nm) {
        // A null argument is stored as null instead of being passed to replace.
        this.value = nm != null ? StringUtils.replace(nm, StringDecoder.decode(new byte[]{51, 80}), StringDecoder.decode(new byte[]{})) : null;
    }

    @Override
    protected String getValue() {
        return this.value;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setEnabled(boolean value) {
        this.enabled = value;
    }
}
