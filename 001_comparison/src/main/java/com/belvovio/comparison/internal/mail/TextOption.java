package com.belvovio.comparison.internal.mail;

class TextOption extends ValueBase implements Toggleable
{

    public TextOption()
    {
        super(defaultInfo);
    }

    public TextOption(String value)
    {
        super(defaultInfo);
        setValue(value);
    }

    public TextOption(OptionContext info, String value)
    {
        super(defaultInfo, info);
        setValue(value);
    }

    private String value;

    @Override
    protected void setValue(String value)
    {
        this.value = value;
    }

    @Override
    protected String getValue()
    {
        return value;
    }

    private boolean flag = false;

    /**
     * Gets a value indicating whether this option instance is enabled.
     */
    @Override
    public boolean isEnabled()
    {
        return flag;
    }

    /**
     * Sets a value indicating whether this option instance is enabled.
     */
    @Override
    public void setEnabled(boolean value)
    {
        flag = value;
    }
}
