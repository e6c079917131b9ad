/*
 * Static character tests used for line breaking, plus helpers that escape text for HTML.
 * lineBreakClass builds on the space predicates. LF, NUL and tab, CR or space each get a fixed
 * class, other space-like characters get 0, and all remaining characters get 3. escapeHtml relies
 * on toHexEntity for control and non-ASCII characters.
 */
package com.belvovio.comparison.internal.core.shared.html.framework.linebreak;

import com.belvovio.comparison.internal.core.shared.html.framework.platform.lang.StringUtils;
import com.belvovio.comparison.internal.core.shared.html.framework.platform.lang.NotSupportedException;
import com.belvovio.comparison.internal.core.shared.html.framework.platform.lang.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.shared.html.framework.support.text.TextUtils;

public class CharClasses {

    /**
     * Throws so the class is used only through its static methods.
     */
    protected CharClasses() {
        throw new NotSupportedException();
    }

    public static int lineBreakClass(int character) {
        switch (character) {
            case 0x0000:
                return 2;
            case 0x0009: // TAB
            case 0x000D: // CR
            case 0x0020: // Space
                return 4;
            case 0x000A: // LF
                return 1;
            default:
                // Plain space is handled above, so this branch catches U+00A0, U+2000 to U+200B,
                // U+202F, U+2060, U+3000 and U+FEFF, e.g. U+00A0 gives 0.
                return isAnySpace(character) ? 0 : 3;
        }
    }

    public static boolean isSpace(int character) {
        return character == 0x0020 || isUnicodeSpace(character);
    }

    public static boolean isZeroWidth(int character) {
        return character == 0x200B || character == 0x2060 || character == 0xFEFF;
    }

    public static boolean isUnicodeSpace(int character) {
        // This range includes U+200B, so isSpace and isZeroWidth are both true for it.
        return (character >= 0x2000 && character <= 0x200B) || character == 0x3000;
    }

    public static boolean isNonBreakingSpace(int character) {
        // U+3000 also passes isUnicodeSpace, so it counts as both a space and a non-breaking
        // space.
        return character == 0x00A0 || character == 0x202F || character == 0x3000 || character == 0x2060 || character == 0xFEFF;
    }

    public static boolean isSpaceOrNbsp(int character) {
        return character == 0x0020 || character == 0x00A0;
    }

    public static boolean isAnySpace(int character) {
        return isSpace(character) || isNonBreakingSpace(character);
    }

    public static boolean isLineBreak(int character) {
        return character == 0x000A || character == 0x000D || character == 0x0085 || character == 0x2028 || character == 0x2029;
    }

    public static String toHexEntity(int c) {
        CssStringBuilder b = new CssStringBuilder();
        // Always zero-padded to 4 hex digits, or 6 above U+FFFF. For example, 0x41 gives
        // "&#x0041;" and 0x1F600 gives "&#x01F600;".
        int count = (c > 0xFFFF) ? 6 : 4;
        // digits are produced least significant first and reversed afterwards
        for(int i=0;i<count;i++) {
            int val = c & 0xF;
            if (val<10) b.appendChar((char)('0'+val)); else b.appendChar((char)('A'+(val-10)));
            c >>= 4;
        }
        return StringUtils.concat("&#x", TextUtils.reverse(b.toString()), ";");
    }

    public static String escapeHtml(String s) {
        CssStringBuilder b = new CssStringBuilder();
        // A null input yields an empty string instead of throwing.
        if(s!=null) {
            for(int i=0;i<s.length();i++) {
                char c = s.charAt(i);
                // Characters below 32, or at 127 and above, become hex entities; for example é
                // (0xE9) gives "&#x00E9;". Each char of a surrogate pair is encoded as its own
                // entity.
                if(c<32 || c>=127) { b.append(toHexEntity(c)); continue; } else {
                    if(c=='<') b.append("&lt;"); else if(c=='>') b.append("&gt;"); else if(c=='&') b.append("&amp;"); else b.appendChar(c);
                }
            }
        }
        return b.toString();
    }
}
