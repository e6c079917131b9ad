/*
 * Ranks a fixed set of break class codes so that the stronger of two can be chosen. Any code
 * outside that set makes priority throw UnsupportedTypeException, which higherPriority passes on.
 */
package com.belvovio.comparison.internal.core.shared.html.framework.linebreak;

import com.belvovio.comparison.internal.core.shared.html.framework.platform.lang.IntUtil;
import com.belvovio.comparison.internal.core.shared.html.framework.platform.lang.StringUtils;
import com.belvovio.comparison.internal.core.shared.html.framework.platform.lang.UnsupportedTypeException;

public class BreakPriority {

    private BreakPriority() {
    }

    /**
     * Maps 9 to 0, 28 to 1, 104 to 2, and both 44 and 100 to 3; a larger rank wins.
     */
    private static int priority(int breakClass) {
        switch (breakClass) {
            case 9:
                return 0;
            case 28:
                return 1;
            case 44:
            case 100:
                return 3;
            case 104:
                return 2;
            default:
                throw new UnsupportedTypeException(StringUtils.concat("Illegal value for breakClass: ", IntUtil.toString(breakClass)));
        }
    }

    public static int higherPriority(int breakClass1, int breakClass2) {
        // On a tie the first argument is kept, so higherPriority(44, 100) returns 44 because both
        // rank 3.
        if (priority(breakClass1) < priority(breakClass2)) {
            return breakClass2;
        } else {
            return breakClass1;
        }
    }
}
