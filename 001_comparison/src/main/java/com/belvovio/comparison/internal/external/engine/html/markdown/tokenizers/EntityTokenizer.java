/*
 * Reads one inline token starting at the current character. An '&' that begins a complete numeric
 * or named reference becomes a string token of the decoded characters, a backslash before
 * punctuation becomes a quoted string token of that punctuation, and anything else becomes a
 * punctuation token. Reference parsing only looks ahead and reads from the stream on success, so a
 * failed reference leaves the stream untouched and the '&' falls through to the punctuation path.
 * Numeric values pass through toUnicodeChars, which yields one char or a surrogate pair.
 */
package com.belvovio.comparison.internal.external.engine.html.markdown.tokenizers;

import com.belvovio.comparison.internal.external.engine.html.markdown.entities.EntityLookup;
import com.belvovio.comparison.internal.c.a.h.f.inline.InlineParserContext;
import com.belvovio.comparison.internal.external.engine.html.markdown.inline.Token;
import com.belvovio.comparison.internal.external.engine.html.markdown.inline.Token.StringToken;
import com.belvovio.comparison.internal.c.a.h.f.inline.TokenRule;
import com.belvovio.comparison.internal.c.a.h.f.markup.TextUtil;
import com.belvovio.comparison.internal.c.a.h.f.xml.ObjectPool;
import com.belvovio.comparison.internal.external.engine.html.markdown.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.external.engine.html.markdown.runtime.lang.text.CssStringBuilder;
import com.belvovio.comparison.internal.parsing.tokens.CharStream;

public class EntityTokenizer extends TokenRule {

	@Override
	protected Token apply(InlineParserContext context) {
		CharStream stream = context.getCharStream();

		// Position is captured before any read so each returned token spans from its first
		// character.
		int line = stream.getLine();
		int column = stream.getColumn();
		int startIndex = stream.getIndex();
        
        int currentChar = stream.lookAhead(0);
        
        // One-element array used as an out parameter for tryParseReference.
        Token[] result = new Token[] { null };        
        if (currentChar == '&' && tryParseReference(stream, result)) {
            return result[0];
        }
        
        // For example "\*" yields a string token "*" marked quoted, since read() returns the
        // character after the backslash; being a string rather than punctuation, an escaped "|" is
        // kept as cell content by RowBuilder instead of ending a cell.
        if (currentChar == '\\' && TextUtil.isPunctuationCodePoint(stream.lookAhead(1))) {
            StringToken token = (StringToken) Token.createString(
            		StringUtils.repeat((char)stream.read(), 1), line, column, startIndex, stream.getIndex());
            token.setQuoted(true);
            return token;
        }

        // Runs of the same punctuation merge into one token, so "***" is a single token, while
        // '>', parentheses and square brackets stay single, so "((" gives two.
        if (currentChar != '>' && currentChar != '(' 
        	&& currentChar != ')' && currentChar != '[' 
        	&& currentChar != ']') {
            while (currentChar == stream.peek()) {
                stream.read();
            }
        }

        // Also reached after a failed reference, giving a punctuation token for the '&' plus any
        // '&' characters directly after it.
        String value = stream.substring(startIndex, stream.getIndex());
   		return Token.createPunctuation(value, line, column, startIndex, stream.getIndex());
	}
	
    /**
     * Copies the parse result out and forces the token to null whenever parsing fails.
     */
    private static boolean tryParseReference(CharStream scanner, Token[] token) {
    	StringToken[] t = new StringToken[1];
    	boolean b = parseReference(scanner, t);
    	token[0] = t[0];
    	if (b)
    		return true;
    	
    	token[0] = null;
    	return false;
    }

