package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentException;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the font size and font name from registry binary data
 */
public class RegistryFontConverter {

	private String regBinary;
	private String fontNameHex;
	/**
	 * Static and shared across instances; keys absent from the map make getFontSize return 0.
	 */
	private static Map<Integer, Integer> fontSizeMap = new HashMap<Integer, Integer>();
	
	static {
		fontSizeMap.put(248, 6);
		fontSizeMap.put(247, 7);
		fontSizeMap.put(245, 8);
		fontSizeMap.put(244, 9);
		fontSizeMap.put(243, 10);
		fontSizeMap.put(241, 11);
		fontSizeMap.put(240, 12);
		fontSizeMap.put(239, 13);
		fontSizeMap.put(237, 14);
		fontSizeMap.put(236, 15);
		fontSizeMap.put(235, 16);
		fontSizeMap.put(233, 17);
		fontSizeMap.put(232, 18);
		fontSizeMap.put(231, 19);
		fontSizeMap.put(229, 20);
		fontSizeMap.put(228, 21);
		fontSizeMap.put(227, 22);
		fontSizeMap.put(225, 23);
		fontSizeMap.put(224, 24);
	}
	
	/**
	 * Creates a new instance of the {@link RegistryFontConverter}
	 * @param reg_Binary Hex string data containing the Font information
	 */
	public RegistryFontConverter(String reg_Binary) {
		if (reg_Binary == null || reg_Binary.isEmpty()) {
			throw new ArgumentException("reg_Binary");
		}
		regBinary = reg_Binary;
		try {
			// Input shorter than 56 characters leaves fontNameHex null, so getFontName returns
			// null. Every "00000000" run is removed, wherever it occurs.
			fontNameHex = reg_Binary.substring(56).replace("00000000", "");
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Gets a FontSize from the populated data
	 * @return The size or 0 if the size information is not resolved by this parser
	 */
	public int getFontSize()
	{
		int result = 0;
		try
		{
			// Reads the first two hex digits; if parsing fails, result stays 0, which has no map
			// entry, so 0 is returned.
			result = Integer.parseInt(regBinary.substring(0, 2), 16);
		}
		catch (Exception ex)
		{
			
		}
		if (fontSizeMap.containsKey(result))
		{
			return fontSizeMap.get(result);
		}
		return 0;
	}

	/**
	 * Gets the Name of the Font populated
	 * @return The name of the font or null if the name of the font is not resolvable by this parser
	 */
	public String getFontName()
	{
		try
		{
			String fontHexName = decodeHexString(fontNameHex);
			// Cuts at the first NUL only when it is past position 0; a leading NUL is kept.
			int count = fontHexName.indexOf('\0');
			if (count > 0)
			{
				fontHexName = fontHexName.substring(0, count);
			}
			return fontHexName.replaceAll("\\s+$", "");
		}
		catch (Exception ex)
		{
			return null;
		}
	}
	/**
	 * Converts a hexstring into a realistic string
	 * @param hexString The string to parse
	 * @return The unicode string
	 */
	private String decodeHexString(String hexString)
	{
		StringBuilder retval = new StringBuilder();
		StringBuilder resultbyte = new StringBuilder();
		// Consumes four hex digits per step: the first byte is always appended, and the second
		// only when non-zero. A shorter trailing group can throw, making getFontName return null.
		for (int i = 0; i < hexString.length() - 1; i = i + 4)
		{
	        retval.append((char)Integer.parseInt(hexString.substring(i,i+2), 16));
	        int temp = Integer.parseInt(hexString.substring(i+2,i+4), 16);
	        if (temp != 0)
	        {
	        	 retval.append((char)temp);
	        }
	        resultbyte.append(temp);
		}
        return retval.toString();
	}
	
}
