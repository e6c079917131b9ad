/*
 * A named option that can be switched on and off; it starts enabled and keeps its name in a local
 * field behind the overridden accessors.
 */
package com.belvovio.comparison.internal.mail;

class NamedOption2 extends ValueBase implements Toggleable
{
    private String name;

    public NamedOption2()
    {
        super(DEFAULT_TYPE);
    }

    /**
     * The name is stored through the overridden setter after the base is tied to its owner.
     */
    public NamedOption2(OptionSet owner, String name)
    {
        super(DEFAULT_TYPE, owner);
        setName(name);
    }

    @Override
    protected void setName(String value)
    {
        name = value;
    }

    @Override
    protected String getName()
    {
        return name;
    }

    private boolean enabled = true; // default state is enabled

    @Override
    public boolean isEnabled()
    {
        return this.enabled;
    }

    @Override
    public void setEnabled(boolean value)
    {
        this.enabled = value;
    }
}
