/*
 * A style whose value string is parsed as a color, with its name looked up as a named color when
 * the string yields no color. Equality and the hash code add the value string to those of the base
 * style.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.Colors;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class TextValue extends Style
{

	private String name;
	private String value = "";

	@Override
	protected final Colors resolveValue(ShapeAttributeSource upperLevel)
	{
		// When the parsed color equals Colors.EMPTY, a non-empty name is looked up among the named
		// colors; with no name, the result stays empty.
		Colors colorValue = Colors.fromString(value);
		// an empty value falls back to the named color
		if (Colors.areEqual(colorValue, Colors.EMPTY))
		{
			if (this.getName().length() > 0)
			{
				colorValue = NamedColors.getByName(this.getName());
			}
			else
			{
				colorValue = Colors.EMPTY;
			}
		}
		return colorValue;
	}

	@Override
	public final Style copy()
	{

		TextValue temp = new TextValue();
		temp.value = this.value;
		temp.setName(this.getName());

		this.copyBaseTo(temp);
		return temp;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (super.equals(obj) == false)
			return false;

		TextValue that = (TextValue) obj;
		return TypeCast.areEqual(that.value, this.value);
	}

	@Override
	public final int hashCode()
	{
		return super.hashCode() ^ value.hashCode();
	}

	@Override
	public final int getType()
	{
		return 6;
	}

	final String getValueString()
	{
		return this.value;
	}

	final void setValueString(String value)
	{
		this.value = value;
	}

	final String getName()
	{
		// A null name reads as an empty string, which is then stored.
		if (this.name == null)
			this.name = "";
		return this.name;
	}

	final void setName(String value)
	{
		this.name = value;
	}

	@Override
	final boolean isEmpty()
	{
		return !StringChecks.hasText(this.value);
	}

}
