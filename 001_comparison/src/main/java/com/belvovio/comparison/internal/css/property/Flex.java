/*
 * Splits a 'flex' shorthand value into separate flex-grow, flex-shrink and flex-basis
 * declarations. apply walks the lexical units once and assigns each one to a slot by its type.
 * Numbers fill grow and then shrink. A length or a flex-basis keyword fills basis. 'none' fills
 * all three with 0 0 auto, and a type 12 or 51 unit is copied into all three. Any unit that lands
 * on a slot that is already taken throws a parse error. Empty slots then get defaults, and all
 * three longhands are declared with the shorthand's important flag.
 */
package com.belvovio.comparison.internal.css.property;

import java.util.Iterator;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.ShorthandPropertyBase;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.engine.common.html.css.kind.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.engine.common.html.css.parser.Declarations;
import com.belvovio.comparison.internal.engine.common.html.css.parser.LexicalUnit;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.engine.common.html.css.runtime.lang.Disposable;
import com.belvovio.comparison.internal.engine.common.html.css.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.engine.common.html.css.runtime.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.engine.common.html.dom.css.CssValue;

/**
 * An implementation of 'flex' property.
 */
public class Flex extends ShorthandPropertyBase {

    /**
     * Gets the property name.
     * 
     * @return The property name.
     */    
    @Override
    public String getPropertyName() {
        return "flex";
    }

    /**
     * Gets the kind.
     * 
     * @return The property kind.
     */    
    @Override
    public PropertyKind getKind() {
        return PropertyKind.FLEX;
    }

    /**
     * States whether the property is inherited from its parent element.
     * 
     * @return True if the property is inherited from its parent element or false otherwise.
     */    
    @Override
    public boolean isInherited() {
        return false;
    }

    /**
     * Tries to apply the shorthand property to the specified declaration set.
     * 
     * @param context The parse context.
     * @param declarations The declaration set.
     * @param value The lexical value to parse.
     * @param important True if the important modifier is specified on the shorthand property.
     */    
    @Override
    public void apply(ParseContext context, Declarations declarations, CssReader value, boolean important) {
        // Borrows the flex-basis keyword table so that keyword tokens can be told apart. The cast
        // assumes the context registers a FlexBasis under FLEX_BASIS; any other type there throws
        // ClassCastException.
        KeywordMap<CssValue> keywords = ((FlexBasis) context.getProperty(PropertyKind.FLEX_BASIS)).getNamedReferences();

        CssReader flexGrow = null, flexShrink = null, flexBasis = null;

        Iterator iterator = LexicalUnit.from(value).iterator();
        try {
            while (iterator.hasNext()) {
                CssReader token = (CssReader) iterator.next();
                // Types 13/14 are numbers, 15-23 are lengths, 12/51 apply to all longhands, 35 is a keyword.
                switch (token.getType()) {
                    case 13:
                    case 14:
                        // The first number goes to grow and the second to shrink; a third number
                        // throws. For example, "2 3" gives grow 2, shrink 3, and basis defaults to
                        // auto.
                        if (flexGrow == null) {
                            flexGrow = token;
                        } else if (flexShrink == null) {
                            flexShrink = token;
                        } else {
                            throw ParseErrors.unsupportedLexicalUnit(token.getType());
                        }
                        break;

                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        // Only one basis value is allowed, so "10px 20px" throws on the second
                        // length.
                        if (flexBasis != null) {
                            throw ParseErrors.unsupportedLexicalUnit(token.getType());
                        }
                        flexBasis = token;
                        break;

                    case 12:
                    case 51:
                        // This unit fills every slot, so it is valid only as the first token. Any
                        // later token then finds its slot taken and throws.
                        if ((flexGrow == null) && (flexShrink == null) && (flexBasis == null)) {
                            flexGrow = flexShrink = flexBasis = token;
                        } else {
                            throw ParseErrors.unsupportedLexicalUnit(token.getType());
                        }
                        break;

                    case 35:
                        // Keywords are normalized before lookup, and 'none' is matched
                        // case-insensitively.
                        String keyword = StringUtils.normalize(token.getStringValue());

                        if (StringUtils.equalsIgnoreCase(keyword, "none")) {
                            // Like the type 12/51 case, 'none' must come first. Because it fills
                            // all three slots, any token after it throws.
                            if ((flexGrow != null) || (flexShrink != null) || (flexBasis != null)) {
                                throw ParseErrors.unsupportedLexicalUnit(token.getType());
                            }
                            // 'none' expands to grow 0, shrink 0, and a keyword-type unit holding
                            // "auto" for basis. It is tested before the basis table, so the
                            // table's own entry for it, if any, is never used.
                            flexGrow = LexicalUnit.integer(null, 0, null);
                            flexShrink = LexicalUnit.integer(null, 0, null);
                            flexBasis = LexicalUnit.quoted(null, (short) 35, "auto", null);
                        } else if (keywords.get(keyword) != null) {
                            if (flexBasis != null) {
                                throw ParseErrors.unsupportedLexicalUnit(token.getType());
                            }
                            flexBasis = token;
                        } else {
                            throw ParseErrors.unsupportedLexicalUnit(token.getType());
                        }
                        break;

                    default:
                        throw ParseErrors.unsupportedLexicalUnit(token.getType());
                }
            }
        } finally {
            // Runs even when a parse error is thrown, so a disposable iterator is always released.
            if (TypeUtils.isInstance(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }

        // Slots that were never filled take defaults: grow 1, shrink 1, basis auto. For example,
        // "2" gives 2 1 auto, and "10px" gives 1 1 10px.
        if (flexGrow == null) {
            flexGrow = LexicalUnit.integer(null, 1, null);
        }
        if (flexShrink == null) {
            flexShrink = LexicalUnit.integer(null, 1, null);
        }
        if (flexBasis == null) {
            flexBasis = LexicalUnit.quoted(null, (short) 35, "auto", null);
        }
        // All three longhands are always declared, even when only one token was given.
        addDeclaration(declarations, "flex-grow", flexGrow, important);
        addDeclaration(declarations, "flex-shrink", flexShrink, important);
        addDeclaration(declarations, "flex-basis", flexBasis, important);
    }
}
