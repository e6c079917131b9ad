/*
 * Parses a font-family declaration into a list of family values by walking the reader chain
 * through getNext. A run of type-35 tokens is joined with single spaces into one string entry, and
 * a type-36 token becomes one identifier entry. After each entry the next token must be absent or
 * of type 0, which separates entries. The property is inherited, and its initial value is a fixed
 * five-entry list.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.markup.html.core.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.markup.html.core.style.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.markup.html.core.style.base.ValueProperty;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.value.StringValue;
import com.belvovio.comparison.internal.markup.html.core.style.kinds.PropertyKind;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;

public class FontFamilyProperty extends ValueProperty
{
    @Override
    public String getPropertyName()
    {
        return "font-family";
    }
	
    @Override
    public PropertyKind getKind()
    {
        return PropertyKind.FONT_FAMILY;
    }
	
    @Override
    public boolean isInherited()
    {
        return true;
    }

    @Override
    public CssValue getInitialValue()
    {
        // A new list is built on every call, so no two callers share one instance; the second
        // entry is made with createString while the others use createIdentifier.
        return new CssValueList(true, new CssValue[]
        {
            StringValue.createIdentifier("Times New Roman"),
            StringValue.createString("sans-serif"),
            StringValue.createIdentifier("Symbol"),
            StringValue.createIdentifier("ZapfDingbats"),
            StringValue.createIdentifier("SimSun")
        });
    }
	
	@Override
	public KeywordMap<CssValue> getNamedReferences()
	{
		// No keyword map is defined for this property; callers get null, not an empty map.
		return null;
	}
	
    @Override
    public CssValue parseValue(CssReader reader, ParseContext context)
	{
        ElementList familyValues = new ElementList();
		while (true)
		{
			// Check the value type
			switch (reader.getType())
			{
                case 35:
				{
					// Consecutive values make up one family name
                    com.belvovio.comparison.internal.markup.html.core.style.runtime.system.text.CssStringBuilder strbld = new com.belvovio.comparison.internal.markup.html.core.style.runtime.system.text.CssStringBuilder();
					do
					{
						// The space goes only between words, so the first word has no leading
						// space; e.g. type-35 tokens A, B, C produce the single entry "A B C".
						if (strbld.getLength() != 0)
						{
							strbld.append(" ");
						}
						strbld.append(reader.getStringValue());

						// Move to a next
						reader = reader.getNext();

                        if (null == reader || 0 == reader.getType())
							break;
					}
                    while (35 == reader.getType());

                    // A run of type-35 tokens may end only at the end of input or at a type-0
                    // token; a token of any other type after the run is rejected.
                    if (null != reader && 0 != reader.getType())
                        throw unexpectedUnitType(reader.getType());

					// Add to a list
					familyValues.addItem(StringValue.createString(strbld.toString()));
					break;
				}
                case 36:
				{
					// Single family value
					familyValues.addItem(StringValue.createIdentifier(reader.getStringValue()));

					// Check move to a next
					reader = reader.getNext();

                    if (null != reader && 0 != reader.getType())
                        throw unexpectedUnitType(reader.getType());

					break;
				}
				default:
                    throw unexpectedUnitType(reader.getType());
			}

			// Nothing left to read
			if (null == reader)
				return new CssValueList(true ,familyValues);

			// Move to the next
			if (null == reader.getNext())
				throw unexpectedUnitType(reader.getType());
			reader = reader.getNext();
		}
	}
}
