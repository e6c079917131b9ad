/*
 * Reads CSS-like values from a window of a string with a single forward-moving cursor: hex and
 * named colors with fallbacks and modifiers, quoted or bare tokens, numbers, lengths converted to
 * points, percentages and integers. Most read methods skip leading whitespace and advance the
 * shared cursor over what they read, so callers must issue reads in the order the tokens appear.
 * getOffset and setOffset let a caller save a position and rewind to it. Keyword lookups go
 * through one static NameIndex whose positions the KEYWORD_ constants mirror. Color parsing fills
 * a caller-supplied ColorFill with a base color first, then at most one modifier through
 * parseNextProperty.
 */
package com.belvovio.comparison.internal.c.a.s.c.media;

import com.belvovio.comparison.internal.shapes.ColorFill;
import com.belvovio.comparison.internal.core.lib.runtime.collections.generic.List;
import com.belvovio.comparison.internal.core.lib.runtime.exceptions.ParsingException;
import com.belvovio.comparison.internal.core.lib.runtime.formats.drawing.ColorRef;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.core.lib.runtime.system.helpers.RadixParser;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.lib.runtime.system.helpers.convert.Convert;

public final class CssValueParser {
    /**
     * A null text works only with a zero-length window, because every read tests pos < end before
     * calling charAt.
     */
    private final String text;
    private final int start;
    private final int end;
    /**
     * The cursor shared by all reads; start and end bound the window, with end exclusive. Only
     * setOffset moves pos backward.
     */
    private int pos;

    /**
     * Offsets are relative to start, so 0 is the beginning of the window rather than of text. Save
     * getOffset before a tentative read and pass it to setOffset to backtrack.
     */
    public final int getOffset() {
        return pos - start;
    }

    public final void setOffset(int offset) {
        pos = start + offset;
    }

    /**
     * A null text yields an empty window, so every read goes straight to its end-of-input branch.
     */
    public CssValueParser(String text) {
        this(text, 0, text != null ? text.length() : 0);
    }

    /**
     * Precondition: start + length must not exceed text.length(), because reads index text up to
     * end - 1.
     */
    public CssValueParser(String text, int start, int length) {
        this.text = text;
        this.start = start;
        this.end = start + length;
        this.pos = start;
    }

    /**
     * Parses text starting from possible keyword.
     *
     * @param color The parsed color attributes.
     */
    public final void parseColor(ColorFill color) {
        // Without fallbacks, the fill and line keywords resolve to preset 7, the same default an
        // unknown name gets.
        parseColorWithFallbacks(color, null, null, null, null);
    }