    /**
     * Peeks characters by offset pos from the '&' at offset 0 and records them in sb; the stream
     * is only read forward once a complete reference has been matched.
     */
    private static boolean parseReference(CharStream scanner, StringToken[] token) {
		int line = scanner.getLine();
		int column = scanner.getColumn();
		int startIndex = scanner.getIndex();
		
        ObjectPool.Lease lease = ObjectPool.getBuilderPool().lease();
        try {
	        CssStringBuilder sb = (CssStringBuilder) lease.getValue();
	        
	        // sb collects the reference's source text, which feeds the name lookup and the label.
	        sb.appendChar('&');
	        
	        int pos = 1;
	        int c = scanner.lookAhead(pos++);
	        switch (c) {
                // End of input (-1), tab, line feed, form feed, space, '&' or '<' right after the
                // '&' means no reference.
                case -1:
                case 9:
                case 10:
                case 12:
                case 32:
                case 38:
                case 60:
                        // We don't recognise this as a reference
                        token[0] = null;
                        return false;
                case 35:
                { // Numeric reference
                    // Start looking for the number
                    sb.appendChar((char) c);
                    int nextChar = scanner.lookAhead(pos++);
                    int value = 0;
                    switch (nextChar)
                    {
                        // Hex
                        case 88:
                        case 120:
                            sb.appendChar((char) nextChar);
                            // Checks the first digit without advancing pos, so "&#x;" is rejected;
                            // the loop below reads that digit again.
                            nextChar = scanner.lookAhead(pos);
                            if ((nextChar >= 48 && nextChar <= 57)
                                || (nextChar >= 65 && nextChar <= 70)
                                || (nextChar >= 97 && nextChar <= 102))
                            {
                                do
                                {
                                    // Reads the character at pos and then advances pos; the first
                                    // non-hex character ends the loop and stays in nextChar for
                                    // the ';' check.
                                    nextChar = scanner.lookAhead(pos++);
                                    if (nextChar >= 48 && nextChar <= 57)
                                    {
                                        value = value * 16 + (nextChar - 48);
                                    }
                                    else if (nextChar >= 65 && nextChar <= 70)
                                    {
                                        // 'A' (65) minus 55 gives 10. For example, "&#x1F;" gives
                                        // 1*16+15 = 31.
                                        value = value * 16 + (nextChar - 55);
                                    }
                                    else if (nextChar >= 97 && nextChar <= 102)
                                    {
                                        // 'a' (97) minus 87 gives 10, matching the uppercase
                                        // branch.
                                        value = value * 16 + (nextChar - 87);
                                    }
                                    else
                                    {
                                        break;
                                    }
                                }
                                while (true);

                                // Only a ';' completes the reference, so "&#x41 " is not
                                // recognised and nothing is consumed.
                                if (nextChar == ';')
                                {
                                    // roll back 
                                    while (--pos > 0)
                                    {
                                    	// pos ends one past the ';' offset, so pos - 1 reads
                                    	// consume everything after the '&' through the ';'; for
                                    	// "&#x1F;" pos is 6 and five characters are read.
                                    	scanner.read();
                                    }

                                    token[0] = (StringToken) Token.createString(
                                    		StringUtils.fromChars(toUnicodeChars(value)), 
                                            line, column, startIndex, scanner.getIndex());
                                    
                                    return true;
                                }
                            }

                            break;
                        default:
                            // Steps back so the character after '#' is examined again as the first
                            // decimal digit. For example, "&#65;" gives value 65.
                            pos--;
                            nextChar = scanner.lookAhead(pos);
                            // At least one decimal digit is required, so "&#;" is rejected.
                            if (nextChar >= 48 && nextChar <= 57)
                            {
                                do
                                {
                                    nextChar = scanner.lookAhead(pos++);
                                    if (nextChar >= 48 && nextChar <= 57)
                                    {
                                        // Each digit shifts the value one decimal place: '6' then
                                        // '5' gives 6*10+5 = 65.
                                        value = value * 10 + (nextChar - 48);
                                    }
                                    else
                                    {
                                        break;
                                    }
                                }
                                while (true);

                                // A ';' must follow the digits; on success the stream is read
                                // forward as in the hex branch.
                                if (nextChar == ';')
                                {
                                    // roll back
                                    while (--pos > 0)
                                    {
                                    	scanner.read();
                                    }

                                    token[0] = (StringToken) Token.createString(StringUtils.fromChars(toUnicodeChars(value)), 
                                            line, column, startIndex, scanner.getIndex());
                                    return true;
                                }
                            }

                            break;
                    }
                
                    // Not recognised
                    token[0] = null;
                    // Reached when a hex or decimal reference lacks digits or its closing ';'.
                    return false;
                }
                default:
                { // Named reference
                    // we assume first character is right!
                    sb.appendChar((char) c);
                    do
                    {
                        // Further name characters must be ASCII letters or digits; the first other
                        // character ends the name and is left in c.
                        c = scanner.lookAhead(pos++);
                        if ((c != -1 && c >= 48 && c <= 57) ||
                            (c >= 65 && c <= 90) ||
                            (c >= 97 && c <= 122))
                        { 
                        	sb.appendChar((char) c);
                        }
                        else
                        {
                            break;
                        }
                    }
                    while (true);
                    
                    // A name not closed by ';', such as "&amp ", is rejected without consuming
                    // anything.
                    if (c == ';')
                    {
                    	sb.appendChar((char) c);
                    	
                        // success
                        // taking name without the leading "&" and trailing ";"
                        String name = sb.substring(1, sb.getLength() - 1);
                        char[][] chars = new char[1][];
                        // For "&amp;" the name looked up is "amp"; an unknown name falls through
                        // to failure.
                        if (EntityLookup.tryGetChars(name, chars))
                        {
                            // roll back
                            while (--pos > 0)
                            {
                            	// Same forward read as the numeric branches: pos - 1 characters
                            	// after the '&'.
                            	scanner.read();
                            }

                            token[0] = (StringToken) Token.createString(StringUtils.fromChars(chars[0]), 
                                    line, column, startIndex, scanner.getIndex());
                            // The label keeps the source form, for example "&amp;".
                            token[0].setLabel(sb.toString());
                            return true;
                        }
                    }
                
                    // Reached when the name lacks its ';' or EntityLookup does not know it.
                    token[0] = null;
                    return false;
                }
            }
        } finally {
            // Runs on every return, including the early ones inside the switch, so the pooled
            // builder is released in each case.
            if (lease != null) {
                lease.dispose();
            }
        }
    }

