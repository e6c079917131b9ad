/*
 * Reads PDF syntax tokens from an ImageResource byte source, which holds the one read position all
 * methods share. Each read method starts at the current position and leaves it just after what it
 * consumed, so callers chain calls in input order; the peek methods and peekToken save and restore
 * the position. readRegularToken and readBoundedToken skip whitespace and '%' comments first.
 * readName expects the position on '/', and readString expects it on '(' or '<'. Disposing the
 * parser disposes the source.
 */
package com.belvovio.comparison.internal.core.lib.shared.impl.pdf;

import com.belvovio.comparison.internal.core.common.shapes.engine.diagnostics.Trace;
import com.belvovio.comparison.internal.pdf.objects.FilterName;
import com.belvovio.comparison.internal.pdf.objects.PdfString;
import com.belvovio.comparison.internal.core.lib.shared.impl.streams.ImageResource;
import com.belvovio.comparison.internal.core.lib.shared.impl.text.TextBuffer;
import com.belvovio.comparison.internal.core.net.system.lang.FormatException2;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.lib.shared.system.array.Layer;
import com.belvovio.comparison.internal.system.array.StringUtil;

/**
 * Low level parser, reads primitive tokens from the stream.
 */

public class PdfCosParser implements Disposable {
    /**
     * Byte source whose position is the parser's only cursor state.
     */
    private final ImageResource source;
    private final static byte[] scratch = new byte[2048];
    private final static byte[] endStreamMarker = {(byte) 'e', (byte) 'n', (byte) 'd', (byte) 's', (byte) 't', (byte) 'r', (byte) 'e', (byte) 'a', (byte) 'm',};
    private final static byte[] endObjMarker = {(byte) 'e', (byte) 'n', (byte) 'd', (byte) 'o', (byte) 'b', (byte) 'j',};

    public final long getPosition() {
        return source.getPosition();
    }

    public final boolean isAtEnd() {
        // Any negative read result counts as end of input; the position does not move because
        // peekByte restores it.
        return peekByte() < 0;
    }

    public PdfCosParser(ImageResource source) {
        this.source = source;
        // Seeks the source to offset 0, so parsing starts at its beginning whatever position the
        // caller left it at.
        this.source.seek(0L, 0);
    }

    public final void setPosition(long value) {
        source.setPosition(value);
    }

    public final void unreadByte() {

        // Steps back one byte. This is only meaningful after a byte was actually consumed, because
        // readByte at end of input returns -1 rather than a byte.
        this.setPosition(this.getPosition() - 1);
    }

    public final void skipBack(long amount) {
        this.setPosition(this.getPosition() - amount);
    }

    public final int readByte() {
        return source.readByte();
    }

    /**
     * Reads one byte and then restores the previous position. Like readByte, it returns -1 at end
     * of input.
     */
    public final int peekByte() {
        long oldPosition = source.getPosition();
        int temp = source.readByte();
        source.setPosition(oldPosition);
        return temp;
    }

    /**
     * Works like peekByte but casts the result to char, so end of input comes back as (char) -1,
     * which is 0xFFFF. Callers compare against that value rather than -1.
     */
    public final char peekChar() {
        long oldPosition = source.getPosition();
        int temp = source.readByte();
        source.setPosition(oldPosition);
        return (char) temp;
    }

    /**
     * Restores the position after readRegularToken, so any whitespace and comments it skipped are
     * not consumed either.
     */
    public final String peekToken() {
        long oldPosition = this.getPosition();
        String token = this.readRegularToken();
        this.setPosition(oldPosition);
        return token;
    }

    /**
     * Returns the count the source reports, which can be below buf.length near the end;
     * resolveParenDepth checks it.
     */
    public final int readBytes(byte[] buf) {
        return source.read(buf, 0, buf.length);
    }

    /**
     * A '%' comment is consumed up to its line end, and the CR or LF that ends it is then read as
     * whitespace by the outer loop. For "  % x\n/Type" the position ends on '/'.
     */
    public final void skipWhitespaceAndComments() {
        int ch = this.readByte();
        while (isWhitespace(ch) || ch == '%') {
            if (ch == '%') {
                ch = this.readByte();
                while (!isEol(ch) && ch != -1) {
                    ch = this.readByte();
                }
            } else {
                ch = this.readByte();
            }

        }
        // At end of input nothing is stepped back, because the -1 that ended the loop was not a
        // byte taken from the source.
        if (ch != -1) {
            this.unreadByte();
        }

    }

    /**
     * Collects bytes up to the next delimiter, ']' or end of input, without consuming the byte it
     * stops on. For "  12 0 R" it returns "12" and leaves the position on the space. It returns an
     * empty string when the next non-blank byte is a delimiter such as '/'.
     */
    public final String readRegularToken() {
        this.skipWhitespaceAndComments();
        TextBuffer buf = new TextBuffer();
        char localChar = this.peekChar();
        while (!isDelimiter(localChar) && !isArrayEnd(localChar) && localChar != (char) -1) {
            buf.append(localChar);
            this.readByte();
            localChar = this.peekChar();
        }
        return buf.toString();
    }