    /**
     * Parses text starting from possible keyword.
     *
     * @param color     The parsed color attributes.
     * @param fill      Color that was used in fill property in the current document.
     * @param fillBack  Color that was used in fill back property in the current document.
     * @param line      Color that was used in line property in the current document.
     * @param lineBack  Color that was used in line back property in the current document.
     */
    public final void parseColorWithFallbacks(ColorFill color,
                                          ColorFill fill,
                                          ColorFill fillBack,
                                          ColorFill line,
                                          ColorFill lineBack) {
        // Skip spaces.
        while (pos < end && text.charAt(pos) <= ' ') pos++;
        // Empty or all-whitespace input leaves color untouched and does not reach
        // parseNextProperty.
        if (pos >= end) {
            return;
        }
        // The hex branch never calls parseNextProperty, so a modifier written after a hex color is
        // not read here.
        if (text.charAt(pos) == '#') {
            // Look for hex color.
            color.setColorType(0);
            pos++;
            int startPos = pos;
            // Allow only correct hex symbols.
            while (pos < end && (text.charAt(pos) >= '0' && text.charAt(pos) <= '9'
                    || (text.charAt(pos) >= 'a' && text.charAt(pos) <= 'f')
                    || (text.charAt(pos) >= 'A' && text.charAt(pos) <= 'F'))) {
                pos++;
            }
            // Up to three digits are the short form, and each digit is doubled into a byte: '#abc'
            // gives 0xABC, r = 0xA, and 0xA * 16 + 0xA = 0xAA.
            if (pos - startPos <= 3) {
                int rgb = RadixParser.parseInt(StringUtil.substring(text, startPos, pos - startPos), 16);
                int r = (rgb & 0xF00) >> 8;
                color.setR((byte) (r * 16 + r));
                int g = (rgb & 0xF0) >> 4;
                color.setG((byte) (g * 16 + g));
                int b = rgb & 0xF;
                color.setB((byte) (b * 16 + b));
            } else if (pos - startPos <= 6) {
                // Four to six digits are read as one RGB value with alpha forced to 0xFF:
                // '#1a2b3c' becomes 0xFF1A2B3C, and '#abcd' becomes 0xFF00ABCD rather than a
                // doubled short form.
                color.setColor(ColorRef.toColor(ColorRef.fromArgb(
                        (int) (RadixParser.parseLong(StringUtil.substring(text, startPos, pos - startPos), 16) | 0xFF000000L))));
            } else {
                // >6 symbols in color do not define a correct color.
                color.setR((byte) 0);
                color.setG((byte) 0);
                color.setB((byte) 0);
            }
        } else {
            // Look for color name or functional color.
            String token = StringUtil.toLower(readIdentifier());

            // Arguments are read for every token, not only rgb, and are null when no '(' follows.
            // The lowercased token then selects the case below.
            String[] functionArgs = readFunctionArgs();
            switch (KEYWORDS.indexOf(token)) {
                // CSS functional colors.
                case KEYWORD_RGB: {
                    // Missing arguments default to 0: 'rgb(10, 20)' gives R 10, G 20 and B 0.
                    color.setColorType(0);
                    color.setR(functionArgs.length >= 1 ? Convert.parseByte(functionArgs[0]) : 0);
                    color.setG(functionArgs.length >= 2 ? Convert.parseByte(functionArgs[1]) : 0);
                    color.setB(functionArgs.length >= 3 ? Convert.parseByte(functionArgs[2]) : 0);
                    break;
                }
                // Office functional colors.
                case KEYWORD_FILL:
                    // A fallback counts only when it is non-null and its color type is not -1;
                    // otherwise the default preset 7 is set. The other single-source keywords
                    // below follow the same rule.
                    if (fill != null && fill.getColorType() != -1) {
                        color.copyFrom(fill);
                    } else {
                        color.setPresetColor(7);
                    }
                    break;
                case KEYWORD_FILLBACK:
                    if (fillBack != null && fillBack.getColorType() != -1) {
                        color.copyFrom(fillBack);
                    } else {
                        color.setPresetColor(7);
                    }
                    break;
                case KEYWORD_LINE:
                    if (line != null && line.getColorType() != -1) {
                        color.copyFrom(line);
                    } else {
                        color.setPresetColor(7);
                    }
                    break;
                case KEYWORD_LINEBACK:
                    if (lineBack != null && lineBack.getColorType() != -1) {
                        color.copyFrom(lineBack);
                    } else {
                        color.setPresetColor(7);
                    }
                    break;
                case KEYWORD_LINEORFILL:
                    // lineorfill tries line before fill; fillthenline below tries them in the
                    // opposite order.
                    if (line != null && line.getColorType() != -1) {
                        color.copyFrom(line);
                    } else if (fill != null && fill.getColorType() != -1) {
                        color.copyFrom(fill);
                    } else {
                        color.setPresetColor(7);
                    }
                    break;
                case KEYWORD_FILLTHENLINE:
                    if (fill != null && fill.getColorType() != -1) {
                        color.copyFrom(fill);
                    } else if (line != null && line.getColorType() != -1) {
                        color.copyFrom(line);
                    } else {
                        color.setPresetColor(7);
                    }
                    break;
                // Known color names.
                case KEYWORD_SILVER:
                    color.setPresetColor(122);
                    break;
                case KEYWORD_GRAY:
                    color.setPresetColor(50);
                    break;
                case KEYWORD_WHITE:
                    color.setPresetColor(136);
                    break;
                case KEYWORD_MAROON:
                    color.setPresetColor(80);
                    break;
                case KEYWORD_RED:
                    color.setPresetColor(113);
                    break;
                case KEYWORD_PURPLE:
                    color.setPresetColor(112);
                    break;
                case KEYWORD_FUCHSIA:
                    color.setPresetColor(45);
                    break;
                case KEYWORD_GREEN:
                    color.setPresetColor(51);
                    break;
                case KEYWORD_LIME:
                    color.setPresetColor(76);
                    break;
                case KEYWORD_OLIVE:
                    color.setPresetColor(97);
                    break;
                case KEYWORD_YELLOW:
                    color.setPresetColor(138);
                    break;
                case KEYWORD_NAVY:
                    color.setPresetColor(95);
                    break;
                case KEYWORD_BLUE:
                    color.setPresetColor(9);
                    break;
                case KEYWORD_TEAL:
                    color.setPresetColor(130);
                    break;
                case KEYWORD_AQUA:
                    color.setPresetColor(2);
                    break;
                default:
                    // Unknown names land here, and so do black and the modifier and unit keywords
                    // when they come first.
                    color.setPresetColor(7);
                    break;
            }
            // Runs after every keyword branch. For example, 'fill darken(153)' copies the fill
            // fallback and then applies a darken factor of 153 / 255 = 0.6.
            parseNextProperty(color);
        }
    }

