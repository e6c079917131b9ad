/*
 * Holds a lexer token's value together with an unescaped form of its text that is built on first
 * use. unescaped decodes backslash hex escapes through hexToChar, removes any backslash still
 * left, and caches the result. The static getters reach that text by casting a tree element to
 * GraphicsRenderer and its token to SetFontNameOp.
 */
package com.belvovio.comparison.internal.core.shared.pdf.engine.tokens;

import com.belvovio.comparison.internal.core.shared.pdf.engine.lexer.SetFontFamilyOp;
import com.belvovio.comparison.internal.core.shared.pdf.engine.lexer.Token;
import com.belvovio.comparison.internal.core.shared.pdf.engine.locale.CharsetCode;
import com.belvovio.comparison.internal.core.shared.pdf.engine.regex.Regex;
import com.belvovio.comparison.internal.core.shared.pdf.engine.regex.RegexMatch;
import com.belvovio.comparison.internal.core.shared.pdf.engine.strings.TextBuilder;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.lang.CssParser;
import com.belvovio.comparison.internal.core.shared.pdf.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.shared.pdf.engine.tree.Border3;
import com.belvovio.comparison.internal.core.shared.pdf.engine.tree.GraphicsRenderer;
import com.belvovio.comparison.internal.core.shared.pdf.engine.util.CssUtils;

public class SetFontNameOp extends Token
{
    // a backslash followed by up to six hex digits, with optional trailing whitespace
    static final Regex HEX_ESCAPE = new Regex("\\\\([\\n\\r\\f0-9a-fA-F]{1,6})\\s*");
    private EmptyRecord.Value value;
    /**
     * This caches the result of unescaped. It stays null while the token has no text, so the work
     * is tried again on each call until text exists.
     */
    private String unescapedText;
    
    public SetFontNameOp(SetFontFamilyOp family, int type, int offset, int line, int column)
    {
        super(family, type, offset, line, column);
    }
    
    public SetFontNameOp(int type, EmptyRecord.Value value, int line, int column)
    {
        super(type);
        this.value = new EmptyRecord.Value(value);
        this.line = line;
        this.column = column;
    }
    
    public SetFontNameOp(int type, EmptyRecord.Value value)
    {
        super(type);
        this.value = new EmptyRecord.Value(value);
    }
    
    public SetFontNameOp setValue(EmptyRecord.Value value)
    {
        this.value = value;
        return this;
    }
    
    public EmptyRecord.Value getValue()
    {
        return value;
    }
    
    public static String getName(Border3 element)
    {
        // Drops the first character of the unescaped text, so 'xab' becomes 'ab'. It throws
        // ClassCastException for any other element or token type, and NullPointerException when
        // the token has no text.
        return ((SetFontNameOp) ((GraphicsRenderer) element).getToken()).unescaped().substring(1);
    }
    
    public static String getLabel(Border3 element)
    {
        return ((SetFontNameOp) ((GraphicsRenderer) element).getToken()).unescaped().substring(1);
    }
    
    public static String getFullName(Border3 element)
    {
        // Does the same lookup as getName but keeps the leading character.
        return ((SetFontNameOp) ((GraphicsRenderer) element).getToken()).unescaped();
    }
    
    public String unescaped()
    {
        if (unescapedText == null && getText() != null)
        {
            String text = getText();
            String value;
            if (StringUtils.indexOf(text, '\\') != -1)
            {
                // Replacements go into this copy while matching keeps scanning the unchanged
                // original, so positions in text stay valid.
                value = new String(text);
                int next = 0;
                
                RegexMatch match = HEX_ESCAPE.match(text, next);
                while (next < text.length() && match.isSuccess())
                {
                    String replacement = hexToChar(match);
                    // String.replace swaps every identical occurrence of the matched escape,
                    // trailing whitespace included, for the decoded character.
                    value = (value).replace(match.getValue(), replacement);
                    next = next + match.getLength();
                    match = HEX_ESCAPE.match(text, next);
                }
                
                text = value;
            }
            // A backslash that the loop did not consume, as in a\-b, is deleted here, leaving a-b.
            if (StringUtils.indexOf(text, '\\') != -1) //there are standalone escape chars
            {
                text = StringUtils.replace(text, "\\", StringUtils.EMPTY);
            }
            unescapedText = text;
        }
        return unescapedText;
    }
    
    private static String hexToChar(RegexMatch match)
    {
        int[] chars = {0};
        // The match minus its leading backslash goes to CssParser.tryParse, which writes into
        // chars[0]. When parsing fails, the escape is replaced by an empty string and so vanishes
        // from the result.
        boolean successfully = CssParser.tryParse(StringUtils.substring(match.getValue(), 1), 515, CharsetCode.DEFAULT, chars);
        int ch = chars[0];
        if (successfully)
        {
            return StringUtils.repeat(CssUtils.convert(Integer.valueOf(ch), 9), 1);
        }
        return StringUtils.EMPTY;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        TextBuilder builder = new TextBuilder();
        // Renders as the value between slashes followed by Token's own string form.
        builder.append("/").appendObject(value).append("/").append(super.toString());
        return builder.toString();
    }
}
