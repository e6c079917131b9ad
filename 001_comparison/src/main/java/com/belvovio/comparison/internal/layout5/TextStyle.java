/*
 * Keeps three font slots, ASCII, high ANSI and East Asia, each with a name, a derived name key, a
 * FontInfo header, a cached FontData and the active FontData. Setting a slot's name derives its
 * key, looks the name up, and either fills the slot from the lookup result or resets it to
 * FontData.EMPTY. Each name setter finally clears the shared fontCache, so anything built from the
 * old fonts has to be rebuilt.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.core.CharData;
import com.belvovio.comparison.internal.layout5.system.core.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.drawing.FontData;
import com.belvovio.comparison.internal.layout5.system.drawing.FontInfo;

/// <summary>
	/// Text style
	/// </summary>
	public class TextStyle
	{
		/**
		 * Characters that NameKey strips from the encoded font name through EmptyValues.trimChars.
		 */
		private static final char[] encodingTable = EmptyValues.toCharArray(CharData.getTable());
		
		private FontData fontAscii = new FontData();
		
		private FontData fontHAnsi = new FontData();
		
		private FontData fontEastAsia = new FontData();
		
		private FontInfo asciiFontInfo;
		
		private FontData asciiFontCache = new FontData();
		
		private String asciiName;
		
		private String asciiNameKey;
		
		/**
		 * Font cache
		 */
		private TernaryRef fontCache;
		
		private FontInfo hAnsiFontInfo;
		
		private FontData hAnsiFontCache = new FontData();
		
		private String hAnsiName;
		
		private String hAnsiNameKey;
		
		private FontInfo eastAsiaFontInfo;
		
		private FontData eastAsiaFontCache = new FontData();
		
		private String eastAsiaName;
		
		private String eastAsiaNameKey;
		
		/**
		 * Set an ASCII font.
		 */
		final void setFontAscii(FontData value)
		{
			// A null value throws NullPointerException at the copy call.
			fontAscii = value.copy();
		}
		
		final void setAsciiName(String value)
		{
			asciiName = value;
			asciiNameKey = NameKey(value);
			SessionInfo info = findFontInfo(value);
			// On a hit the slot takes the session's header, its end point goes into the cache
			// through copyTo and its start point becomes the font; on a miss all three are
			// cleared.
			if (info != null)
			{
				asciiFontInfo = info.getHeader();
				info.getEndPoint().copyTo(asciiFontCache);
				setFontAscii(info.getStartPoint().copy());
			}
			else
			{
				asciiFontInfo = null;
				FontData.EMPTY.copyTo(asciiFontCache);
				setFontAscii(FontData.EMPTY.copy());
			}
			fontCache = null;
		}
		
		private static SessionInfo findFontInfo(String name)
		{
			// A null or empty name skips FormulaParser2.parse and returns null, which sends the
			// name setters to their reset branch.
			return EmptyValues.isNullOrEmpty(name) ? null : FormulaParser2.parse(name);
		}
		
		/**
		 * Set a high ANSI font.
		 */
		final void setFontHAnsi(FontData value)
		{
			fontHAnsi = value.copy();
		}
		
		final void setHAnsiName(String value)
		{
			hAnsiName = value;
			hAnsiNameKey = NameKey(value);
			SessionInfo info = findFontInfo(value);
			if (info != null)
			{
				hAnsiFontInfo = info.getHeader();
				info.getEndPoint().copyTo(hAnsiFontCache);
				setFontHAnsi(info.getStartPoint().copy());
			}
			else
			{
				hAnsiFontInfo = null;
				FontData.EMPTY.copyTo(hAnsiFontCache);
				setFontHAnsi(FontData.EMPTY.copy());
			}
			fontCache = null;
		}
		
		/// <summary>
		/// The key for a font name
		/// </summary>
		/// <param name="key">Font name</param>
		/// <returns>Key</returns>
		private static String NameKey(String key) {
			// Null or empty names map to EmptyValues.empty; other names are passed through
			// Encoder.encode before trimming.
			return EmptyValues.isNullOrEmpty(key) ? EmptyValues.empty : EmptyValues.trimChars(Encoder.encode(key), encodingTable);
		}
		
		/**
		 * Set an East Asia font.
		 */
		final void setFontEastAsia(FontData value)
		{
			fontEastAsia = value.copy();
		}
		
		final void setEastAsiaName(String value)
		{
			eastAsiaName = value;
			eastAsiaNameKey = NameKey(value);
			SessionInfo info = findFontInfo(value);
			if (info != null)
			{
				eastAsiaFontInfo = info.getHeader();
				info.getEndPoint().copyTo(eastAsiaFontCache);
				setFontEastAsia(info.getStartPoint().copy());
			}
			else
			{
				eastAsiaFontInfo = null;
				FontData.EMPTY.copyTo(eastAsiaFontCache);
				setFontEastAsia(FontData.EMPTY.copy());
			}
			fontCache = null;
		}
	}
