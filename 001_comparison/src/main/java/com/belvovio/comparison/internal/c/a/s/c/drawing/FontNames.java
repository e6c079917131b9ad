package com.belvovio.comparison.internal.c.a.s.c.drawing;

import com.belvovio.comparison.internal.c.a.s.c.objects.Encodings;
import com.belvovio.comparison.internal.c.a.s.c.objects.MemoryStream;
import com.belvovio.comparison.internal.c.a.s.c.objects.PdfDocumentOptions;
import com.belvovio.comparison.internal.c.a.s.c.objects.TextElement;
import com.belvovio.comparison.internal.c.a.s.c.text.TextBuffer;
import com.belvovio.comparison.internal.system.array.CharUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

/** 
 Normalisations and helper routines for font naming.
*/
public class FontNames
	{
		/** 
		 Checks if font is considered symbol font.
		 
		 @param fontName The font name.
		 @return <b>true</b> if font is symbol font; otherwise <b>false</b>.
		*/
		public static boolean isSymbolFont(String fontName)
		{
			// A name counts as a symbol font if it contains one of these words anywhere, not only
			// if it equals one.
			return 0 <= StringUtil.indexOf(fontName, "Symbol") || 0 <= StringUtil.indexOf(fontName, "Webdings") || 0 <= StringUtil.indexOf(fontName, "Wingdings") || 0 <= StringUtil.indexOf(fontName, "Dingbats");
		}
		
		/** 
		 Normalizes font name.
		 
		 @param fontName The font name.
		 @return Normalized font name.
		*/
		public static String normalizeFontName(String fontName)
		{
			// Only exact matches are mapped. Any other name, including null, is returned
			// unchanged.
			if ("Helv".equals(fontName))
				return "Arial";
			
			if ("Tms Rmn".equals(fontName))
				return "Times New Roman";
			
			if ("MS Serif".equals(fontName))
				return "Times New Roman";
			
			if ("MS Sans Serif".equals(fontName))
				return "Microsoft Sans Serif";
			
			if ("Courier".equals(fontName))
				return "Courier New";
			
			return fontName;
		}
		
		/** 
		 Converts a character to use a Private Use Area starting at U+F000.
		 
		 @param c The character.
		 @return Converted char.
		*/
		public static char toSymbolChar(int c)
		{
			// Only codes F020–F0FF are shifted down, so F041 becomes 0041. Any other code is only
			// cast to char.
			return (isPrivateUseSymbol((char)c)) ? (char)(c - 0xF000) : (char)c;
		}
		
		/** 
		 Checks if character is from the Private Use Area starting at U+F000.
		 
		 @param c The character code.
		 @return <b>true</b> if character belongs to Private Use Area; otherwise, <b>false</b>.
		*/
		public static boolean isPrivateUseSymbol(int c)
		{
			// Both ends of the range are inclusive.
			return c >= 0xF020 && c <= 0xF0FF;
		}
		
		/** 
		 Converts char to Private Use Area starting at U+F000.
		 
		 @param c The char code.
		 @return Convert char.
		*/
		public static char toPrivateUseChar(int c)
		{
			// There is no range check. For example, 0x41 becomes F041, which undoes toSymbolChar
			// for 0x20–0xFF. Codes of 0x1000 or more wrap past FFFF in the cast.
			return (char)(c + 0xF000);
		}
		
		/** 
		 Decompresses byte array.
		 
		 @param source The compressed bytes.
		 @return The decompressed bytes.
		*/
		public static byte[] inflateBytes(byte[] source)
		{
			// Only the first entry of the first parsed item is returned; anything else is ignored.
			PdfDocumentOptions paraRange = (PdfDocumentOptions)new TextElement().parse(new Encodings(0, new MemoryStream(source)));
			return ((MemoryStream)((PdfDocumentOptions)paraRange.getItem(0))
				.getContent().getEntries()[0].getValue()).toArray();
		}
		
		/** 
		 Tries to split font style from font name.
		 
		 @param styleDeclaration The font style declaration.
		 @param fontStyle The font style.
		 @return The font name without the style.
		*/
		public static String splitFontStyle(String styleDeclaration, String [] fontStyle)
		{
			// Every "MT" and "PS" is removed wherever it occurs, not only at the end. For example,
			// "Arial-BoldMT" becomes "Arial Bold", which yields "Arial" with style Bold.
			String fontName = StringUtil.trim(StringUtil.replace(StringUtil.replace(StringUtil.replace(StringUtil.replace(styleDeclaration, "-", " "), ",", " "), "MT", ""), "PS", ""));
			
			// BoldItalic must be tested before Italic and Bold, because a name ending in
			// BoldItalic also ends in both of those.
			if (StringUtil.endsWith(fontName, "BoldItalic"))
			{
                // fontStyle needs at least one element; every branch writes slot 0.
                fontStyle[0] = "BoldItalic";
				// replace drops every occurrence of the style word, including any inside the name.
				return insertWordSpaces(StringUtil.trim(StringUtil.replace(fontName, "BoldItalic", "")));
			}
			
			if (StringUtil.endsWith(fontName, "Italic"))
			{
                fontStyle[0] = "Italic";
				return insertWordSpaces(StringUtil.trim(StringUtil.replace(fontName, "Italic", "")));
			}
			
			if (StringUtil.endsWith(fontName, "Bold"))
			{
                fontStyle[0] = "Bold";
				return insertWordSpaces(StringUtil.trim(StringUtil.replace(fontName, "Bold", "")));
			}
			
            fontStyle[0] = "Regular";
			return insertWordSpaces(fontName);
		}

        /**
         Inserts spaces between words.

         @param s Source string.
         @return Sentence built from extended words.
         */
        private static String insertWordSpaces(String s)
		{
			TextBuffer text = new TextBuffer();
			boolean space = false;
			
			for (int i = 0; i < s.length(); i++)
			{
				char c = s.charAt(i);
				
				// A space goes before a capital only when the previous character was not a capital
				// and not already a space. So "TimesNewRoman" becomes "Times New Roman", while
				// "MSGothic" stays as it is.
				if (CharUtil.isUpper(c) && !space && text.length() > 0 && text.charAt(text.length() - 1) != ' ')
					text.append(' ');
				
				text.append(c);
				space = CharUtil.isUpper(c);
			}
			
			return text.toString();
		}
	}