    /**
     * Code points above 0xFFFF become a surrogate pair; all other values go through toUnicodeChar.
     */
    private static char[] toUnicodeChars(int value) {
        // Values from 0x10000 to 0x10FFFF become two chars; for example 0x1F600 becomes a
        // surrogate pair.
        if (value > 0xFFFF && value <= 0x10FFFF) {
            return Character.toChars(value);
        }
        // All other values, including those above 0x10FFFF, become a single char through
        // toUnicodeChar.
        return new char[] { toUnicodeChar(value) };
    }

    private static char toUnicodeChar(int value) {
        // 0 becomes U+FFFD and the listed values in 0x80 to 0x9F are swapped for fixed characters;
        // 0x81, 0x8D, 0x8F, 0x90 and 0x9D are not listed and fall through to the range check
        // below.
        switch (value)
        {
            case 0:
                return (char)0xFFFD;
            case 0x80:
                return (char)0x20AC;
            case 0x82:
                return (char)0x201A;
            case 0x83:
                return (char)0x0192;
            case 0x84:
                return (char)0x201E;
            case 0x85:
                return (char)0x2026;
            case 0x86:
                return (char)0x2020;
            case 0x87:
                return (char)0x2021;
            case 0x88:
                return (char)0x02C6;
            case 0x89:
                return (char)0x2030;
            case 0x8A:
                return (char)0x0160;
            case 0x8B:
                return (char)0x2039;
            case 0x8C:
                return (char)0x0152;
            case 0x8E:
                return (char)0x017D;
            case 0x91:
                return (char)0x2018;
            case 0x92:
                return (char)0x2019;
            case 0x93:
                return (char)0x201C;
            case 0x94:
                return (char)0x201D;
            case 0x95:
                return (char)0x2022;
            case 0x96:
                return (char)0x2013;
            case 0x97:
                return (char)0x2014;
            case 0x98:
                return (char)0x02DC;
            case 0x99:
                return (char)0x2122;
            case 0x9A:
                return (char)0x0161;
            case 0x9B:
                return (char)0x203A;
            case 0x9C:
                return (char)0x0153;
            case 0x9E:
                return (char)0x017E;
            case 0x9F:
                return (char)0x0178;            
            default:
                break;
        }
        
        // Surrogate code points (0xD800 to 0xDFFF) and values above 0x10FFFF become U+FFFD; the
        // rest are cast directly, so 65 gives 'A'.
        return (0xD800 <= value && value <= 0xDFFF) || value > 0x10FFFF ? (char)0xFFFD : (char)value;
    } 
}
