package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.engine.core.model.LayoutNode;
import com.belvovio.comparison.internal.binary.records.Str2Value;
import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.engine.core.platform.system.PropertyWriter;
import com.belvovio.comparison.internal.engine.core.platform.system.text.regex.Regex;
import com.belvovio.comparison.logging.ComparisonLogger;

/**
 * This class contains a set of utilities
 */
public class ComparisonUtils {
    private ComparisonUtils() {
    }

    /**
     * Check a style or text item for default value; only {@link Str2Value} items can be default
     */
    public static boolean isDefaultValue(Object value) {
        // Anything that is not a Str2Value, null included, is never treated as default.
        if (!(value instanceof Str2Value)) {
            ComparisonLogger.debug("Can't get isDefault() value. Type is " + value + ". Let it be false");
            return false;
        }
        Str2Value item = (Str2Value) value;
        return isEmptyValue(item);
    }

    /**
     * As Unit is contained by text or style formatting items,(container) to check whether it's default
     * we need to check what it contains.
     */
    private static boolean isEmptyValue(final Str2Value item) {
        // Default only when the text is empty and its layout node is empty as well.
        return "".equals(item.getValue())
                && isEmptyUnit(item.getUfev());
    }

    private static boolean isEmptyUnit(final LayoutNode layout) {
        return hasEmptyFormatting(layout) && "".equals(layout.getLabel());
    }

    private static boolean hasEmptyFormatting(LayoutNode layout) {
        // Requires unit Integer.MIN_VALUE, a display name that is empty or "Inh", and an empty
        // suffix.
        return layout.getUnit() == Integer.MIN_VALUE
                && ("".equals(layout.getDisplayName()) || "Inh".equals(layout.getDisplayName()))
                && "".equals(layout.getUnitSuffix());
    }

    /**
     * Resolve name from name or owner or style sheet
     */
    public static String resolveName(String name, final Object node, final String styleName) {
        String result = name;
        if (name != null && !name.isEmpty()) {
            // Removes a dot that follows a word character, together with one digit after it; the
            // lazy quantifier takes only a single digit. For example, "Style.1" becomes "Style".
            final String pattern = "\\b\\.(\\d+?)";
            ComparisonLogger.trace("e17312c9629f - Executing code which uses Regular Expressions");
            result = new Regex(pattern).replace(name, "");
        }
        // An empty or null name is replaced by a non-empty style name. Failing that, a null node
        // gives "TextBlock". A non-null node keeps the name unchanged.
        if (name == null || name.isEmpty()) {
            if (styleName != null && !styleName.isEmpty()) {
                result = styleName;
            } else if (node == null) {
                result = "TextBlock";
            }
        }
        return result;
    }

    /**
     * Almost equals
     */
    public static boolean almostEqual(final double leftValue, final double rightValue) {
        // Absolute tolerance, not relative: 0.1 + 0.2 against 0.3 counts as equal, but large
        // values rarely do.
        final double accuracy = 1E-14;
        return accuracy > MathUtils.abs(leftValue - rightValue);
    }

    /**
     * @param text
     * @return {@code true} if text is single character and is word-char
     */
    public static boolean isSingleChar(final String text) {
        boolean result = false;
        // Null text, or text of any length other than 1, gives false.
        if (text != null) {
            if (text.length() == 1) {
                result = PropertyWriter.isWordChar(text.charAt(0));
            }
        }
        return result;
    }

}
