/*
 * Base for script fragments whose toString yields script text, and home of the shared rules for
 * turning Java values into script literals. formatValue picks a form by runtime type, and
 * formatValues joins several values with commas, recursing for nested arrays.
 */
package com.belvovio.comparison.internal.c.a.cd.f.script;

import com.belvovio.comparison.internal.core.shared.graphics.engine.globalization.CultureInfo2;
import com.belvovio.comparison.internal.c.a.cd.f.canvas.CanvasObject;
import com.belvovio.comparison.internal.core.shared.graphics.engine.text.TextBuilder;
import com.belvovio.comparison.internal.core.shared.graphics.engine.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.shared.graphics.engine.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GeometryHandle;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

import java.util.Iterator;

public abstract class Expression
{

	protected final String formatValue(Object value)
	{
		if (!(value != null))
		{
			throw new ArgumentNullException2("value");
		}

		// Strings are tested first so they are quoted instead of reaching the plain toString
		// fallback at the end.
		if (TypeUtils.isInstance(value, String.class))
		{
			return quote((String)value);
		}

		if (TypeUtils.isInstance(value, Float.class))
		{
			return formatFloat(TypeUtils.unbox(value, float.class));
		}

		if (TypeUtils.isInstance(value, Double.class))
		{
			// Doubles are narrowed to float and share the float formatting, including its
			// five-decimal rounding.
			return formatFloat(HandleParser.toFloat(value));
		}

		if (TypeUtils.isInstance(value, Boolean.class))
		{
			return StringUtils.toLower(value.toString());
		}
		
		if (TypeUtils.isInstance(value, CanvasObject.class))
		{
			return formatReference((CanvasObject)value);
		}
		
		GeometryHandle handle = ObjectUtils.getType(value);
		// Enum constants become quoted lowercase names, so a constant ROUND prints as round inside
		// quotes.
		if (handle.isEnum())
		{
			return quote(StringUtils.toLower(value.toString()));
		}
		if (handle.isArray())
		{
			// Arrays print as bracketed lists with each element formatted by the same rules, e.g.
			// elements 1 and 2 give [1,2].
			return StringUtils.concat(new String[] { "[",
					formatValues(TypeUtils.castTo(value, ArrayUtils.class)), "]" });
		}
		return value.toString();
	}

	protected final String formatValues(ArrayUtils values)
	{
		if (!(values != null))
		{
			throw new ArgumentNullException2("values");
		}

		TextBuilder b = new TextBuilder();

		Iterator iterator = values.iterator();
		try
		{
			while (iterator.hasNext())
			{
				Object value = iterator.next();
				// A comma goes before every value once the builder holds text, so the list has no
				// leading or trailing comma.
				String delimiter = b.length() == 0 ? StringUtils.EMPTY : ",";
				b.appendFormat("{0}{1}", new Object[] { delimiter, this.formatValue(value) });
			}
		}
		finally
		{
			if (TypeUtils.isAssignable(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}

		return b.toString();
	}
	
	private static String formatFloat(float value)
	{
		// Rounds to five decimals and formats with the invariant culture, so 1.234567 becomes
		// 1.23457 and the output does not vary with the current locale.
		return NumberUtils.format(MathUtils.round((double)value, 5), CultureInfo2.getInvariantCulture());
	}
	
	private static String quote(String value)
	{
		// The delimiter depends on whether the value holds an apostrophe; backslashes are escaped
		// first so the backslashes added later for the delimiter and line breaks are not doubled.
		int quoteChar = StringUtils.contains(value, "'") ? 34 : 39;
		// escape what would otherwise end the literal early
		String escaped = value.replace("\\", "\\\\")
				.replace(String.valueOf((char)quoteChar), "\\" + (char)quoteChar)
				.replace("\n", "\\n").replace("\r", "\\r");
		return StringUtils.format("{0}{1}{0}", new Object[] { Character.valueOf((char)quoteChar), escaped });
	}
	
	private static String formatReference(CanvasObject reference)
	{
		// Uses the dispatcher's text when the object has no id.
		return StringUtils.isNullOrEmpty(reference.getId()) ? reference.getDispatcher().toString()
				: reference.getId();
	}

}