    /**
     * Accepts ASCII letters, digits and '_' only. When the next character is something else, such
     * as '-', '(' or '%', it returns an empty string and moves past nothing but whitespace.
     */
    public final String readIdentifier() {
        // Skip spaces.
        while (pos < end && text.charAt(pos) <= ' ') pos++;
        int startPos = pos;
        while (pos < end && ((text.charAt(pos) >= 'A' && text.charAt(pos) <= 'Z') ||
                (text.charAt(pos) >= 'a' && text.charAt(pos) <= 'z') ||
                (text.charAt(pos) >= '0' && text.charAt(pos) <= '9') || text.charAt(pos) == '_')) {
            pos++;
        }
        return StringUtil.substring(text, startPos, pos - startPos);
    }

    /**
     * Returns quoted content without its quotes and with backslashes kept as written; a backslash
     * stops the character after it, including the quote, from ending the string. An unterminated
     * quote yields everything up to the end of the window. Unquoted tokens also allow '-', so
     * 'sans-serif' is one token. An empty string comes back at end of input or on any other
     * character.
     */
    public final String readStringToken() {
        // Skip spaces.
        while (pos < end && text.charAt(pos) <= ' ') pos++;
        if (pos < end) {
            if (text.charAt(pos) == '\'' || text.charAt(pos) == '"') {
                char quote = text.charAt(pos);
                pos++;
                int startPos = pos;
                boolean ignoreNext = false;
                while (pos < end && (text.charAt(pos) != quote || ignoreNext)) {
                    // ignoreNext is true only right after an unescaped backslash. A doubled
                    // backslash therefore escapes itself, and a quote following it still closes
                    // the string.
                    ignoreNext = !ignoreNext && text.charAt(pos) == '\\';
                    pos++;
                }
                String res = StringUtil.substring(text, startPos, pos - startPos);
                // The closing quote is consumed only if it was found before end.
                if (pos < end && text.charAt(pos) == quote)
                    pos++;
                return res;
            }
            int startPos = pos;
            while (pos < end && ((text.charAt(pos) >= 'A' && text.charAt(pos) <= 'Z')
                    || (text.charAt(pos) >= 'a' && text.charAt(pos) <= 'z')
                    || (text.charAt(pos) >= '0' && text.charAt(pos) <= '9') || text.charAt(pos) == '_'
                    || text.charAt(pos) == '-')) {
                pos++;
            }

            return StringUtil.substring(text, startPos, pos - startPos);
        }
        return "";
    }

    /**
     * Unsigned decimal reader that returns NaN when no digit or '.' is consumed. A digit run
     * followed by 'f' or 'F' is fixed-point, so '65536f' gives 1.0 and '32768f' gives 0.5. A
     * number followed by '%' is divided by 100, so '50%' gives 0.5.
     */
    public final float readNumber() {
        // Skip spaces.
        while (pos < end && (text.charAt(pos) <= ' ')) pos++;

        int startPos = pos;
        int wholeInt = 0;
        double fract = 0.0;
        while (pos < end && (text.charAt(pos) >= '0' && text.charAt(pos) <= '9')) {
            wholeInt = wholeInt * 10 + text.charAt(pos++) - '0';
        }

        if (pos < end) {
            // Fixed-point value in 1/65536 units with 'f' or 'F' suffix.
            if (startPos < pos && (text.charAt(pos) == 'f' || text.charAt(pos) == 'F')) {
                pos++;
                return ((float) wholeInt) / 65536.0f;
            }
            if (text.charAt(pos) == '.') {
                pos++;
                // Each further digit has a tenth of the previous weight: '.25' adds 0.2 + 0.05.
                double scale = 0.1f;
                while (pos < end && (text.charAt(pos) >= '0' && text.charAt(pos) <= '9')) {
                    fract += scale * (text.charAt(pos++) - '0');
                    scale /= 10;
                }
            }
        }
        if (startPos < pos && pos < end && text.charAt(pos) == '%') {
            pos++;
            return (float) ((wholeInt + fract) / 100.0);
        }
        // A lone '.' still moves pos, so it returns 0 rather than NaN.
        if (pos == startPos) {
            return Float.NaN;
        }
        return (float) (wholeInt + fract);
    }

