/*
 * Maps the nine width keywords, from ultraCondensed to ultraExpanded, onto the codes 1 to 9 in
 * order. It also checks that an int already lies in that range. PropertyValueBase stores the code
 * from the keyword path as startKind.
 */
package com.belvovio.comparison.internal.html.engine.fontstyle;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.html.engine.runtime.system.UnsupportedTypeException;

public class KeywordCodeMapper {
    /**
     * Tests the keywords in order with CssValue.is and returns at the first match, so normal gives
     * 5 and semiExpanded gives 6. A value matching none of the nine throws
     * UnsupportedTypeException.
     */
    public static int toKeywordCode(CssValue value) {
        if (CssValue.is(value, CssValues.Keywords.ultraCondensed)) {
            return 1;
        }
        if (CssValue.is(value, CssValues.Keywords.extraCondensed)) {
            return 2;
        }
        if (CssValue.is(value, CssValues.Keywords.condensed)) {
            return 3;
        }
        if (CssValue.is(value, CssValues.Keywords.semiCondensed)) {
            return 4;
        }
        if (CssValue.is(value, CssValues.Keywords.normal)) {
            return 5;
        }
        if (CssValue.is(value, CssValues.Keywords.semiExpanded)) {
            return 6;
        }
        if (CssValue.is(value, CssValues.Keywords.expanded)) {
            return 7;
        }
        if (CssValue.is(value, CssValues.Keywords.extraExpanded)) {
            return 8;
        }
        if (CssValue.is(value, CssValues.Keywords.ultraExpanded)) {
            return 9;
        }
        throw new UnsupportedTypeException("Unknown identifier value.", "value");
    }

    /**
     * Returns its argument unchanged when it is between 1 and 9, so 7 gives 7, while 0, 10 or any
     * negative throws. The result is therefore always a code that toKeywordCode could also
     * produce.
     */
    public static int checkKeywordCode(int value) {
        switch (value) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            case 6: {
                return 6;
            }
            case 7: {
                return 7;
            }
            case 8: {
                return 8;
            }
            case 9: {
                return 9;
            }
            default: {
                throw new UnsupportedTypeException("value must be between 1 and 9 inclusively.", "value");
            }
        }
    }
}
