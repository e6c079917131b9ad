/*
 * Exposes one shared string constant, built once at class load by EmptyValues.fromChars.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.system.EmptyValues;

class TextConstants {
    public static final String textValue = EmptyValues.fromChars(new char[]{});
}
