/*
 * Converts text to bytes with the shared AsciiDecoder instance's encode and writes them to the
 * BinaryStream; every other method ends up in writeText. writeQuoted and writeList add STEP
 * quoting and lists. Each can be followed by a comma, so callers can chain arguments.
 */
package com.belvovio.comparison.internal.components.graphics.imaging.core.writer;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.components.graphics.imaging.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.components.graphics.imaging.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

import java.util.Iterator;

class StepOutput {
    
    private AsciiDecoder encoder;
    private BinaryStream stream;

    public StepOutput(BinaryStream stream) {
        this.encoder = AsciiDecoder.getInstance();
        this.stream = stream;
    }
    
    final void writeText(String text) {
        byte[] bytes = encoder.encode(text);
        stream.write(bytes);
    }

    final void writeQuoted(String value, boolean includeSeparator) {
        // The value is written between single quotes, with each apostrophe doubled.
        writeText(StringUtils.concat(new String[] { "'", value != null ? value.replace("'", "''") : value, "'" }));
        // The comma, if requested, comes after the closing quote.
        writeSeparator(includeSeparator);
    }

    final void writeList(IfcCollection<String> values, boolean includeSeparator) {
        // An empty collection gives "()".
        writeText(StepSymbols.openParen);
        Iterator<String> enumerator = values.iterator();
        // index counts the items written so far. With 2 items, the first checks 1 < 2 and gets a
        // comma; the second checks 2 < 2 and gets none, giving ('a','b').
        int index = 0;
        try {
            while (enumerator.hasNext()) {
                String s = enumerator.next();
                // Every item except the last one gets a separator
                writeQuoted(s, ++index < values.getCount());
            }
        } finally {
            // Disposal sits in finally, so an iterator that is Disposable is released even if
            // writing throws.
            if (TypeUtils.hasType(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        writeText(StepSymbols.closeParen);
        // The list's own trailing comma follows the closing parenthesis, separate from the commas
        // between items.
        writeSeparator(includeSeparator);
    }

    private void writeSeparator(boolean include) {
        if (include == true) {
            writeText(StepSymbols.comma);
        }
    }
}
