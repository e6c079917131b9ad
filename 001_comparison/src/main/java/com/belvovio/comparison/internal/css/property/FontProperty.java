/*
 * Expands the font shorthand into its longhands. expand first fetches the keyword maps of related
 * longhand properties from the ParseContext. It then flattens the reader into a token list and
 * sorts each token into one list per longhand, by its type code and, for identifiers, by which
 * keyword map knows it. Finally it writes font-style, font-variant, font-weight, font-stretch,
 * font-size and font-family through addLonghand in that order, and writes line-height only when a
 * value for it was found.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.markup.html.core.style.runtime.system.collections.generic.ElementIterator;
import com.belvovio.comparison.internal.markup.html.core.style.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.markup.html.core.style.runtime.system.StringUtils;
import com.belvovio.comparison.internal.markup.html.core.style.runtime.system.styles.StyleDefinition;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.NamedReferenceParser;
import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.ShorthandPropertyBase;
import com.belvovio.comparison.internal.markup.html.core.style.kinds.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.markup.html.core.style.lexical.DeclarationWriter;
import com.belvovio.comparison.internal.markup.html.core.style.lexical.LexicalUnits;
import com.belvovio.comparison.internal.registry3.KeywordMap;

public class FontProperty extends ShorthandPropertyBase
{
    @Override
    public String getPropertyName()
    {
        return "font";
    }

    @Override
    public PropertyKind getKind()
    {
        return PropertyKind.FONT;
    }

    @Override
    public boolean isInherited()
    {
        return true;
    }

    @Override
    public void expand(ParseContext context, DeclarationWriter writer, CssReader reader, boolean important)
    {
		// Get some properties
        KeywordMap fontStyleKeywords = ((AbstractProperty)context.getProperty(PropertyKind.FONT_STYLE)).getNamedReferences();		
        KeywordMap ligaturesKeywords = ((AbstractProperty)context.getProperty(PropertyKind.FONT_VARIANT_LIGATURES)).getNamedReferences();
        KeywordMap numericKeywords = ((AbstractProperty)context.getProperty(PropertyKind.FONT_VARIANT_NUMERIC)).getNamedReferences();
        KeywordMap eastAsianKeywords = ((AbstractProperty)context.getProperty(PropertyKind.FONT_VARIANT_EAST_ASIAN)).getNamedReferences();
        KeywordMap capsKeywords = ((AbstractProperty)context.getProperty(PropertyKind.FONT_VARIANT_CAPS)).getNamedReferences();
        KeywordMap alternatesKeywords = ((AbstractProperty)context.getProperty(PropertyKind.FONT_VARIANT_ALTERNATES)).getNamedReferences();
        KeywordMap positionKeywords = ((AbstractProperty)context.getProperty(PropertyKind.FONT_VARIANT_POSITION)).getNamedReferences();
        KeywordMap weightKeywords = ((NamedReferenceParser)context.getProperty(PropertyKind.FONT_WEIGHT)).getNamedReferences(); 
        KeywordMap stretchKeywords = ((AbstractProperty)context.getProperty(PropertyKind.FONT_STRETCH)).getNamedReferences();
        KeywordMap sizeKeywords = ((NamedReferenceParser)context.getProperty(PropertyKind.FONT_SIZE)).getNamedReferences();
        KeywordMap lineHeightKeywords = ((NamedReferenceParser)context.getProperty(PropertyKind.LINE_HEIGHT)).getNamedReferences();

		// Generate result arrays
        ElementList styleValues = new ElementList();
        ElementList variantValues = new ElementList();
        ElementList weightValues = new ElementList();
        ElementList stretchValues = new ElementList();
        ElementList sizeValues = new ElementList();
        ElementList familyValues = new ElementList();
        ElementList lineHeightValues = new ElementList();

        // The reader chain is flattened first so the iterator can consume one token and then take
        // the one after it, as the type-4 case does.
        ElementIterator it = LexicalUnits.toList(reader).iterator();
        while (it.hasNext())
        {
            CssReader item = (CssReader)it.next();
            switch (item.getType())
            {
				// Font family - just add it
                case 36:
                // Type-36 tokens and type-0 tokens, the latter being what
                // FontFamilyProperty.parseValue reads as the separator between names, are kept in
                // order in the family list.
                case 0:
                    familyValues.addItem(item);
                    break;

                // A type-4 token takes the token after it as the line-height; if nothing follows,
                // the whole shorthand is rejected.
                case 4:

					// Separator followed by the line height
                    if (!it.hasNext())
                        throw unexpectedUnitType(item.getType());

					// Move to next
                    CssReader next = (CssReader)it.next();

                    // Only the listed types are recorded; a following token of any other type is
                    // consumed by the iterator without being stored or rejected.
                    switch (next.getType())
                    {
                        case 12:
                        case 51:
							// Add as line-height
                            lineHeightValues.addItem(next);
                            break;

                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            lineHeightValues.addItem(next);
                            break;

                        case 35:

							// Try find something from line-height
                            if (lineHeightKeywords.get(StringUtils.normalizeIdentifier(next.getStringValue())) != null)
							{
                                // Yes - found
								lineHeightValues.addItem(next);
								break;
							}

							// No - it's unknown
                            throw unexpectedUnitType(next.getType());
                    }

                    break;

				// Shared by style, variant, weight, stretch and size
                case 51:
                // Tokens of these two types are added to all five lists at once, so each of those
                // longhands receives the same token.
                case 12:
                    styleValues.addItem(item);
                    variantValues.addItem(item);
                    weightValues.addItem(item);
                    stretchValues.addItem(item);
                    sizeValues.addItem(item);
                    break;

				// Integer for weight only according values			
                case 13:
                    // Only integers from 100 to 900 in steps of 100 go to font-weight; e.g. 400 is
                    // kept, while 450 or 1000 is dropped without error and lands in no list.
                    switch (item.getInt())
					{
						case 100:
						case 200:
						case 300:
						case 400:
						case 500:
						case 600:
						case 700:
						case 800:
						case 900:
                            weightValues.addItem(item);
                            break;
					}
                    break;

                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    // Types 14 through 23 are stored only as font-size values.
                    sizeValues.addItem(item);
                    break;

				// Let's guess what should we do with identifier
                case 35:

					// Normalize
                    String norm = StringUtils.normalizeIdentifier(item.getStringValue());
                    // The checks run in priority order. Once any family token exists, every later
                    // identifier joins the family, so keywords after a family name are never
                    // reinterpreted. Style and variant take only their first match, while weight,
                    // stretch and size accept repeated matches. E.g. with italic in the font-style
                    // map and bold in the font-weight map, identifiers italic, bold and an unknown
                    // myfont give style italic, weight bold and family myfont.
                    if (familyValues.size() != 0)
					{
						// Already something exist here - it's new composite font family part
                        familyValues.addItem(item);
					}
                    else if (styleValues.size() == 0 && fontStyleKeywords.get(norm) != null)
					{
						//Can be font style keyword
                        styleValues.addItem(item);
					}
                    else if (variantValues.size() == 0 &&
                        (ligaturesKeywords.get(norm) != null || numericKeywords.get(norm) != null || eastAsianKeywords.get(norm) != null || 
                        capsKeywords.get(norm) != null || alternatesKeywords.get(norm) != null|| positionKeywords.get(norm) != null))
					{
						// Try font variants
                        variantValues.addItem(item);
					}
                    else if (weightKeywords.get(norm) != null)
					{
						// Check what was weight
                        weightValues.addItem(item);
					}
                    else if (stretchKeywords.get(norm) != null)
					{
						// Or stretch
                        stretchValues.addItem(item);
					}
                    else if (sizeKeywords.get(norm) != null)
					{
						// Or size
                        sizeValues.addItem(item);
					}
					// Maybe it's a known style?
                    else if (context.getDocumentStyles().hasStyle(norm))
					{
						// Get style
                        StyleDefinition style = context.getDocumentStyles().getStyle(norm);

						// Add as a font-family
                        familyValues.addItem(LexicalUnits.ident(null, style.getSelector().getName()));

						// Add as a font-size as a function
                        sizeValues.addItem(LexicalUnits.function(null, (short) 21, style.getValue(), null));
					}
					// Unknown - let's add it as a composite font part
					else 
					{
						// Add to family values
                        familyValues.addItem(item);
					}

                    break;

				// Unsupported value type
                default:
                    throw unexpectedUnitType(item.getType());
            }
        }

		// Check all results
        addLonghand(writer, "font-style", styleValues, important);
        addLonghand(writer, "font-variant", variantValues, important);

		// Family should be available
        if (sizeValues.size() != 0 && familyValues.size() != 0)
		{
			// Add normal weight if nothing specified
            if (weightValues.size() == 0)
                weightValues.addItem(LexicalUnits.string(null, "normal", null));
		}

        addLonghand(writer, "font-weight", weightValues, important);
        addLonghand(writer, "font-stretch", stretchValues, important);
        addLonghand(writer, "font-size", sizeValues, important);
        addLonghand(writer, "font-family", familyValues, important);

		// Also line height
        if (lineHeightValues.size() != 0)
        {
            addLonghand(writer, "line-height", lineHeightValues, important);
        }
    }
}
