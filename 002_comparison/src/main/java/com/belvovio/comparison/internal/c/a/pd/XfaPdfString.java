/*
 * A hex-string engine object whose serializer writes its text as an escaped literal. serialize
 * takes either the raw string or, when Unicode is enabled for the writer's owner and the string
 * handler is active, the handler's processed string. It escapes that string and writes it at the
 * writer's current position, optionally reporting that position. Escaping keeps printable ASCII
 * and writes other characters as a backslash plus a formatted code. It switches to UTF-16BE bytes
 * behind a byte order mark if any character is above 255.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.conversion.CharCodeFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineHexString;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.UnicodeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.io.PdfStreamWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.serialization.PrimitiveSerializer;
import com.belvovio.comparison.internal.c.a.pd.internal.serialization.SerializationException;
import com.belvovio.comparison.internal.c.a.pd.internal.text.ContentBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.text.EncodingFormat;

class XfaPdfString extends EngineHexString {
    XfaPdfString(PdfDocument trailerable, String string) {
        super(trailerable, string, false);
    }

    @Override
    public PrimitiveSerializer getSerializer() {
        return new XfaPdfSerializer();
    }

    protected static class XfaPdfSerializer extends EngineHexString.HexStringSerializer {
        /**
         * A null text gives null.
         */
        private static String escapeString(String text) {
            if (text == null) {
                return null;
            }

            // characters beyond Latin-1: re-encode the text and mark it with the UTF-16 byte order mark
            boolean utf16 = false;
            char[] cs = StringHelper.toCharArray(text);
            for (char c : cs) {
                if (c > 255) {
                    // The whole text is re-encoded, not only from this character on, and each byte
                    // becomes one char. For example 'A' becomes bytes 0x00 0x41, so the 0x00 is
                    // escaped while the 0x41 is kept.
                    byte[] bytes = EncodingFormat.getBigEndianUnicode().getBytes(text);
                    cs = EncodingFormat.getByteCharEncoding().getChars(bytes);
                    utf16 = true;
                    break;
                }
            }

            char pervChar = 0;
            String serialize = null;

            final ContentBuilder serializeBuilder = new ContentBuilder();

            if (utf16) {
                // Octal 376 and 377 are bytes 254 and 255, i.e. the FE FF big-endian byte order
                // mark.
                serializeBuilder.append("\\376\\377");
            }

            for (char c : cs) {
                // Codes 32 through 127 are appended unchanged; every other char is escaped.
                if (c >= 32 && c <= 127) {
                    serializeBuilder.append(c);
                } else {
                    // When the same non-printable char repeats, the previously formatted code is
                    // reused instead of being formatted again. The null check covers the first
                    // escape.
                    serialize = ((serialize != null && pervChar == c) ? serialize : CharCodeFormatter.format((int) c));
                    pervChar = c;
                    serializeBuilder.append('\\').append(serialize);
                }
            }
            return serializeBuilder.toString();
        }

        @Override
        public void serialize(PdfStreamWriter streamWriter, PdfObject pdfPrimitive, boolean returnOffset, long[] offset) {
            try {
                // A primitive that is not an EngineHexString causes a ClassCastException, which is
                // rethrown as a SerializationException with the same message.
                EngineHexString hexString = (EngineHexString) pdfPrimitive;

                if (returnOffset) {
                    offset[0] = streamWriter.getPosition();
                }

                boolean useUnicode = UnicodeHelper.isUnicodeEnabled(streamWriter.getOwner());

                ContentBuilder builder = new ContentBuilder();
                String string = hexString.getString();
                String formattedValue = null;

                // The handler's output is used only when both Unicode is enabled and the handler
                // is active; otherwise the stored string is escaped directly.
                if (useUnicode && hexString.getStringHandler().isActive()) {
                    formattedValue = escapeString(hexString.getStringHandler().process(string, hexString));
                } else {
                    formattedValue = escapeString(string);
                }

                builder.append(formattedValue);

                streamWriter.write(builder.toString());
            } catch (ClassCastException e) {
                throw new SerializationException(e.getMessage());
            }
        }
    }
}
