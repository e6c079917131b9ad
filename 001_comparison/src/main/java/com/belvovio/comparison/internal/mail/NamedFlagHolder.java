package com.belvovio.comparison.internal.mail;

/**
 * Stores a string value and an independent boolean flag. It registers itself with ValueBase under
 * the NAMED_FLAG key.
 */
class NamedFlagHolder extends ValueBase implements Toggleable {
    private String value;
    /**
     * Starts false in both constructors; neither constructor takes a flag argument.
     */
    private boolean flag = false;

    public NamedFlagHolder() {
        super(ValueBase.NAMED_FLAG);
    }

    public NamedFlagHolder(ValueStorage storage, String value) {
        super(ValueBase.NAMED_FLAG, storage);
        // The value field is assigned only after the ValueBase constructor returns, through the
        // overridden setValue.
        this.setValue(value);
    }

    @Override
    protected void setValue(String value) {
        this.value = value;
    }

    @Override
    protected String getValue() {
        return this.value;
    }

    @Override
    public boolean isFlag() {
        return this.flag;
    }

    @Override
    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