    /**
     * Takes at most one modifier. An optional '[...]' list is skipped, then one identifier, with
     * its first function argument if any, goes to applyColorKeyword. Anything after that is left
     * for the caller.
     */
    private void parseNextProperty(ColorFill color) {
        // Skips a bracketed modifier list.
        readIntList();
        if (pos < end) {
            String name = StringUtil.toLower(readIdentifier());
            String[] args = readFunctionArgs();
            // An empty name applies nothing, which happens when the next character is not an
            // identifier character.
            if (name.length() > 0) {
                applyColorKeyword(color, name, args != null && args.length > 0 ? args[0] : null);
            }
        }
    }

    /**
     * Returns null when the next non-space character is not '('. Otherwise it returns each
     * comma-separated argument as a string, so '(10, 20)' gives {"10", "20"}. The cursor is left
     * on the closing ')', not past it.
     */
    public final String[] readFunctionArgs() {
        // Skip spaces.
        while (pos < end && (text.charAt(pos) <= ' ')) pos++;

        if ((pos >= end) || (text.charAt(pos) != '(')) return null;

        List<String> args = new List();
        while (pos < end && (text.charAt(pos) != ')')) {
            // Steps over the '(' on the first pass and over each ',' after that.
            pos++;
            while (pos < end && (text.charAt(pos) <= ' ')) pos++;
            int argStart = pos;
            while (pos < end && (text.charAt(pos) != ',') && (text.charAt(pos) != ')')) pos++;
            int argEnd = pos;
            // Moves argEnd back from the delimiter until it is the index of the last kept
            // character, which is why the substring length adds 1: for '(10,' argEnd goes from the
            // comma to the '0'.
            while (argStart < argEnd
                    && ((text.charAt(argEnd - 1) < '0' || text.charAt(argEnd) == ',') || text.charAt(argEnd) == ')')) {
                --argEnd;
            }
            args.addItem(StringUtil.substring(text, argStart, (argEnd - argStart) + 1));
        }

        return args.toArray(new String[0]);
    }

    /**
     * Returns null when no '[' follows, after skipping only whitespace. Otherwise it reads one
     * digit run after the '[' and after each separator, each through CssUtils.parseInt, so '[1,
     * 2]' gives {1, 2}.
     */
    private int[] readIntList() {
        // Skip spaces.
        while (pos < end && (text.charAt(pos) <= ' ')) pos++;

        if ((pos >= end) || (text.charAt(pos) != '[')) return null;

        List<Integer> mods = new List();
        while (pos < end && (text.charAt(pos) != ']')) {
            pos++;

            while (pos < end && (text.charAt(pos) <= ' ')) pos++;
            int intStart = pos;
            while (pos < end && (text.charAt(pos) != ',') && text.charAt(pos) >= '0' && text.charAt(pos) <= '9'
                    && (text.charAt(pos) != ']')) pos++;
            int intEnd = pos;

            mods.addItem(CssUtils.parseInt(StringUtil.substring(text, intStart, intEnd - intStart)));
        }
        // Consumes the ']' if present, so the next identifier read starts after it.
        if (pos < end) pos++;

        return ValueUtils.toIntArray(mods);
    }

