/*
 * Implements a direction pseudo-class taking one argument. The constructor requires exactly one
 * argument and accepts it only if it normalizes to "rtl", "ltr" or "auto". matches resolves the
 * element's direction by searching upward for a dir attribute and compares the result with the
 * normalized argument.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation.engine.system.collections.List2;
import com.belvovio.comparison.internal.pdf.annotation.engine.system.lang.util.StringUtils;

public final class DirectionSelector extends PseudoArgumentSelector {
    public DirectionSelector(CssToken token, List2<CssToken> selectorArguments) {
        super(token, selectorArguments);
        if (selectorArguments.size() != 1) {
            throw new InvalidValueException(token);
        }
        String direction = StringUtils.normalize(selectorArguments.get_Item(0).getText());
        if (!"rtl".equals(direction) && !"ltr".equals(direction) && !"auto".equals(direction)) {
            throw new InvalidValueException(selectorArguments.get_Item(0));
        }
    }

    @Override
    public final boolean matches(MatchContext context) {
        String direction = directionOf(context.element);
        // A resolved direction of "auto" also satisfies a required "ltr". An element with no
        // usable dir anywhere above it therefore resolves to "auto" and matches both auto and ltr.
        String requiredDirection = StringUtils.normalize(this.argumentValues[0]);
        if (StringUtils.equals(direction, requiredDirection)) {
            return true;
        }
        if (StringUtils.equals(direction, "auto") && StringUtils.equals(requiredDirection, "ltr")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first dir value found on the element or its ancestors. A dir value that is not
     * exactly "rtl", "ltr" or "auto" is skipped, and the search continues upward. If the root is
     * reached with nothing found, the result is "auto".
     */
    private static String directionOf(Element2 element) {
        while (true) {
            if (hasAttribute(element, "dir")) {
                String dir = getAttribute(element, "dir");
                if ("rtl".equals(dir) || "ltr".equals(dir) || "auto".equals(dir)) {
                    return dir;
                }
            }
            if (element.getParent() == null) {
                return "auto";
            }
            element = element.getParent();
        }
    }
}
