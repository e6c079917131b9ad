/*
 * Two small static integer mappings. mapFlagValue sends 2 to 1 and every other input to 0 without
 * failing. mapReverseValue sends 0 to 1 and 1 to 2, and throws NotSupportedException2 for anything
 * else.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.NotSupportedException2;

class ValueMapper
{
    /**
     * Inputs 0 and 1 both give 0, and unlisted inputs such as 7 fall through to the initial 0;
     * only 2 yields 1.
     */
    public static int mapFlagValue(final int value) {
        int result = 0;
        switch (value) {
            case 1: {
                result = 0;
                break;
            }
            case 0: {
                result = 0;
                break;
            }
            case 2: {
                result = 1;
                break;
            }
        }
        return result;
    }
    
    /**
     * Accepts only 0 and 1, returning 1 and 2 respectively; for example, 2 throws
     * NotSupportedException2.
     */
    public static int mapReverseValue(final int value) {
        switch (value) {
            case 0: {
                return 1;
            }
            case 1: {
                return 2;
            }
            default: {
                throw new NotSupportedException2();
            }
        }
    }
}