    /**
     * Applies one modifier keyword; a name with no case here, including every color name except
     * gray, changes nothing. Arguments are on a 0..255 scale. darken, lighten, add and subtract
     * divide by 255 and clamp to [0, 1], with a default of 0.6 (153 / 255). reversesubtract and
     * blackwhite clamp the integer to [0, 255].
     */
    private void applyColorKeyword(ColorFill color, String colorKeyword, String arg) {
        ColorRef col = new ColorRef();
        switch (KEYWORDS.indexOf(colorKeyword)) {
            // After a base color, gray is a modifier rather than the preset it selects when it
            // comes first.
            case KEYWORD_GRAY:
                color.getModifiers().addModifier(4);
                break;

            case KEYWORD_MSODARKEN:
                float fk = (float) 0.6;
                if (arg != null) {
                    int argInt = Convert.parseInt(arg);
                    fk = ValueUtils.clamp((((float) argInt) / 255f), 0, 1f);
                }
                color.getModifiers().addModifierValue(1, fk);
                break;
            case KEYWORD_MSOLIGHTEN:
                float fl = (float) 0.6;
                if (arg != null) {
                    int argInt = Convert.parseInt(arg);
                    fl = ValueUtils.clamp((((float) argInt) / 255f), 0, 1f);
                }
                color.getModifiers().addModifierValue(1, fl);
                break;

            case KEYWORD_MSOADD:
                float fDefault_Add = (float) 0.6;
                if (arg != null) {
                    int cp = Convert.parseInt(arg);
                    fDefault_Add = ValueUtils.clamp((((float) cp) / 255f), 0, 1f);
                }
                color.getModifiers().addModifierValue(18, fDefault_Add);
                color.getModifiers().addModifierValue(21, fDefault_Add);
                color.getModifiers().addModifierValue(24, fDefault_Add);
                break;
            case KEYWORD_MSOSUBTRACT:
                float fDefault_Sub = (float) 0.6;
                if (arg != null) {
                    int cp = Convert.parseInt(arg);
                    fDefault_Sub = ValueUtils.clamp((((float) cp) / 255f), 0, 1f);
                }
                color.getModifiers().addModifierValue(18, fDefault_Sub);
                color.getModifiers().addModifierValue(21, fDefault_Sub);
                color.getModifiers().addModifierValue(24, fDefault_Sub);
                break;
            case KEYWORD_MSOREVERSESUBTRACT:
                int limit = 0xFF;
                if (arg != null) {
                    int cp = Convert.parseInt(arg);
                    limit = ValueUtils.clampInt(cp, 0, 0xFF);
                }
                // Works on an RGB copy of the current color, where '& 0xFF' turns the signed
                // channel bytes into 0..255. Each channel becomes limit minus channel: with limit
                // 255, a red of 200 gives 55.
                ColorRef.fromColor(color.getColor()).copyTo(col);
                color.setColor(ColorRef.toColor(ColorRef.fromRgb(limit - (col.getR() & 0xFF), limit - (col.getG() & 0xFF),
                        limit - (col.getB() & 0xFF)).toArgb()));
                break;
            case KEYWORD_MSOBLACKWHITE:
                int lim = 128;
                if (arg != null) {
                    int cp = Convert.parseInt(arg);
                    lim = ValueUtils.clampInt(cp, 0, 0xFF);
                }
                ColorRef.fromColor(color.getColor()).copyTo(col);
                // Thresholds each channel to 0 below lim and to 255 otherwise. With the default
                // 128, a channel of 127 goes to 0 and one of 128 goes to 255.
                color.setColor(ColorRef.toColor(ColorRef.fromRgb((col.getR() & 0xFF) < lim ? 0 : 0xFF, (col.getG() & 0xFF) < lim ? 0 : 0xFF,
                        (col.getB() & 0xFF) < lim ? 0 : 0xFF).toArgb()));
                break;
            case KEYWORD_MSOINVERT:
                color.getModifiers().addModifier(3);
                break;
            case KEYWORD_MSOINVERT128:
                ColorRef.fromColor(color.getColor()).copyTo(col);
                // Shifts each channel by half of 0..255: 100 becomes 228 and 200 becomes 72, so no
                // result leaves the byte range.
                color.setColor(ColorRef.toColor(ColorRef.fromRgb(
                        (col.getR() & 0xFF) < 128 ? (col.getR() & 0xFF) + 128 : (col.getR() & 0xFF) - 128,
                        (col.getG() & 0xFF) < 128 ? (col.getG() & 0xFF) + 128 : (col.getG() & 0xFF) - 128,
                        (col.getB() & 0xFF) < 128 ? (col.getB() & 0xFF) + 128 : (col.getB() & 0xFF) - 128).toArgb()));
                break;

        }
    }

    public final char peekChar() {
        if (pos < end) {
            return this.text.charAt(this.pos);
        }
        return '\uffff';
    }

    public final int remaining() {
        return this.end - this.pos;
    }

    public final char readChar() {
        if (this.pos < end) {
            return this.text.charAt(this.pos++);
        }
        return '\uffff';
    }

