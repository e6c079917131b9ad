/*
 * A value entry that adds a label and an enabled flag on top of ValueBase. The two- and
 * three-argument constructors set the label through the overridable setLabel, after the base
 * constructor has run. The one-argument constructor leaves the label unset.
 */
package com.belvovio.comparison.internal.mail;

class ContactItem extends ValueBase implements Toggleable
{
	protected String label;
	protected boolean enabled;

	public ContactItem(String value)
	{
		super(value);
	}
	public ContactItem(String value, String label)
	{
		super(value);
		setLabel(label);
	}
	public ContactItem(String value, WellKnownName wellKnownName, String label)
	{
		super(value, wellKnownName);
		setLabel(label);
	}
	@Override
	protected void setLabel(String value)
	{
		label = value;
	}
	@Override
	protected String getLabel()
	{
		return label;
	}
	@Override
	public boolean getEnabled()
	{
		return enabled;
	}
	@Override
	public void setEnabled(boolean value)
	{
		enabled = value;
	}

}
