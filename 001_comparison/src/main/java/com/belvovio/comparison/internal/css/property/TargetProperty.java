/*
 * Expands the target shorthand into its three longhands: target-name, target-new and
 * target-position. It takes each longhand's keyword map from the parse context and walks the
 * shorthand's tokens once, sorting them into three lists. It then writes each list as a longhand
 * declaration with the same important flag. No validation happens here, and the switch drops any
 * token type it does not handle.
 */
package com.belvovio.comparison.internal.css.property;

import java.util.Iterator;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.vendor.rendering.html.css.base.ShorthandProperty;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.vendor.rendering.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.vendor.rendering.html.css.parser.CssValue;
import com.belvovio.comparison.internal.vendor.rendering.html.css.parser.DeclarationList;
import com.belvovio.comparison.internal.vendor.rendering.html.css.runtime.helpers.TypeHelper;
import com.belvovio.comparison.internal.vendor.rendering.html.css.runtime.system.Disposable;
import com.belvovio.comparison.internal.vendor.rendering.html.css.runtime.system.StringHelper;
import com.belvovio.comparison.internal.vendor.rendering.html.css.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.rendering.html.dom.css.CSSValue;

/**
 * Has no keyword map or initial value of its own; its meaning comes entirely from the longhands it
 * writes.
 */
public class TargetProperty extends ShorthandProperty {
    @Override
    public String getPropertyName() {
        return "target";
    }

    @Override
    public PropertyKind getPropertyKind() {
        return PropertyKind.TARGET;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public void expand(ParseContext context, DeclarationList output, CssReader value, boolean important) {
        // The casts require that the properties registered for these three kinds extend
        // AbstractProperty; any other registration fails with a ClassCastException.
        KeywordMap<CSSValue> nameKeywords = ((AbstractProperty) context.getProperty(PropertyKind.TARGET_NAME)).getNamedReferences();
        KeywordMap<CSSValue> newKeywords = ((AbstractProperty) context.getProperty(PropertyKind.TARGET_NEW)).getNamedReferences();
        KeywordMap<CSSValue> positionKeywords = ((AbstractProperty) context.getProperty(PropertyKind.TARGET_POSITION)).getNamedReferences();
        ElementList targetNames = new ElementList<>();
        ElementList targetNews = new ElementList<>();
        ElementList targetPositions = new ElementList<>();
        // Tokens are visited in source order, so each longhand list keeps the order in which its
        // tokens were written.
        Iterator iterator = CssValue.toList(value).iterator();
        try {
            while (iterator.hasNext()) {
                CssReader item = (CssReader) iterator.next();
                // A keyword goes to every longhand that knows it; type 36 always goes to target-name.
                switch (item.getValueType()) {
                    case 35:
                        // Lowercasing before the lookup makes matching case-insensitive, but the
                        // original token is stored, not the lowered key. For example, TAB Above
                        // puts TAB into target-new and Above into target-position.
                        String key = StringHelper.toLowerInvariant(item.getStringValue());
                        if (nameKeywords.get(key) != null) {
                            targetNames.addItem(item);
                        }

                        if (newKeywords.get(key) != null) {
                            targetNews.addItem(item);
                        }

                        if (positionKeywords.get(key) != null) {
                            targetPositions.addItem(item);
                        }

                        break;
                    case 36:
                        targetNames.addItem(item);
                        break;
                }
            }
        } finally {
            // The iterator is released even if a cast or a lookup throws partway through.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // All three longhands are written even when a list is empty, as target-position is for the
        // input tab on its own.
        setLonghand(output, "target-name", targetNames, important);
        setLonghand(output, "target-new", targetNews, important);
        setLonghand(output, "target-position", targetPositions, important);
    }
}
