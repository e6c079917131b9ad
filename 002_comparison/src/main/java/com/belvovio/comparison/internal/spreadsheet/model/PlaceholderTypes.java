/*
 * Looks up placeholder type names and their numbers through one EnumLookup built from a fixed name
 * list; indexOf and nameOf only delegate to it.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class PlaceholderTypes
{
    final static EnumLookup PLACEHOLDER_NAMES = new EnumLookup(new String[]{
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
            "pic",
    });

    public static int indexOf(String name)
    {
        return PLACEHOLDER_NAMES.indexOf(name);
    }

    public static String nameOf(int type)
    {
        return PLACEHOLDER_NAMES.nameOf(type);
    }
}
