/*
 * Renders a font descriptor as multi-line text. It lists the name and weight, then one block for
 * each record in the ranges array: the record's name, its alternative name, and whether its font
 * source is a file path or a byte array.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.components.common.runtime.core.lang.Operators;
import com.belvovio.comparison.internal.components.common.runtime.core.system.text.TextBuilder;

class FontDescriber {
    /// <summary>
    /// Builds a text description of the specified font descriptor.
    /// </summary>
    /// <param name="descriptor">The font descriptor.</param>
    public static String describe(FontDescriptor descriptor) {
        TextBuilder writer = new TextBuilder();
        writer.appendLine("Font Name: {0}", descriptor.getName());
        writer.appendLine("Font Type: {0}", descriptor.getWeight());

        // A null ranges array and an empty one both produce the single "not present" line.
        if (descriptor.getRanges() != null && descriptor.getRanges().length > 0) {
            writer.appendLine("Font File Definitions:");

            for (FontNameRecord record : descriptor.getRanges()) {
                writer.appendLine("File Name: {0}", record.getName());
                writer.appendLine("File Extension: {0}", record.getAltName());
                // Any source that is not a FilePathSource is reported as a byte array.
                writer.appendLine("Stream Source Type: {0}", Operators.is(record.getFont(), FilePathSource.class) ? "file" : "byte array");
            }
        } else {
            writer.appendLine("Font File Definitions: not present");
        }

        return writer.toString();
    }
}
