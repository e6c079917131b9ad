/*
 * Generic base holding a private static lookup key decoded at class load.
 */
package com.belvovio.comparison.internal.layout5;

abstract class BaseNameHolder<T> {
    private static final String lookupKey = StringDecoder.decode(new byte[]{-69, 69});
}
