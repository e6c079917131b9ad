/*
 * Translates the eight count-function names to integer codes and back through one EnumValues
 * table; parse gives 0 for names outside the table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class CountFunction
{
    private static final EnumValues NAMES = new EnumValues(1,
            new String[] { "cnt", "pos", "revPos", "posEven", "posOdd", "var", "depth", "maxDepth" });

	public static int parse(String name){
	    return NAMES.contains(name) ? NAMES.indexOf(name) : 0;
	}

	public static String toName(int value){
	    return NAMES.nameOf(value);
	}
}