    /**
     * Treats every character up to and including ' ' as whitespace, control characters included;
     * this is the same test the other reads use.
     */
    public final void skipWhitespace() {
        while (this.pos < end && this.text.charAt(this.pos) <= ' ') this.pos++;
    }

    public final char peekCurrentChar() {
        if (pos < end) {
            return text.charAt(pos);
        }
        return '\uffff';
    }

    /**
     * Throws ParsingException at end of input or when no digit or '.' follows the optional sign,
     * since in those cases readLengthToPt yields NaN.
     */
    public final float readCoordinate() {
        float res = readLengthToPt(Float.NaN);
        if (FloatHelper.isNaN(res)) {
            throw new ParsingException(
                    "Can't parse coordinate.");
        }
        return res;
    }

    /**
     * Reads an optional sign, which may be followed by spaces, then digits with an optional
     * fraction and no unit: '- 2.5' gives -2.5. Returns NaN at end of input. Returns defaultValue
     * when only a sign is left or the next character is neither a digit nor '.', and pos then
     * stays after the sign.
     */
    public final float readRawLength(float defaultValue) {
        // Skip spaces.
        while (this.pos < end && this.text.charAt(this.pos) <= ' ') this.pos++;

        if (this.pos >= end)
            return Float.NaN;

        int sign = 1;
        if (this.text.charAt(this.pos) == '-') {
            this.pos++;
            sign = -1;
            while (this.pos < end && this.text.charAt(this.pos) <= ' ') this.pos++;
        } else if (this.text.charAt(this.pos) == '+') {
            this.pos++;
            while (this.pos < end && this.text.charAt(this.pos) <= ' ') this.pos++;
        }
        if (this.pos >= end)
            return defaultValue;

        if (!(this.text.charAt(this.pos) >= '0' && this.text.charAt(this.pos) <= '9'
                || this.text.charAt(this.pos) == '.'))
            return defaultValue;

        float wholeInt = 0;
        while (this.pos < end && this.text.charAt(this.pos) >= '0' && this.text.charAt(this.pos) <= '9') {
            wholeInt = wholeInt * 10 + this.text.charAt(this.pos++) - '0';
        }

        if (this.pos < end) {
            if (this.text.charAt(this.pos) == '.') {
                this.pos++;
                float scale = 0.1f;
                while (this.pos < end && this.text.charAt(this.pos) >= '0' && this.text.charAt(this.pos) <= '9') {
                    wholeInt += scale * (this.text.charAt(this.pos++) - '0');
                    scale /= 10;
                }
            }
        }
        return wholeInt * sign;
    }

    /**
     * Reads a number, then any identifier as its unit, and converts to points at 72 per inch.
     * '2.54cm' gives 72, '96px' gives 72, '1pc' gives 12, '12700emu' gives 1 and '90em' gives 72.
     * 'pt', no unit or an unrecognized identifier return the number unchanged, though that
     * identifier is still consumed. NaN from readRawLength is passed through.
     */
    public final float readLengthToPt(float defaultVal) {
        float res = readRawLength(Float.NaN);
        if (FloatHelper.isNaN(res))
            return res;

        String name = readIdentifier();
        switch (KEYWORDS.indexOf(name)) {
            case KEYWORD_CM:
                return res * 72.0f / 2.54f;
            case KEYWORD_EM:
                return res * 72.0f / 90.0f;
            case KEYWORD_EMU:
                return res / 12700.0f;
            case KEYWORD_IN:
                return res * 72.0f;
            case KEYWORD_MM:
                return res * 72.0f / 25.4f;
            case KEYWORD_PC:
                return res * 12.0f;
            case KEYWORD_PX:
                return res * 72.0f / 96.0f;
        }
        return res;
    }

    /**
     * Uses the same conversions as readLengthToPt but negates every unit-bearing result, so '1in'
     * gives -72 and '5pt' gives -5. A number with no unit, or with an unknown identifier, keeps
     * its sign.
     */
    public final float readSignedLengthToPt(float defaultVal) {
        float res = readRawLength(Float.NaN);
        if (FloatHelper.isNaN(res))
            return res;

        String name = readIdentifier();
        switch (KEYWORDS.indexOf(name)) {
            case KEYWORD_CM:
                return -res * 72.0f / 2.54f;
            case KEYWORD_PERCENT:
                return res / 100.0f;
            case KEYWORD_EM:
                return -res * 72.0f / 90.0f;
            case KEYWORD_EMU:
                return -res / 12700.0f;
            case KEYWORD_IN:
                return -res * 72.0f;
            case KEYWORD_MM:
                return -res * 72.0f / 25.4f;
            case KEYWORD_PC:
                return -res * 12.0f;
            case KEYWORD_PT:
                return -res;
            case KEYWORD_PX:
                return -res * 72.0f / 96.0f;
        }
        return res;
    }

