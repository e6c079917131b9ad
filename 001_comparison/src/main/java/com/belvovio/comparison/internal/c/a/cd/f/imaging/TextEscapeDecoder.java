/*
 * Turns byte arrays into text through a code page chosen by precedence, then expands escape
 * sequences in the result. decodeBytes and decodeBytesWithFallback decode with a replacement
 * character for unmappable bytes. They then pass the string to unescapeUnicode, which runs a U+
 * pass and an M+ pass and calls itself again on the output whenever either pass replaced
 * something. createEncoding applies the same code page choice but returns the decoder instead of
 * using it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.imaging.CodePageLookup;
import com.belvovio.comparison.internal.imaging.CodePages;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.c.a.cd.internal.common.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.internal.globalization.NumberInfo;
import com.belvovio.comparison.internal.c.a.cd.internal.text.AsciiDecoder;
import com.belvovio.comparison.internal.c.a.cd.internal.text.ReplacementDecoderFallback;
import com.belvovio.comparison.internal.c.a.cd.internal.text.ReplacementEncoderFallback;
import com.belvovio.comparison.internal.c.a.cd.internal.text.TextBuilder;

public final class TextEscapeDecoder {
    private static volatile boolean ready = false;
    private static volatile Object lock = new Object();

    public static String decodeBytes(byte[] bytes, CodePage codePage, CodePage codePage3, int i, boolean encoding)
    {
        // Passes CodePage.Default as the middle page, so only the third page can override the
        // first.
        return decodeBytesWithFallback(bytes, codePage, CodePage.Default, codePage3, i, encoding);
    }

    public static String decodeBytesWithFallback(byte[] bytes, CodePage codePage, CodePage codePage2, CodePage codePage3, int i, boolean encoding)
    {
        // The third page wins unless it is Default, then the second page, then the first; for (A,
        // Default, B) the result is B, and for (A, C, Default) it is C.
        CodePage codePage4 = codePage3 == CodePage.Default ? codePage2 : codePage3;
        codePage = codePage4 == CodePage.Default ? codePage : codePage4;
        // Unmappable bytes become U+FFFD before unescaping.
        return unescapeUnicode(AsciiDecoder.create(CodePages.getCodePageNumber(codePage), new ReplacementDecoderFallback("\ufffd"),
            new ReplacementEncoderFallback("\ufffd")).decode(bytes), i, encoding);
    }

    public static AsciiDecoder createEncoding(CodePage codePage, CodePage codePage2, CodePage codePage3, int i)
    {
        CodePage codePage4 = codePage3 == CodePage.Default ? codePage2 : codePage3;
        codePage = codePage4 == CodePage.Default ? codePage : codePage4;
        return AsciiDecoder.create(CodePages.getCodePageNumber(codePage), new ReplacementDecoderFallback("\ufffd"),
            new ReplacementEncoderFallback("\ufffd"));
    }

    // Replaces \U+XXXX and \M+NXXXX sequences (also without the backslash when encoding is set)
    // with the characters they stand for, repeating until no sequence is replaced.
    public static String unescapeUnicode(String s, int i, boolean encoding)
    {
        int codePage = 0;
        int codePage2 = 0;

        int beginSequence = 0;
        int beginSequence2 = 0;
        boolean bl = false;
        TextBuilder sb = new TextBuilder();
        do {
            codePage = StringUtils.indexOf(s, "U+", codePage, (short) 5);
            // A sequence counts only when a backslash comes before U+, unless encoding allows bare
            // ones; with encoding false, the first bare U+ copies the rest of the string unchanged
            // and ends the pass.
            if (codePage >= 0 && (codePage > 0 && s.charAt(codePage - 1) == '\\' || encoding)) {
                int length = 0;
                // Stepping back over the backslash makes it part of the replaced text.
                if (codePage > 0 && s.charAt(codePage - 1) == '\\') {
                    length = 1;
                    codePage--;
                }
                // A full sequence needs six characters plus the backslash; if the string ends
                // sooner, the rest is copied as it is.
                if (s.length() < codePage + 6 + length) {
                    sb.append(StringUtils.substringFrom(s, beginSequence));
                    break;
                }
                // Copies the plain text between the end of the previous sequence and the start of
                // this one.
                sb.append(StringUtils.substring(s, beginSequence, codePage - beginSequence));
                String cp = StringUtils.substring(s, codePage + 2 + length, 4);
                int result = 0;
                int[] result2 = { 0 };
                boolean successfullyParsed = NumberParser.tryParse(cp, 515, NumberInfo.getInvariantInfo(), result2);
                int hex = result2[0];
                // On success the character replaces the sequence and copying resumes after it; on
                // failure beginSequence stays at the sequence, so its text is later copied
                // verbatim.
                if (successfullyParsed)
                {
                    sb.append(CharClassifier.toChar((char)hex));
                    bl = true;
                    beginSequence = codePage + 6 + length;
                } else beginSequence = codePage;
                // Searching resumes just past U+, so a failed sequence is not found again.
                codePage += 2 + length;
            } else {
                sb.append(StringUtils.substringFrom(s, beginSequence));
                break;
            }
        } while (codePage >= 0);
        String t = sb.toString();
        codePage2 = 0;
        beginSequence2 = 0;
        sb = new TextBuilder();
        do {
            codePage2 = StringUtils.indexOf(t, "M+", codePage2, (short) 5);
            if (codePage2 >= 0 && (codePage2 > 0 && t.charAt(codePage2 - 1) == '\\' || encoding)) {
                int startChar = 0;
                if (codePage2 > 0 && t.charAt(codePage2 - 1) == '\\') {
                    startChar = 1;
                    codePage2--;
                }
                // Here a sequence is M+, one digit and four hex digits: seven characters plus the
                // backslash.
                if (t.length() < codePage2 + 7 + startChar) {
                    sb.append(StringUtils.substringFrom(t, beginSequence2));
                    break;
                }
                sb.append(StringUtils.substring(t, beginSequence2, codePage2 - beginSequence2));

                String enc = StringUtils.substring(t, codePage2 + 2 + startChar, 1);
                boolean bl2 = false;
                int[] result2 = { 0 };
                boolean successfullyparsed2 = NumberParser.tryParse(enc, result2);
                int hex2 = result2[0];
                // The digit must parse and lie in 1 to 5; otherwise the sequence is kept as text.
                if (successfullyparsed2 && (hex2 & 0xffff) >= 1 && (hex2 & 0xffff) <= 5) {
                    CodePage cp;
                    // A nonzero i picks the code page by number and overrides the digit; when i is
                    // zero, the digit is looked up by name.
                    if (i == 0)
                        cp = CodePageLookup.fromName(enc);
                    else
                        cp = CodePageLookup.fromNumber(i);

                    String hexStr = StringUtils.substring(t, codePage2 + 3 + startChar, 4);
                    int result = 0;
                    result2 = new int[] { 0 };
                    boolean successfullyParsed2 = NumberParser.tryParse(hexStr, 515, NumberInfo.getInvariantInfo(), result2);
                    hex2 = result2[0];
                    if (successfullyParsed2) {
                        byte[] o = ByteArrayUtil.intToBytes(hex2);
                        // bytes are decoded in reversed order
                        byte[] l = new byte[2];
                        for (int j = 0; j < l.length; j++)
                            l[j] = o[l.length - 1 - j];
                        sb.append(AsciiDecoder.getEncoding(CodePages.getCodePageNumber(cp)).decode(l));
                        bl = true;
                        bl2 = true;
                    }
                }
                if (!bl2)
                    beginSequence2 = codePage2;
                else
                    beginSequence2 = codePage2 + 7 + startChar;
                codePage2 += 2 + startChar;
            } else {
                sb.append(StringUtils.substringFrom(t, beginSequence2));
                break;
            }
        } while (codePage2 >= 0);
        t = sb.toString();
        // Rerunning lets a decoded character complete a new sequence, such as a decoded backslash
        // in front of a following U+; the recursion stops after a run that replaces nothing.
        if (bl)
            return unescapeUnicode(t, i, encoding);

        return t;
    }

}
