/*
 * Fills one FontEntry of the writer's font table from a keyword stream read through
 * FontTokenReader. parseFontDictionary loops: it reads a token, maps it to a numeric key id and
 * consumes that key's operands, until a stop key or the end of the stream. Numbers are parsed with
 * a fixed en-US format; bounding box and italic angle stay float and the other metrics are
 * truncated to int. The two skip methods walk past a section the same way without touching the
 * entry. parseFontDictionary returns 1, 0, -1 or -2, and the skip methods return 1, 0 or -2,
 * telling the caller how reading stopped.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.engine.system.FloatHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.system.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.engine.globalization.Culture;
import com.belvovio.comparison.internal.pdf.annotation2.engine.globalization.CultureInfo;
import com.belvovio.comparison.internal.pdf.annotation2.engine.io.StreamReader;

/**
 * Reads font metric entries from a token stream into the font table.
 */
final class FontStateParser {
    /**
     * Fixed en-US number format, so a value like "12.5" parses with a period decimal separator
     * whatever the default locale is; shared by all calls.
     */
    private static CultureInfo numberFormat = new Culture("en-US", false).getNumberFormat();

    // State machine function for get font attributes
    static int parseFontDictionary(PdfTextWriter reader, StreamReader fs, int fontIndex, String value) {
        String sValue = null;
        boolean flag = true;
        int res = 0;
        // Filled only by key 43 and used after the loop to pick a default stemV; it stays empty
        // when that key never appears, which leads to the 109 fallback.
        String fontName = "";
        Culture cultuteInfo = new Culture("");
        FontEntry currentFont = reader.getFontTable().fonts[fontIndex];

        // The loop ends on key 13 (res 1), on key 29 (res unchanged) or on a null token at end of
        // stream (res -2). An unrecognised key sets res to -1 but does not stop reading, so a
        // later key 13 overwrites it with 1, while key 29 leaves it at -1.
        while (flag) {
            sValue = FontTokenReader.readToken(fs);
            if (sValue == null) {
                res = -2;
                break;
            }

            switch (FontTokenReader.getKeyId(sValue))
            {
                case 4:
                {
                    // Metric values are cast to int, truncating toward zero: "-207.6" becomes
                    // -207.
                    currentFont.capHeight = (int) FloatHelper.parse(FontTokenReader.readToken(fs), numberFormat);
                    break;
                }
                case 5:
                {
                    // Consumes two operand tokens without parsing them; the key alone marks the
                    // font as fixed pitch.
                    FontTokenReader.readToken(fs);
                    FontTokenReader.readToken(fs);
                    currentFont.fixedPitch = 1;
                    break;
                }
                case 6:
                {
                    // Keys 6 and 7 consume one token and key 8 a whole line, dropping the value so
                    // reading stays aligned on the next key.
                    FontTokenReader.readToken(fs);
                    break;
                }
                case 7:
                {
                    FontTokenReader.readToken(fs);
                    break;
                }
                case 8:
                {
                    FontTokenReader.readLine(fs);
                    break;
                }
                case 9:
                    currentFont.descender = (int) FloatHelper.parse(FontTokenReader.readToken(fs), numberFormat);
                    break;
                case 10:
                {
                    String encoding = FontTokenReader.readToken(fs);
                    // The bare name StandardEncoding is stored as AdobeStandardEncoding; any other
                    // token is stored as read.
                    if (StringUtils.compare(encoding, "StandardEncoding", false, cultuteInfo) == 0) {
                        encoding = "AdobeStandardEncoding";
                    }

                    currentFont.encoding = String.valueOf(encoding);
                    break;
                }
                case 0:
                    currentFont.ascender = (int) FloatHelper.parse(FontTokenReader.readToken(fs), numberFormat);
                    break;
                case 13:
                    res = 1;
                    flag = false;
                    break;
                case 17:
                {
                    String line = FontTokenReader.readLine(fs);
                    // Sets fontType 2 when the line ends in " MM": for "Foo MM" (length 6), the
                    // three characters from index 3 are " MM". Lines of three characters or fewer
                    // are never tested.
                    if ((line.length() > 3)
                            && StringUtils.compare(StringUtils.substring(line, line.length() - 3, 3), " MM", false, cultuteInfo) == 0) {
                        currentFont.fontType = 2;
                    }

                    break;
                }

                case 18:
                    // Four tokens in the order left, bottom, right, top; each overwrites sValue
                    // and is kept as a float.
                    sValue = FontTokenReader.readToken(fs);
                    currentFont.boundingBoxLeft = (float) FloatHelper.parse(sValue, numberFormat);
                    sValue = FontTokenReader.readToken(fs);
                    currentFont.boundingBoxBottom = (float) FloatHelper.parse(sValue, numberFormat);
                    sValue = FontTokenReader.readToken(fs);
                    currentFont.boundingBoxRight = (float) FloatHelper.parse(sValue, numberFormat);
                    sValue = FontTokenReader.readToken(fs);
                    currentFont.boundingBoxTop = (float) FloatHelper.parse(sValue, numberFormat);
                    break;
                case 19:
                    currentFont.name = String.valueOf(FontTokenReader.readToken(fs));
                    break;
                case 20:
                {
                    // Value read and dropped; sValue is reassigned before its next use.
                    sValue = FontTokenReader.readLine(fs);
                    break;
                }
                case 21:
                {
                    sValue = FontTokenReader.readToken(fs);
                    // Only the token "false" clears fixedPitch; any other value, including "true"
                    // or a number, sets it to 1.
                    if (StringUtils.compare(sValue, "false", false, cultuteInfo) == 0) {
                        currentFont.fixedPitch = 0;
                    } else {
                        currentFont.fixedPitch = 1;
                    }
                    break;
                }
                case 22:
                    currentFont.italicAngle = (float) FloatHelper.parse(FontTokenReader.readToken(fs), numberFormat);
                    break;
                case 27:
                    sValue = FontTokenReader.readLine(fs);
                    break;
                case 29:
                    // Stops without touching res, so the result is 0, or -1 if an unrecognised key
                    // was seen earlier.
                    flag = false;
                    break;
                case 31:
                    sValue = FontTokenReader.readToken(fs);
                    break;
                case 39:
                    currentFont.underlineThickness = (int) FloatHelper.parse(FontTokenReader.readToken(fs), numberFormat);
                    break;
                case 38:
                    currentFont.underlinePosition = (int) FloatHelper.parse(FontTokenReader.readToken(fs), numberFormat);
                    break;
                case 35:
                    currentFont.stemH = (int) FloatHelper.parse(FontTokenReader.readToken(fs), numberFormat);
                    break;
                case 36:
                    currentFont.stemV = (int) FloatHelper.parse(FontTokenReader.readToken(fs), numberFormat);
                    break;
                case 40:
                    sValue = FontTokenReader.readLine(fs);
                    break;
                case 43:
                    // Kept in a local rather than on the entry; it only drives the stemV default
                    // below.
                    fontName = String.valueOf(FontTokenReader.readLine(fs));
                    break;
                case 44:
                    currentFont.xHeight = (int) FloatHelper.parse(FontTokenReader.readToken(fs), numberFormat);
                    break;
                // Key 45 consumes no operand.
                case 45:
                    break;
                default:
                    // The unknown key's operands are not consumed, so the tokens that follow are
                    // read as keys.
                    res = -1;
                    break;
            }
        }

        // Without an explicit value the stem width is derived from the weight name
        if (currentFont.stemV == 0) {
            // Example: with no key 36 and fontName "Bold", stemV becomes 165; an empty or
            // unmatched name gives 109.
            if (StringUtils.compare(fontName, "light", false, cultuteInfo) == 0) {
                currentFont.stemV = 71;
            } else if (StringUtils.compare(fontName, "SemiBold", false, cultuteInfo) == 0) {
                currentFont.stemV = 135;
            } else if (StringUtils.compare(fontName, "Bold", false, cultuteInfo) == 0) {
                currentFont.stemV = 165;
            } else if (StringUtils.compare(fontName, "ExtraBold", false, cultuteInfo) == 0) {
                currentFont.stemV = 201;
            } else if (StringUtils.compare(fontName, "Black", false, cultuteInfo) == 0) {
                currentFont.stemV = 241;
            } else {
                currentFont.stemV = 109;
            }
        }

        // Stores the entry back at the same index before returning the status.
        reader.getFontTable().fonts[fontIndex] = currentFont;
        return res;
    }

