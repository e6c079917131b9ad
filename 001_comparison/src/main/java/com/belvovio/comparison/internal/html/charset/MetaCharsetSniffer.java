package com.belvovio.comparison.internal.html.charset;

import com.belvovio.comparison.internal.vendor.engine.runtime.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.vendor.engine.runtime.common.lang.CharUtil;
import com.belvovio.comparison.internal.vendor.engine.runtime.common.lang.NullableBoolean;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentException3;
import com.belvovio.comparison.internal.vendor.engine.runtime.text.codepages.CodePages;
import com.belvovio.comparison.internal.vendor.engine.runtime.text.context.ParsingContext;
import com.belvovio.comparison.internal.vendor.engine.runtime.text.encoding.Encoding;
import com.belvovio.comparison.internal.vendor.engine.runtime.text.encoding.TextBuffer;
import com.belvovio.comparison.internal.vendor.engine.runtime.text.readers.ArrayReader;

public class MetaCharsetSniffer {

    private WriteContext2 reader;
    private ParsingContext context;

    public MetaCharsetSniffer(WriteContext2 reader, ParsingContext context) {
        this.reader = reader;
        this.context = context;
    }

    // Scans the input for a <meta> tag declaring a charset, skipping comments.
    public final Encoding sniffCharset() {
        // Empty input has no declaration, and the reader is not advanced.
        if (this.reader.getLength() == 0) {
            return null;
        }
        Encoding encoding = null;

        String charset;
        Attribute attribute;
        this.reader.moveNext();

        scan:
        while (!this.reader.isEof()) {
            switch (this.reader.readChar()) {
                case '<': {
                    if (this.reader.isEof()) {
                        return null;
                    }
                    switch (this.reader.readChar()) {
                        case '!': {
                            if (this.reader.isEof()) {
                                return null;
                            }
                            switch (this.reader.readChar()) {
                                case '-': {
                                    if (this.reader.isEof()) {
                                        return null;
                                    }
                                    switch (this.reader.readChar()) {
                                        case '-': {
                                            // A whole comment is skipped, so a meta tag inside a
                                            // comment is never honoured.
                                            this.reader.skipTo("-->");
                                            continue scan;
                                        }
                                    }
                                    continue scan;
                                }
                            }
                            continue scan;
                        }
                        case 'M':
                        case 'm': {
                            if (this.reader.isEof()) {
                                return null;
                            }
                            switch (this.reader.readChar()) {
                                case 'E':
                                case 'e': {
                                    if (this.reader.isEof()) {
                                        return null;
                                    }
                                    switch (this.reader.readChar()) {
                                        case 'T':
                                        case 't': {
                                            if (this.reader.isEof()) {
                                                return null;
                                            }
                                            switch (this.reader.readChar()) {
                                                case 'A':
                                                case 'a': {
                                                    if (this.reader.isEof()) {
                                                        return null;
                                                    }
                                                    switch (this.reader.readChar()) {
                                                        // "meta" must be followed by whitespace or '/', so
                                                        // tags such as "<metadata" are not treated as meta
                                                        // tags.
                                                        case '\t':
                                                        case '\n':
                                                        case '\f':
                                                        case '\r':
                                                        case ' ':
                                                        case '/': {
                                                            Dictionary2<String, String> Attributes = new Dictionary2<String, String>();
                                                            boolean hasHttpEquiv = false;
                                                            NullableBoolean<Boolean> fromContent = new NullableBoolean<Boolean>();
                                                            charset = null;
                                                            // A null attribute means the tag ended or the input
                                                            // ran out, which closes the attribute list.
                                                            while ((attribute = this.readAttribute()) != null) {
                                                                // Only the first occurrence of a name counts; a
                                                                // repeated content or charset is ignored entirely
                                                                // and cannot override the earlier value.
                                                                if (Attributes.containsKey(attribute.name)) {
                                                                    continue;
                                                                }
                                                                Attributes.addItem(attribute.name, attribute.value);
                                                                if (StringUtil.areEqual("http-equiv", attribute.name)) {
                                                                    hasHttpEquiv = true;
                                                                }
                                                                if (StringUtil.areEqual("content", attribute.name)) {
                                                                    charset = extractCharsetFromContent(attribute.value);
                                                                    fromContent = new NullableBoolean<Boolean>(true);
                                                                }
                                                                if (StringUtil.areEqual("charset", attribute.name)) {
                                                                    fromContent = new NullableBoolean<Boolean>(false);
                                                                    charset = attribute.value;
                                                                }
                                                            }
                                                            // Operator precedence makes this "no charset or
                                                            // content attribute, or a content value without
                                                            // http-equiv", and either case skips the tag. When
                                                            // both charset and content appear, whichever comes
                                                            // later sets the charset and its source.
                                                            if (NullableBoolean.isEqual(fromContent, null) || NullableBoolean.isEqual(new NullableBoolean<Boolean>(true), fromContent) && !hasHttpEquiv) {
                                                                continue scan;
                                                            } else {
                                                                // A page whose meta tag could be read as single-byte
                                                                // ASCII text cannot actually be UTF-16, so a UTF-16
                                                                // label is taken as UTF-8.
                                                                if (StringUtil.equalsWithComparison("UTF-16", charset, (short) 5)) {
                                                                    charset = "UTF-8";
                                                                }
                                                                // Unknown encoding names make CodePages throw
                                                                // ArgumentException3, and an empty label gives no
                                                                // encoding. Either way the tag is ignored and
                                                                // scanning continues.
                                                                try {
                                                                    if (StringUtil.isNullOrEmpty(charset)) {
                                                                        continue scan;
                                                                    } else {
                                                                        return CodePages.getEncoding(charset);
                                                                    }
                                                                } catch (ArgumentException3 ignored) {
                                                                    continue scan;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    continue scan;
                                                }
                                            }
                                            continue scan;
                                        }
                                    }
                                    continue scan;
                                }
                            }
                            continue scan;
                        }
                    }
                    continue scan;
                }
            }
        }

        // encoding is never assigned, so reaching the end of input means no usable declaration and
        // the result is null.
        return encoding;
    }

    private static class Attribute {
        public String name;
        public String value;

        public Attribute(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Returns the next attribute of a meta tag with its name lowercased, or null at '>', '/' or
     * end of input.
     */
    private Attribute readAttribute() {
        this.skipWhitespace();
        if (this.reader.isEof()) {
            return null;
        }
        if ('>' == this.reader.currentChar()) {
            return null;
        }
        TextBuffer nameBuffer = new TextBuffer();
        TextBuffer valueBuffer = new TextBuffer();
        while (!this.reader.isEof()) {
            char nowChar = this.reader.currentChar();
            switch (nowChar) {
                case '>':
                case '/':
                    // '>' or '/' inside a name ends the attribute list and drops the partial name.
                    return null;
                case '\n':
                case '\f':
                case '\r':
                case '\t':
                case ' ':
                    return this.finishAttributeName(nameBuffer, valueBuffer);
                case '=':
                    this.reader.moveNext();
                    return this.readAttributeValue(nameBuffer, valueBuffer);
                default:
                    nowChar = this.reader.currentChar();
                    // Only ASCII capitals are lowered, so names can be compared with the lowercase
                    // literals "http-equiv", "content" and "charset". Other characters are kept as
                    // they are.
                    if (nowChar >= 'A' && nowChar <= 'Z') {
                        nameBuffer.append(CharUtil.toLower(nowChar));
                    } else {
                        nameBuffer.append(nowChar);
                    }
                    this.reader.moveNext();
                    break;
            }
        }
        return this.finishAttributeName(nameBuffer, valueBuffer);
    }

    private Attribute finishAttributeName(TextBuffer nameBuffer, TextBuffer valueBuffer) {
        this.skipWhitespace();
        if (!this.reader.isEof() && this.reader.currentChar() == '=') {
            this.reader.moveNext();
            return this.readAttributeValue(nameBuffer, valueBuffer);
        } else {
            // An attribute without '=' gets an empty value rather than null.
            return new Attribute(nameBuffer.toString(), StringUtil.EMPTY);
        }
    }


    /**
     * Reads a value after '='. It may be quoted with either quote character, or unquoted up to
     * whitespace or '>'. ASCII capitals are lowered. Returns null if the input ends right after
     * '='.
     */
    private Attribute readAttributeValue(TextBuffer nameBuffer, TextBuffer valueBuffer) {
        this.skipWhitespace();
        if (this.reader.isEof()) {
            return null;
        }
        char nowChar;
        switch (this.reader.currentChar()) {
            case '"':
            case '\'':
                char quote = this.reader.currentChar();
                while (!this.reader.isEof()) {
                    this.reader.moveNext();
                    if (this.reader.currentChar() == quote) {
                        return new Attribute(nameBuffer.toString(), valueBuffer.toString());
                    } else {
                        nowChar = this.reader.currentChar();
                        if (nowChar >= 'A' && nowChar <= 'Z') {
                            valueBuffer.append(CharUtil.toLower(nowChar));
                        } else {
                            valueBuffer.append(nowChar);
                        }
                    }
                }
                break;
            // A '>' right after '=' gives an empty value and stays unread, so the next
            // readAttribute call ends the list.
            case '>':
                return new Attribute(nameBuffer.toString(), StringUtil.EMPTY);
            default:
                if (this.reader.currentChar() >= 'A' && this.reader.currentChar() <= 'Z') {
                    valueBuffer.append(CharUtil.toLower(this.reader.currentChar()));
                } else {
                    valueBuffer.append(this.reader.currentChar());
                }
                this.reader.moveNext();
                break;
        }
        // An unquoted value ends only at whitespace or '>'; every other character, including '/'
        // and ';', is part of the value.
        while (!this.reader.isEof()) {
            switch (this.reader.currentChar()) {
                case '\n':
                case '\f':
                case '\r':
                case '\t':
                case ' ':
                case '>':
                    return new Attribute(nameBuffer.toString(), valueBuffer.toString());
                default:
                    if (this.reader.currentChar() >= 'A' && this.reader.currentChar() <= 'Z') {
                        valueBuffer.append(CharUtil.toLower(this.reader.currentChar()));
                    } else {
                        valueBuffer.append(this.reader.currentChar());
                    }
                    this.reader.moveNext();
                    break;
            }
        }
        // If the input ends inside a value, the partial value is still returned.
        return new Attribute(nameBuffer.toString(), valueBuffer.toString());
    }

    /**
     * Skips the five HTML whitespace characters: tab, LF, CR, FF and space.
     */
    private void skipWhitespace() {
        while (!this.reader.isEof() && ('\t' == this.reader.currentChar() ||
                '\n' == this.reader.currentChar() ||
                '\r' == this.reader.currentChar() ||
                '\f' == this.reader.currentChar() ||
                ' ' == this.reader.currentChar())) {
            this.reader.moveNext();
        }
    }

    /**
     * Pulls the charset label out of a content value, for example "text/html; charset=utf-8" gives
     * "utf-8". Returns null when no "charset =" is found or the input ends right after it. The
     * value arrives already lowercased, so "Charset=" in the page still matches.
     */
    private String extractCharsetFromContent(String content) {
        ArrayReader arrayReader = context.getServices().createArrayReader();
        WriteContext2 contentReader = null;

        try {
            arrayReader.setTitle(content);
            contentReader = new WriteContext2(arrayReader);
            contentReader.moveNext();

            // The search repeats when "charset" is not followed by '='. For example,
            // "x-charset-info; charset=utf-8" skips the first hit and yields "utf-8".
            while (null != contentReader.readUntil("charset", false)) {
                // 7 is the length of "charset", so the reader lands just past the keyword.
                contentReader.setPosition(contentReader.getPosition() + 7/*"charset".length()*/);
                contentReader.skipChars('\t', '\n', '\r', '\f', ' ');
                if (contentReader.isEof()) {
                    return null;
                } else {
                    if (contentReader.currentChar() == '=') {
                        contentReader.moveNext();
                        contentReader.skipChars('\t', '\n', '\r', '\f', ' ');
                        if (contentReader.isEof()) {
                            return null;
                        } else {
                            char s;
                            switch (contentReader.currentChar()) {
                                case '"':
                                case '\'':
                                    s = contentReader.currentChar();
                                    contentReader.moveNext();
                                    // A quoted label runs up to the same quote character that
                                    // opened it.
                                    return contentReader.readUntil(CharUtil.asString(s), false);
                                default:
                                    // An unquoted label ends at ';' or a space, for example
                                    // "charset=utf-8; x" gives "utf-8".
                                    return contentReader.readUntilAny(';', ' ');
                            }
                        }
                    }
                }
            }
            return null;
        } finally {
            // Nested finally blocks dispose the array reader even if disposing the content reader
            // throws.
            try {
                if (contentReader != null) {
                    contentReader.dispose();
                }
            } finally {
                if (arrayReader != null) {
                    arrayReader.dispose();
                }
            }
        }
    }
}
