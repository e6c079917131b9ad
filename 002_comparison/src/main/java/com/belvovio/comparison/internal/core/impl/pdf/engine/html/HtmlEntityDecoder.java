/*
 * Replaces HTML character references in text: decode returns a new string, and decodeInto writes
 * to a given writer. The text after '&' up to ';' or a space is taken as the name. Names starting
 * with '#' are numeric codes, the rest are looked up in EntityTable, and unknown names are written
 * back as they were.
 */
package com.belvovio.comparison.internal.core.impl.pdf.engine.html;

import com.belvovio.comparison.internal.core.impl.pdf.engine.base.lang.AnnotationException;
import com.belvovio.comparison.internal.core.impl.pdf.engine.base.lang.CssParser;
import com.belvovio.comparison.internal.core.impl.pdf.engine.base.lang.FormatException;
import com.belvovio.comparison.internal.core.impl.pdf.engine.base.lang.StringUtils;
import com.belvovio.comparison.internal.core.impl.pdf.engine.globalization.Culture;
import com.belvovio.comparison.internal.core.impl.pdf.engine.io.NullValueNode;
import com.belvovio.comparison.internal.core.impl.pdf.engine.io.StringTextWriter;

public class HtmlEntityDecoder {
    private static final char[] terminators = {';','&',' '};
    
	public static String decode(String source)
	{
		if (source == null) return null;
		
		// shortcut: if decoding is necessary
		if (StringUtils.indexOf(source, '&') <0) return source;
		
		// The writer is disposed in the finally block even if decodeInto throws.
		StringTextWriter writer = new StringTextWriter(Culture.getInvariant());
		try
		{
			decodeInto(source, writer);
			return writer.getBuilder().toString();
		}
		finally
		{
			if (writer != null) writer.dispose();
		}
	}
			
	public static void decodeInto(String source, NullValueNode result)
	{
		if (source == null) return;
		
		if (StringUtils.indexOf(source, '&') <0)
		{
			result.write(source);
			return;
		}
		
		int length = source.length();
		for(int i = 0; i < length; i++)
		{
			char c = source.charAt(i);
			// match entity?
			if (c == '&')
			{
				// The search starts after the '&', and '&' is itself a terminator. So in "&a&b"
				// the first name is empty, that '&' is written literally, and scanning resumes at
				// the next character.
				int pos = StringUtils.indexOfAny(source, terminators, i+1);
				String name = "";
				boolean included = false;
				
				// match entity
				if (pos > 0 && (source.charAt(pos) == ';' || source.charAt(pos) == ' '))
				{
					// For "&amp;" at i = 0, pos = 4, so the name starts at 1 and is 3 characters
					// long.
					name = StringUtils.substring(source, i+1, pos-i-1);
					// A ';' terminator is echoed back when a named entity is unknown.
					included = source.charAt(pos) == ';';
				} 
				else if (pos < 0)
				{
					// entity without closing tag
					name = StringUtils.substring(source, i+1, source.length()-i-1);
				}
					
				if (name.length() == 0) // invalid name
				{
				    result.write(c); // '&' char
					continue;
				}

				// Moves i onto the terminator so the loop's i++ continues after it; decoded
				// entities therefore consume the ';' or space. With no terminator, i jumps to the
				// last character.
				i = pos >-1 ? pos : source.length()-1;	
				
				// Digits after "#x" or "#X" go to the parse call with 512, digits after "#" to the
				// plain parse, and the result is narrowed to a char.
				if (name.length() > 1 && name.charAt(0) == '#')
				{
					try
					{
						if (name.charAt(1) == 'x' || name.charAt(1) == 'X')
							c = (char)CssParser.parse(StringUtils.substring(name, 2), 512, Culture.getInvariant());
						else
							c = (char)CssParser.parse(StringUtils.substring(name, 1), Culture.getInvariant());
					}
					catch (FormatException | AnnotationException e) { i++; }
				}
				else
				{
					// named entity
					c = EntityTable.lookup(name);

					// An unknown name is written back unchanged, with the ';' or ' ' that ended it.
					if (c == 0)
					{
					    result.write('&');
					    result.write(name);
						if (included) result.write(';');
						else if (pos >= 0 && source.charAt(pos) == ' ') result.write(' ');
						continue;
					}
				}
			}

			// For "a&lt;b", at i = 1 pos is 4 and the name is "lt"; i becomes 4, the looked-up
			// character is written, and then 'b'.
			result.write(c);
		}
	}        
}