    /**
     * Works like readRegularToken, but also stops after nchars characters and does not stop at ')'
     * or '>'. For "endobj" with nchars 3 it returns "end" and leaves the position on 'o'.
     */
    public final String readBoundedToken(int nchars) {
        this.skipWhitespaceAndComments();
        int localChar = this.peekChar();

        TextBuffer buf = new TextBuffer(nchars);
        while (!isWhitespace(localChar) && !isArrayEnd(localChar) && localChar != (char) -1 &&
                buf.length() < nchars && localChar != '[' && localChar != '<' && localChar != '(' && localChar != '/') {
            buf.append((char) localChar);
            this.readByte();
            localChar = this.peekChar();
        }

        return buf.toString();
    }

    /**
     * Reads a name after its leading '/' and decodes each '#' followed by two hex digits to one
     * character, so "/A#20B" gives "A B". It stops before the first delimiter, leaving that
     * delimiter unread, and maps the text through FilterName.forName.
     */
    public final FilterName readName() {
        Trace.assertWithMessage(this.readByte() == '/', "CosName should start from /");
        TextBuffer base = new TextBuffer();
        int ch;
        char localChar;

        ch = this.readByte();

        while (ch != -1) {
            localChar = (char) ch;
            if (localChar == '#') {
                int hexByte = this.readByte();
                int hexByte2 = this.readByte();
                char hexChar = (char) hexByte;
                char hexChar2 = (char) hexByte2;
                // A '#' not followed by two hex digits is kept literally. One byte is stepped back
                // and ch becomes the first byte after '#', so both following bytes are handled
                // again as ordinary characters: "/a#zz" gives "a#zz".
                if (!isHexDigit(hexChar) || !isHexDigit(hexChar2)) {
                    if (hexByte2 != -1) {
                        this.unreadByte();
                    }
                    ch = hexByte;
                    base.append(localChar);
                    continue;
                }
                base.append((char) Layer.parseRadix(StringUtil.format("{0}{1}", hexChar, hexChar2), 16));
                ch = this.readByte();
            } else if (isDelimiter(localChar)) {
                break;
            } else {
                base.append(localChar);
                ch = this.readByte();
            }
        }

        // The delimiter that ended the loop was consumed, so it is pushed back for the next token
        // to read.
        if (ch != -1) {
            this.unreadByte();
        }

        String s = base.toString();

        return FilterName.forName(s);
    }

    /**
     * A '<' hands over to readHexString. Otherwise the literal string runs to the ')' that
     * balances the opening '(' and keeps balanced inner parentheses, so "(a(b)c)" gives "a(b)c".
     */
    public final PdfString readString() {
        char ch = (char) this.readByte();
        if (ch == '<') {
            return this.readHexString();
        } else {
            Trace.assertWithMessage(ch == '(', StringUtil.format("parseCOSString string should start with '(' or '<' and not '{0}'", ch));
            TextBuffer buf = new TextBuffer();

            int parenDepth = 1;
            int localChar = this.readByte();
            int ch1;
            char escapedChar;
            int localChar1;

            while (parenDepth > 0 && localChar != -1) {
                char current = (char) localChar;
                // -2 means the next byte still has to be read
                ch1 = -2;
                // Any ')' can also end the string early through resolveParenDepth when the pattern
                // it checks follows. The ')' that closes the string is never added.
                if (current == ')') {
                    --parenDepth;
                    parenDepth = this.resolveParenDepth(parenDepth);
                    if (parenDepth != 0) {
                        buf.append(current);
                    }
                } else if (current == '(') {
                    ++parenDepth;
                    buf.append(current);
                } else if (current == '\\') {
                    escapedChar = (char) this.readByte();
                    switch (escapedChar) {
                        // These are the ASCII codes of '(' and backslash; either one is added
                        // without its backslash.
                        case 40:
                        case 92:
                            buf.append(escapedChar);
                            break;
                        // An escaped ')' is kept as ')' unless resolveParenDepth reports that the
                        // string ends here. In that case a backslash is added instead and the loop
                        // stops.
                        case 41:
                            parenDepth = this.resolveParenDepth(parenDepth);
                            if (parenDepth != 0) {
                                buf.append(escapedChar);
                            } else {
                                buf.append('\\');
                            }
                            break;
                        // Up to three octal digits form one character, so "\101" gives 'A'. A byte
                        // that ends the digits early is held in ch1 and handled as the next
                        // character, so "\7x" gives char 7 followed by 'x'.
                        case 48:
                        case 49:
                        case 50:
                        case 51:
                        case 52:
                        case 53:
                        case 54:
                        case 55:
                            TextBuffer octal = new TextBuffer();
                            octal.append(escapedChar);
                            int secondDigit = this.readByte();
                            char localChar2 = (char) secondDigit;
                            if (localChar2 >= 48 && localChar2 <= 55) {
                                octal.append(localChar2);
                                int thirdDigit = this.readByte();
                                char localChar4 = (char) thirdDigit;
                                if (localChar4 >= 48 && localChar4 <= 55) {
                                    octal.append(localChar4);
                                } else {
                                    ch1 = thirdDigit;
                                }
                            } else {
                                ch1 = secondDigit;
                            }

                            buf.append((char) Layer.parseRadix(octal.toString(), 8));
                            break;
                        case 98:
                            buf.append('\b');
                            break;
                        case 110:
                            buf.append('\n');
                            break;
                        case 102:
                            buf.append('\f');
                            break;
                        case 116:
                            buf.append('\t');
                            break;
                        case 114:
                            buf.append('\r');
                            break;
                        // A backslash before a line end joins lines. Every following CR or LF is
                        // skipped, and the first other byte is handled next.
                        case 10:
                        case 13:
                            do {
                                localChar1 = this.readByte();
                            } while (isEol(localChar1) && localChar1 != -1);
                            ch1 = localChar1;
                            break;
                        // For an unrecognised escape the backslash is dropped and the character
                        // kept, so "\q" gives "q".
                        default:
                            buf.append(escapedChar);
                            break;
                    }
                } else {
                    buf.append(current);
                }
                // When a byte was already read ahead, it is used instead of reading a new one.
                if (ch1 != -2) {
                    localChar = ch1;
                    continue;
                }
                localChar = this.readByte();
            }

            // The loop reads one byte past the closing ')'. Stepping back leaves the position
            // right after ')'.
            if (localChar != -1) {
                this.unreadByte();
            }

            return new PdfString(buf.toString());
        }
    }

