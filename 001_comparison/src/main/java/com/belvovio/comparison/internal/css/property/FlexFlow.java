package com.belvovio.comparison.internal.css.property;

import java.util.Iterator;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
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
 * An implementation of 'flex-flow' property.
 */
public class FlexFlow extends ShorthandPropertyBase {

    /**
     * Gets the property name.
     * 
     * @return The property name.
     */            
    @Override
    public String getPropertyName() {
        return "flex-flow";
    }

    /**
     * Gets the kind.
     * 
     * @return The property kind.
     */            
    @Override
    public PropertyKind getKind() {
        return PropertyKind.FLEX_FLOW;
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
        // The longhands' keyword tables decide which slot a keyword token fills. The direction map
        // is checked first, so a keyword present in both maps would always be taken as a
        // direction.
        KeywordMap<CssValue> directionKeywords = ((AbstractProperty) context.getProperty(PropertyKind.FLEX_DIRECTION)).getNamedReferences();
        KeywordMap<CssValue> wrapKeywords = ((AbstractProperty) context.getProperty(PropertyKind.FLEX_WRAP)).getNamedReferences();

        // Each slot takes at most one token. A slot still null after the loop means that longhand
        // was omitted and gets a default value.
        CssReader directionValue = null, wrapValue = null;

        Iterator iterator = LexicalUnit.from(value).iterator();
        try {
            while (iterator.hasNext()) {
                CssReader token = (CssReader) iterator.next();

                String keyword;
                // Types 12 and 51 apply to both longhands at once; type 35 is a keyword.
                switch (token.getType()) {
                    case 12:
                    case 51:
                        // A type 12 or 51 token must stand alone. It fills both slots, so a token
                        // before it fails here, and any token after it fails its own duplicate
                        // check.
                        if ((directionValue != null) || (wrapValue != null)) {
                            throw ParseErrors.invalidPropertyValue(token.getStringValue());
                        }
                        directionValue = wrapValue = token;
                        break;
                    case 35:
                        // Lookup uses the normalized spelling, while error messages report the
                        // token text as written.
                        keyword = StringUtils.normalize(token.getStringValue());
                        if (directionKeywords.get(keyword) != null) {
                            if (directionValue != null) {
                                throw ParseErrors.invalidPropertyValue(token.getStringValue());
                            }
                            directionValue = token;
                        } else if (wrapKeywords.get(keyword) != null) {
                            if (wrapValue != null) {
                                throw ParseErrors.invalidPropertyValue(token.getStringValue());
                            }
                            wrapValue = token;
                        } else {
                            // A keyword known to neither longhand rejects the whole shorthand, and
                            // nothing is declared.
                            throw ParseErrors.invalidPropertyValue(token.getStringValue());
                        }
                        break;
                    default:
                        throw ParseErrors.invalidPropertyValue(token.getStringValue());
                }
            }
        } finally {
            // Releases the iterator even when a parse error is thrown partway through the loop.
            if (TypeUtils.isInstance(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }

        // Omitted longhands get default values, so 'flex-flow: wrap' still declares
        // flex-direction. Both declarations carry the shorthand's important flag.
        if (directionValue == null) {
            directionValue = createDefaultValue();
        }
        if (wrapValue == null) {
            wrapValue = createDefaultValue();
        }
        addDeclaration(declarations, "flex-direction", directionValue, important);
        addDeclaration(declarations, "flex-wrap", wrapValue, important);
    }
}