    /**
     * Throws at end of input, or when the rest of the window is not a number followed by exactly
     * '%'.
     */
    public final float readPercentage() {
        float res = readPercentageValue(Float.NaN);
        if (FloatHelper.isNaN(res)) {
            throw new ParsingException(
                    "Can't parse percentage.");
        }
        return res;
    }

    /**
     * Accepts a signed number only when the rest of the window, minus trailing whitespace, is
     * exactly '%'. '-12.5%' gives -12.5, not scaled by 100 as in readNumber, while '12 %' or
     * '12%x' give defaultValue. A bare '%' gives 0. The cursor stops before the '%'.
     */
    public final float readPercentageValue(float defaultValue) {

        // Skip spaces.
        while (this.pos < end && this.text.charAt(this.pos) <= ' ') this.pos++;

        if (this.pos >= end)
            return Float.NaN;

        int sign = 1;
        if (this.text.charAt(this.pos) == '-') {
            this.pos++;
            sign = -1;
            while (this.pos < end && this.text.charAt(this.pos) <= ' ') this.pos++;
        } else if (this.text.charAt(this.pos) == '+') {
            this.pos++;
            while (this.pos < end && this.text.charAt(this.pos) <= ' ') this.pos++;
        }
        if (this.pos >= end)
            return defaultValue;

        float wholeInt = 0;
        while (this.pos < end && this.text.charAt(this.pos) >= '0' && this.text.charAt(this.pos) <= '9') {
            wholeInt = wholeInt * 10 + this.text.charAt(this.pos++) - '0';
        }

        if (this.pos < end) {
            if (this.text.charAt(this.pos) == '.') {
                this.pos++;
                float scale = 0.1f;
                while (this.pos < end && this.text.charAt(this.pos) >= '0' && this.text.charAt(this.pos) <= '9') {
                    wholeInt += scale * (this.text.charAt(this.pos++) - '0');
                    scale /= 10;
                }
            }
        }

        wholeInt *= sign;

        // Skip trailing spaces.
        int endPos = this.end;
        while (endPos > this.pos && this.text.charAt(endPos - 1) <= ' ') {
            endPos--;
        }

        // At the end of the window the unit is empty, so it fails the '%' test.
        String unit = this.pos < end ? StringUtil.substring(this.text, this.pos, endPos - this.pos)
                : "";

        if (!"%".equals(unit))
            return defaultValue;

        return wholeInt;
    }

    /**
     * Reads an optional sign and digits only, stopping at '.', so '-  42.7' gives -42 and leaves
     * pos on the '.'. defaultValue comes back only at end of input, before or after the sign. A
     * non-digit start, as in 'x' or '-x', gives 0.
     */
    public final int readIntOrDefault(int defaultValue) {
        // Skip spaces.
        while (this.pos < end && this.text.charAt(this.pos) <= ' ') this.pos++;

        if (this.pos >= end)
            return defaultValue;

        int sign = 1;
        if (this.text.charAt(this.pos) == '-') {
            this.pos++;
            sign = -1;
            while (this.pos < end && this.text.charAt(this.pos) <= ' ') this.pos++;
        } else if (this.text.charAt(this.pos) == '+') {
            this.pos++;
            while (this.pos < end && this.text.charAt(this.pos) <= ' ') this.pos++;
        }
        if (this.pos >= end)
            return defaultValue;

        int wholeInt = 0;
        while (this.pos < end && this.text.charAt(this.pos) >= '0' && this.text.charAt(this.pos) <= '9') {
            wholeInt = wholeInt * 10 + this.text.charAt(this.pos++) - '0';
        }

        return wholeInt * sign;
    }

