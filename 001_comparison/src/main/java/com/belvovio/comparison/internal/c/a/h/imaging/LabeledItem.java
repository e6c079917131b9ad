package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.graphics.AttributeSet;

/**
 * Name/value pair with an optional owner and attribute set. Name and value are fixed at
 * construction because their setters are private. Owner and attributes can be changed at any time.
 */
public class LabeledItem
{
	/**
	 * Создает новый объект типа {@link LabeledItem}.
	 * 
	 * @param name
	 *            Имя элемента.
	 * @param value
	 *            Значение элемента.
	 */
	public LabeledItem(String name, String value)
	{
		setName(name);
		setValue(value);
	}

	/**
	 * Возвращает имя элемента.
	 * 
	 * @return Имя элемента.
	 */
	public String getName()
	{
		return name;
	}

	private void setName(String value)
	{
		name = value;
	}

	private String name;

	/**
	 * Возвращает значение элемента.
	 * 
	 * @return Значение элемента.
	 */
	public String getValue()
	{
		return value;
	}

	private void setValue(String value)
	{
		this.value = value;
	}

	private String value;

	public ImageSize getOwner()
	{
		return owner;
	}

	public void setOwner(ImageSize value)
	{
		owner = value;
	}

	private ImageSize owner;

	public AttributeSet getAttributes()
	{
		return attributes;
	}

	public void setAttributes(AttributeSet value)
	{
		attributes = value;
	}

	private AttributeSet attributes;

	@Override
	public String toString()
	{
		// Formats as "name (value)", for example "width (10)".
		return StringUtils.concat(getName(), " (", getValue(), ")");
	}
}
