package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.ported.lib.pd.runtime.text.TextBuilder;

/**
 * Base XMP element with a tag name and key-value collection support.
 */
abstract class XmpElement extends ItemTable
{
	/**
	 * The element name.
	 */
	private String name;

	/**
	 * Creates an element with the given XMP tag name.
	 *
	 * @param name The XMP tag name including namespace prefix.
	 */
	public XmpElement(String name)
	{
		this.name = name;
	}

	/**
	 * Returns the properties as XML elements.
	 *
	 * @return The properties as XML elements.
	 */
	@Override
	public String toString()
	{
		TextBuilder sb = new TextBuilder();
		// Only the properties are written, not the element name; for example, key "Title" with
		// value "X" gives "<Title>X</Title>".
		for (Object key : getKeys())
		{
			sb.appendChar('<');
			sb.appendObject(key);
			sb.appendChar('>');
			sb.appendString(getValue(key.toString()));
			sb.appendString("</");
			sb.appendObject(key);
			sb.appendChar('>');
		}

		return sb.toString();
	}

	/**
	 * Returns the XMP element tag name.
	 *
	 * @return The XMP element tag name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Appends a key-value pair as a child XMP property.
	 *
	 * @param key The property name.
	 * @param val The property value.
	 */
	public void putValue(String key, String val)
	{
		setValue(key, val);
	}

	/**
	 * Gets a property value by name.
	 *
	 * @param key The property name.
	 * @return The property value.
	 */
	public String getValue(String key)
	{
		// Values stored through setValue are always strings, so this cast holds for them.
		return (String)super.get_Item(key);
	}

	/**
	 * Sets a property value by name.
	 *
	 * @param key The property name.
	 * @param str The property value.
	 */
	public void setValue(String key, String str)
	{		
		TextBuilder sb = new TextBuilder();
		// str must not be null, because str.length() would throw NullPointerException.
		for (int i = 0; i < str.length(); i++)
		{
			sb.appendChar(str.charAt(i));
		}

		super.set_Item(key, sb.toString());
	}	
}