    /**
     * Collects hex digits up to '>', skipping space, LF, tab, CR, backspace and form feed, then
     * passes them to PdfString.parseHex; for "48 65>" it passes "4865". Reaching end of input
     * before '>' throws FormatException2.
     */
    private PdfString readHexString() {
        char ch;
        TextBuffer buf = new TextBuffer();
        while (true) {
            ch = (char) this.readByte();
            if (isHexDigit(ch)) {
                buf.append(ch);
                continue;
            }
            if (ch == '>') {
                break;
            }
            if (ch == (char) -1) {
                throw new FormatException2("Missing closing bracket for hex string. Reached EOS");
            }
            // On any other byte, an odd trailing digit is dropped and the rest of the input is
            // skipped up to '>', so "486G1>" passes "48".
            if (ch != ' ' && ch != '\n' && ch != '\t' && ch != '\r' && ch != '\b' && ch != '\f') {
                if (buf.length() % 2 != 0) {
                    buf.removeRange(buf.length() - 1, 1);
                }

                do {
                    ch = (char) this.readByte();
                } while (ch != '>' && ch != (char) -1);

                if (ch == (char) -1) {
                    throw new FormatException2("Missing closing bracket for hex string. Reached EOS");
                }
                break;
            }
        }
        return PdfString.parseHex(buf.toString());
    }

    // A ')' followed by "\r\n/" or "\r/" ends the string whatever the nesting depth.
    private int resolveParenDepth(int parenDepth) {
        int result = parenDepth;
        long oldOffset = this.getPosition();
        byte[] lookahead = new byte[3];
        int bytesRead = this.readBytes(lookahead);
        if (bytesRead == 3) {
            if ((lookahead[0] & 0xFF) == '\r' && (lookahead[1] & 0xFF) == '\n' && (lookahead[2] & 0xFF) == '/' ||
                    (lookahead[0] & 0xFF) == '\r' && (lookahead[1] & 0xFF) == '/') {
                result = 0;
            }
        }
        if (bytesRead > 0) {
            this.setPosition(oldOffset);
        }
        return result;
    }

    /**
     * True for LF and CR only.
     */
    public static boolean isEol(int ch) {
        return ch == 10 || ch == 13;
    }

    /**
     * Accepts ASCII 0-9, a-f and A-F.
     */
    public static boolean isHexDigit(int ch) {
        return ch >= 48 && ch <= 57 || ch >= 97 && ch <= 102 || ch >= 65 && ch <= 70;
    }

    /**
     * Accepts NUL, tab, form feed, LF, CR and space.
     */
    public static boolean isWhitespace(int ch) {
        return ch == 0 || ch == 9 || ch == 12 || ch == 10 || ch == 13 || ch == 32;
    }

    public static boolean isArrayEnd(int ch) {
        return ch == 93;
    }

    /**
     * Covers whitespace plus < > [ ] ( ) and '/'. '%', '{' and '}' are not included, so
     * readRegularToken runs through them.
     */
    public static boolean isDelimiter(char ch) {
        return ch == 32 || ch == 13 || ch == 10 || ch == 9 || ch == 62 || ch == 60 || ch == 91 || ch == 47 || ch == 93 || ch == 41 || ch == 40 || ch == 0 || ch == 12 || ch == -1;
    }

    /**
     * Accepts only LF, CR and space; tab and the other whitespace bytes return false.
     */
    public static boolean isSpaceOrEol(int ch) {
        return ch == 10 || ch == 13 || ch == 32;
    }

    @Override
    public final void dispose() {
        // Disposing the parser disposes the source that was passed to the constructor.
        if (source == null) return;
        source.dispose();
    }
}
