/*
 * Turns a FontWeight code into its offset by indexing a fifteen-entry table built when the class
 * loads.
 */
package com.belvovio.comparison.internal.font.metrics;

/// <summary>
/// Relative weight offsets (-7 to 7) for the FontWeight values.
/// </summary>
public class FontWeightValues {
    private static String[] names = new String[] {"Ultra Thin", "Extra Thin", "Thin","Light", "Demi Light",
            "Semi Light","Medium","Semi Bold", "Demi Bold", "Extra Bold",
            "Black", "Extra Black", "Ultra Black" };
    private static int[] values;
 
    static {
    	values = new int[15];
    	// Counting up from -7 gives values[i] = i - 7, so index 0 holds -7, index 7 holds 0 and
    	// index 14 holds 7.
    	int value = -7;
	    for(int i =0; i< 15; i++) {
	    	values[i] = value;
	    	value += 1;
	    }
    }

    /**
     * Indexes outside 0 to 14 throw ArrayIndexOutOfBoundsException.
     */
    public static int getWeightValue(int fontweight)
    {
        return values[fontweight];
    }
}
