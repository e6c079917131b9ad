/*
 * Maps numeric font identifiers to display names through one static table filled when the class
 * loads. getFontName is the only way in, and it returns null for any number not in the table.
 */
package com.belvovio.comparison.internal.font.metrics;

import com.belvovio.comparison.internal.collections3.Dictionary2;

public class FontNames
{
    /**
     * Every key is distinct, but some names repeat: 3 and 4099 both give "Courier New", 5 and
     * 16901 both give "Times New Roman", and 52 and 4148 both give "Univers".
     */
    private static Dictionary2<Integer, String> fontNames;
    
    static {
    	fontNames = new Dictionary2<Integer, String>();
    	
    	fontNames.addItem(0, "Lineprinter");
        fontNames.addItem(3, "Courier New");
        fontNames.addItem(4,"Helvetica");
        fontNames.addItem(5,"Times New Roman");
        fontNames.addItem(52,"Univers");
        fontNames.addItem(4362,"Albertus");
        fontNames.addItem(4168,"Antique Olive");
        fontNames.addItem(16602,"Arial");
        fontNames.addItem(4113,"CG Omega");
        fontNames.addItem(4101,"CG Times");
        fontNames.addItem(4140,"Clarendon");
        fontNames.addItem(4116,"Coronet");
        fontNames.addItem(4099,"Courier New");
        fontNames.addItem(4197,"Garamond Antiqua");
        fontNames.addItem(48,"HP-GL Stick font");
        fontNames.addItem(4102,"Letter Gothic");
        fontNames.addItem(4297,"Marigold");        
        fontNames.addItem(16901,"Times New Roman");
        fontNames.addItem(16686,"Symbol");
        fontNames.addItem(4148,"Univers");
        fontNames.addItem(31402,"Wingdings");        
    }

    /**
     * Checks containsKey before get_Item, so an unknown number yields null instead of a lookup on
     * a missing key. For example, 4099 returns "Courier New" and 1 returns null.
     */
    public static String getFontName(int fontnumber)
    {
        String result = null;
        if(fontNames.containsKey(fontnumber))
        	result = fontNames.get_Item(fontnumber);
        
    	return result;
    }
}