    // Reads tokens until an end or stop key; the font entry is left unchanged
    static int skipCharStringBody(PdfTextWriter reader, StreamReader fs, int fontIndex, String value) {
        String sValue = null;
        boolean flag = true;
        int res = 0;
        FontEntry currentFont = reader.getFontTable().fonts[fontIndex];

        while (flag) {
            sValue = FontTokenReader.readToken(fs);
            if (sValue == null) {
                res = -2;
                break;
            }

            // Every token other than keys 13 and 14 is ignored: 13 returns 1, 14 returns 0, and
            // running out of tokens returns -2.
            switch (FontTokenReader.getKeyId(sValue))
            {
                case 13:
                    res = 1;
                    flag = false;
                    break;
                case 14:
                    flag = false;
                    break;
            }
        }

        reader.getFontTable().fonts[fontIndex] = currentFont;
        return res;
    }

    // Reads tokens until an end or stop key; the font entry is left unchanged
    static int skipCharStringTail(PdfTextWriter reader, StreamReader fs, int fontIndex, String value) {
        String sValue = null;
        boolean flag = true;
        int res = 0;
        FontEntry currentFont = reader.getFontTable().fonts[fontIndex];

        while (flag) {
            sValue = FontTokenReader.readToken(fs);
            if (sValue == null) {
                res = -2;
                break;
            }

            // Same stop rules as skipCharStringBody: key 13 gives 1, key 14 gives 0, end of stream
            // gives -2, and all else is passed over.
            switch (FontTokenReader.getKeyId(sValue))
            {
                case 13:
                    res = 1;
                    flag = false;
                    break;
                case 14:
                    flag = false;
                    break;
            }
        }

        reader.getFontTable().fonts[fontIndex] = currentFont;
        return res;
    }
}
