/*
 * Maps placeholder type names to byte codes by their position in a fixed list of sixteen names,
 * and back again.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class PlaceholderTypes
{
	static final EnumValues PLACEHOLDER_TYPES = new EnumValues(new String[]
    {
		"title",
        "body",
        "ctrTitle",
        "subTitle",
        "dt",
        "sldNum",
        "ftr",
        "hdr",
        "obj",
        "chart",
        "tbl",
        "clipArt",
        "dgm",
        "media",
        "sldImg",
        "pic"
    });

    public static byte parseType(String value)
    {
        // The index is narrowed to byte; with sixteen names, known names give codes 0 to 15.
        return (byte)PLACEHOLDER_TYPES.indexOf(value);
    }

    public static String formatType(byte code)
    {
        return PLACEHOLDER_TYPES.nameOf((int)code);
    }
}
