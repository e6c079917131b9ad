/*
 * Converts a text direction between its int value (0 or 1), its name ("ltr" or "rtl") and a parsed
 * CssToken, writing parse results into array[0]. Unknown ints and names throw
 * InvalidArgumentException, but an unknown token only returns false.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.platform.runtime.port.system.interop.StringSwitchMap;
import com.belvovio.comparison.internal.platform.runtime.port.system.lang.core.InvalidArgumentException;
import com.belvovio.comparison.internal.platform.runtime.port.system.lang.core.StringUtils;

public final class DirectionConverter extends KeywordResolver
{
    private static final StringSwitchMap DIRECTION_NAMES;
    
    @Override
    public final String toName(final int n) {
        switch (n) {
            case 0: {
                return "ltr";
            }
            case 1: {
                return "rtl";
            }
            default: {
                throw new InvalidArgumentException("value");
            }
        }
    }
    
    @Override
    public final boolean parseName(final String s, final int[] array) {
        // The name is normalized before lookup, so any spelling that StringUtils.normalize maps to
        // a listed name is accepted; everything else throws instead of returning false.
        switch (DirectionConverter.DIRECTION_NAMES.lookup(StringUtils.normalize(s))) {
            case 0: {
                array[0] = 0;
                return true;
            }
            case 1: {
                array[0] = 1;
                return true;
            }
            default: {
                throw new InvalidArgumentException("value");
            }
        }
    }
    
    @Override
    public final boolean readCode(final CssToken cssToken, final int[] array) {
        // Any other token code still writes 0 into array[0], so callers must check the returned
        // false before using the slot.
        switch (cssToken.code) {
            case 126: {
                array[0] = 0;
                return true;
            }
            case 125: {
                array[0] = 1;
                return true;
            }
            default: {
                array[0] = 0;
                return false;
            }
        }
    }
    
    static {
        // Names are listed in the same order as the values toName returns for them.
        DIRECTION_NAMES = new StringSwitchMap("ltr", "rtl");
    }
}
