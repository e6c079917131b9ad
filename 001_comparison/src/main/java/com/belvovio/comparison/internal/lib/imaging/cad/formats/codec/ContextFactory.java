/*
 * Maps a compression method number to a bit count through a fixed four-entry table: 0 gives 8, 1
 * gives 9, 2 gives 7 and 3 gives 10.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.formats.codec;

import com.belvovio.comparison.internal.lib.imaging.cad.formats.exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class ContextFactory {
    public static int toBitCount(int compMethod) {
        switch (compMethod) {
            case 0:
                return 8;

            case 1:
                return 9;

            case 2:
                return 7;

            case 3:
                return 10;

            default:
                // Any other value, including negatives such as -1, raises an ArgumentException
                // whose message includes the rejected number.
                throw new ArgumentException(StringUtils.concat(new String[]{"Only 0 - 3 compression method values are supported, but it is ", NumberParser.toString(compMethod)}));
        }
    }
}
