/*
 * Turns plain text into an escaped document: it walks the code points once, groups them into
 * character classes, and writes a switch command each time the class changes. Classes are
 * collected in first-use order into a table, and the final string is header, optional pieces, that
 * numbered table, the body commands, a footer and an optional trailing null character.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.core.formats.model.system.collections.ItemCollection;
import com.belvovio.comparison.internal.core.formats.model.system.io.text.builders.TextBuilder;
import com.belvovio.comparison.internal.core.formats.model.system.lang.Disposable;
import com.belvovio.comparison.internal.core.formats.model.system.lang.EmptyValues;
import com.belvovio.comparison.internal.core.formats.model.system.runtime.TypeCheck;

import java.util.Iterator;

class TextEncoder {

    public static String toEscapedText(String text, boolean emitNull) {
        String header = StringDecoder.decode(new byte[]{});
        String tableStart = StringDecoder.decode(new byte[]{});
        String optionalHeader = StringDecoder.decode(new byte[]{});
        String optionalTrailer = StringDecoder.decode(new byte[]{});
        String plainMarker = StringDecoder.decode(new byte[]{});
        String lockedMarker = StringDecoder.decode(new byte[]{});
        String tableEnd = StringDecoder.decode(new byte[]{});
        String bodyStart = StringDecoder.decode(new byte[]{});
        String footer = StringDecoder.decode(new byte[]{});

        // Null input throws, while empty input is returned as is with no header or table.
        if (text == null) {
            throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }
        int length = text.length();
        if (text.length() == 0) {
            return text;
        }
        // Length was read before this append, so the loop below covers only the original
        // characters.
        if (text.charAt(length - 1) != '\n') {
            text = EmptyValues.concat(text, StringDecoder.decode(new byte[]{}));
        }
        boolean hasSkipped = false;
        ItemCollection<CharClass> charset = new ItemCollection<CharClass>(20);
        TextBuilder content = new TextBuilder();
        int idx = -1;
        CharClass current = null;
        boolean priming = false;
        int counter = 0;
        char prev = '\0';
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            // The second character of a "\r\n" or "\n\r" pair is dropped, and prev is reset so
            // that "\r\n\r\n" still yields two breaks.
            boolean handled = c == '\r' && prev == '\n';
            if (!handled) {
                handled = c == '\n' && prev == '\r';
            }
            if (handled) {
                prev = '\0';
                continue;
            }
            prev = c;
            int code = c;
            if (SurrogateUtils.isHighSurrogate(c) && i + 1 < length) {
                char ser = text.charAt(i + 1);
                if (SurrogateUtils.isLowSurrogate(ser)) {
                    i++;
                    // Joins a surrogate pair into one code point; for example D83D and DE00 give
                    // 0xF400 plus 0x200 plus 0x10000, which is 0x1F600. A lone high surrogate
                    // keeps its own value.
                    code = ((code & 0x3ff) << 10) + (ser & 0x3ff) + 65536;
                }
            }
            CharClass cand = CharClass.fromCode(code);
            if (cand == null) {
                throw new LicenseException(EmptyValues.buildMessage(new String[]{}));
            }
            // The current class is kept when its code page also holds this code point and the
            // locked flag matches, which avoids a class switch for each character; a newline (code
            // 10) always takes its own class.
            if (current != null && current.getCodes().hasValue()
                    && CodePageIndex.containsCodePoint(code, current.getCodes().getValue())
                    && current.isLocked == cand.isLocked && code != 10) {
                cand = current;
            }
            int pos = charset.indexOf(cand);
            // New classes get the next table index, and any skippable class turns on the optional
            // header and trailer.
            if (pos < 0) {
                charset.addItem(cand);
                hasSkipped |= cand.isSkippable;
                pos = charset.size() - 1;
            }
            if (idx != pos) {
                counter = 0;
                content.appendCommand(StringDecoder.decode(new byte[]{}), pos);
                // A locked or plain marker is written only when the flag differs from the last
                // one, and priming starts false, so unlocked text needs no marker at first.
                if (priming != cand.isLocked) {
                    content.appendCommand(cand.isLocked ? lockedMarker : plainMarker);
                    priming = cand.isLocked;
                }
                // The body start is written once, right after the commands for the first class.
                if (idx < 0) {
                    content.append(bodyStart);
                }
                idx = pos;
                current = cand;
            }
            boolean[] writeResult = {false};
            // The writer reports through writeResult; a true result resets counter to 0, so the
            // next code point is written with the flag set.
            RtfCharEncoder.writeCodePoint(content, code, counter == 0, writeResult);
            counter = !writeResult[0] ? 1 : 0;
        }
        TextBuilder buf = new TextBuilder();
        buf.append(header);
        if (hasSkipped) {
            buf.append(optionalHeader);
        }
        buf.append(tableStart);
        int cnt = 0;
        Iterator iterator = charset.getItemIterator();
        try {
            while (iterator.hasNext()) {
                CharClass element = (CharClass) iterator.next();
                // Each table entry gets its zero-based index and the class label, then a closing
                // brace.
                buf.append(StringDecoder.decode(new byte[]{}));
                buf.appendInt(cnt++);
                buf.append(element.label);
                buf.appendChar('}');
            }
        } finally {
            if (TypeCheck.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        buf.append(tableEnd);
        if (hasSkipped) {
            buf.append(optionalTrailer);
        }
        buf.appendAll(content);
        buf.append(footer);
        // When emitNull is set, the result ends with a '\0' character.
        if (emitNull) {
            buf.appendChar('\0');
        }
        return buf.toString();
    }
}
