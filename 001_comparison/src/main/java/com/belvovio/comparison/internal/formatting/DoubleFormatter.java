/*
 * Writes a Double through the shared text encoder, so the output does not depend on the context.
 */
package com.belvovio.comparison.internal.formatting;

import com.belvovio.comparison.internal.vendor.rendering.svg.dom.FormatSettings;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.platform.system.TextEncoder;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.FormatContext;
import com.belvovio.comparison.internal.vendor.rendering.svg.support.serialization.Formatter2;

/**
 * Implements double formatter.
 */
public class DoubleFormatter extends Formatter2<Double> {

    @Override
    public String format(Double value, FormatContext context) {
        // The shared FormatSettings number provider sets the output, whatever the context holds.
        return TextEncoder.formatDouble(value, FormatSettings.numberFormatProvider);
    }
}
