package com.belvovio.comparison.internal.components.graphics.imaging.core.writer;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.components.graphics.imaging.core.text.AsciiDecoder;
import com.belvovio.comparison.internal.components.graphics.imaging.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

import java.util.Iterator;

/**
 * Encodes text through the shared AsciiDecoder instance and writes the bytes to the given stream.
 */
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
        // The value is written unchanged between single quotes.
        writeText(StringUtils.concat(new String[] { "'", value, "'" }));
        writeSeparator(includeSeparator);
    }

    final void writeList(IfcCollection<String> values, boolean includeSeparator) {
        // An empty collection gives "()", and the last-item lookup is never reached.
        writeText(StepSymbols.openParen);
        Iterator<String> enumerator = values.iterator();
        try {
            while (enumerator.hasNext()) {
                String s = enumerator.next();
                // Every item except one equal to the last gets a separator
                writeQuoted(s, !StringUtils.equals(s, values.get_Item(values.getCount() - 1)));
            }
        } finally {
            // The enumerator is disposed even when writing fails partway through.
            if (TypeUtils.hasType(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        writeText(StepSymbols.closeParen);
        writeSeparator(includeSeparator);
    }

    private void writeSeparator(boolean include) {
        if (include == true) {
            writeText(StepSymbols.comma);
        }
    }
}