    /**
     * Lookup table for colors, modifiers and units. Each KEYWORD_ constant below is the position
     * of its name here, so adding or reordering a name means updating the constants to match. The
     * darken through invert128 entries back the KEYWORD_MSO constants.
     */
    private static final NameIndex KEYWORDS = new NameIndex(
            "rgb", // A functional color defined as RGB triplet.
            "fill", "fillback",
            "line", "lineback", "lineorfill", "fillthenline",
            // Color names.
            "black", "silver", "gray", "white", "maroon", "red", "purple", "fuchsia",
            "green", "lime", "olive", "yellow", "navy", "blue", "teal", "aqua",
            "darken", "lighten", "add", "subtract", "reversesubtract",
            "blackwhite", "invert", "invert128",

            "pt", // Points.
            "", // Empty means no units.
            "px",
            "in", "cm", "mm", // Inches and metric units.
            "em",
            "pc", // Picas. 6 picas = 1 inch.
            "emu", // English Metric Units.

            "%");

    /**
     * Each constant is one more than the previous, so they follow the list order above from 0
     * (rgb) to 40 (%).
     */
    private static final int KEYWORD_RGB = 0;
    private static final int KEYWORD_FILL = KEYWORD_RGB + 1;
    private static final int KEYWORD_FILLBACK = KEYWORD_FILL + 1;
    private static final int KEYWORD_LINE = KEYWORD_FILLBACK + 1;
    private static final int KEYWORD_LINEBACK = KEYWORD_LINE + 1;
    private static final int KEYWORD_LINEORFILL = KEYWORD_LINEBACK + 1;
    private static final int KEYWORD_FILLTHENLINE = KEYWORD_LINEORFILL + 1;
    private static final int KEYWORD_BLACK = KEYWORD_FILLTHENLINE + 1;
    private static final int KEYWORD_SILVER = KEYWORD_BLACK + 1;
    private static final int KEYWORD_GRAY = KEYWORD_SILVER + 1;
    private static final int KEYWORD_WHITE = KEYWORD_GRAY + 1;
    private static final int KEYWORD_MAROON = KEYWORD_WHITE + 1;
    private static final int KEYWORD_RED = KEYWORD_MAROON + 1;
    private static final int KEYWORD_PURPLE = KEYWORD_RED + 1;
    private static final int KEYWORD_FUCHSIA = KEYWORD_PURPLE + 1;
    private static final int KEYWORD_GREEN = KEYWORD_FUCHSIA + 1;
    private static final int KEYWORD_LIME = KEYWORD_GREEN + 1;
    private static final int KEYWORD_OLIVE = KEYWORD_LIME + 1;
    private static final int KEYWORD_YELLOW = KEYWORD_OLIVE + 1;
    private static final int KEYWORD_NAVY = KEYWORD_YELLOW + 1;
    private static final int KEYWORD_BLUE = KEYWORD_NAVY + 1;
    private static final int KEYWORD_TEAL = KEYWORD_BLUE + 1;
    private static final int KEYWORD_AQUA = KEYWORD_TEAL + 1;
    private static final int KEYWORD_MSODARKEN = KEYWORD_AQUA + 1;
    private static final int KEYWORD_MSOLIGHTEN = KEYWORD_MSODARKEN + 1;
    private static final int KEYWORD_MSOADD = KEYWORD_MSOLIGHTEN + 1;
    private static final int KEYWORD_MSOSUBTRACT = KEYWORD_MSOADD + 1;
    private static final int KEYWORD_MSOREVERSESUBTRACT = KEYWORD_MSOSUBTRACT + 1;
    private static final int KEYWORD_MSOBLACKWHITE = KEYWORD_MSOREVERSESUBTRACT + 1;
    private static final int KEYWORD_MSOINVERT = KEYWORD_MSOBLACKWHITE + 1;
    private static final int KEYWORD_MSOINVERT128 = KEYWORD_MSOINVERT + 1;
    private static final int KEYWORD_PT = KEYWORD_MSOINVERT128 + 1;
    private static final int KEYWORD_EMPTY = KEYWORD_PT + 1;
    private static final int KEYWORD_PX = KEYWORD_EMPTY + 1;
    private static final int KEYWORD_IN = KEYWORD_PX + 1;
    private static final int KEYWORD_CM = KEYWORD_IN + 1;
    private static final int KEYWORD_MM = KEYWORD_CM + 1;
    private static final int KEYWORD_EM = KEYWORD_MM + 1;
    private static final int KEYWORD_PC = KEYWORD_EM + 1;
    private static final int KEYWORD_EMU = KEYWORD_PC + 1;
    private static final int KEYWORD_PERCENT = KEYWORD_EMU + 1;
}
