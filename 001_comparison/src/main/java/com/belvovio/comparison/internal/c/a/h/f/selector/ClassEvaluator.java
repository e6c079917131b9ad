/*
 * Matches the CSS .name class selector by searching the element's class attribute for the value as
 * a whole whitespace-delimited word. The comparison mode comes from the owning stylesheet's
 * settings once a rule context has been set, and falls back to the default mode otherwise.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.CharCodec;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;

public class ClassEvaluator extends AttributeSelector {
    /**
     * Computed once in the constructor: a class value holding a space can never be a single word,
     * so matches fails straight away.
     */
    private boolean valueHasNoSpace;

    public ClassEvaluator(String prefix, String value) {
        super(prefix, "class", value);
        valueHasNoSpace = StringUtils.indexOf(getValue(), " ") == -1;
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        if (!valueHasNoSpace) {
            return false;
        }

        if (!hasNamespacedAttribute(el)) {
            return false;
        }

        // Mode 4 when the stylesheet owner's settings are case sensitive; mode 5 otherwise, or
        // when no context is set.
        int flag = getContext() == null ? 5 : getContext().getStyleSheet().getOwner().getSettings().isCaseSensitive() ? 4 : 5;

        String attribute = getNamespacedAttribute(el);

        String value = getValue();
        int attributeLength = attribute.length();
        int valueLength = value.length();
        int attributeIndex = StringUtils.indexOfWithComparison(attribute, value, (short) flag);
        // the value must be a whole whitespace-separated word of the attribute
        while (attributeIndex != -1) {
            // E.g. attribute "foo bar" with value "bar": index 4 follows a space and ends the
            // string, so true; in "foobar" index 3 fails the start test.
            boolean startAct = attributeIndex == 0 || CharCodec.isWhiteSpace(attribute.charAt(attributeIndex - 1));
            if (startAct) {
                boolean endAct = (attributeIndex + valueLength == attributeLength) || CharCodec.isWhiteSpace(attribute.charAt(attributeIndex + valueLength));
                if (endAct) {
                    return true;
                }
            }

            // The search resumes after a rejected hit, so in "barx bar" the first "bar" fails on
            // 'x' and the one at index 5 then matches.
            attributeIndex = StringUtils.indexOfFrom(attribute, value, attributeIndex + valueLength, (short) flag);
        }

        return false;
    }

    @Override
    public String toCssString() {
        return StringUtils.concat(".", getValue());
    }
}
