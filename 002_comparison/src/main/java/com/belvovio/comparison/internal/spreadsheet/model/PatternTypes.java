/*
 * Maps fill pattern names to numbers and back through a single EnumLookup built from one fixed
 * name list. The number comments beside the entries show each name's position, so inserting or
 * reordering entries changes the number of every later name. Adding a name at the end leaves all
 * existing numbers as they are.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class PatternTypes
{
    /**
     * Example: "diagCross" has no number comment but is the 55th entry, so its position is 54; the
     * trailing comma after it adds no element.
     */
    private static final EnumLookup PATTERN_NAMES = new EnumLookup(new String[]
            {
                    "unknown", //0
                    "pct5",	//1
                    "pct10", //2
                    "pct20", //3
                    "pct25", //4
                    "pct30", //5
                    "pct40", //6
                    "pct50", //7
                    "pct60", //8
                    "pct70", //9
                    "pct75", //10
                    "pct80", //11
                    "pct90", //12
                    "dkHorz", //13
                    "dkVert", //14
                    "dkDnDiag", //15
                    "dkUpDiag", //16
                    "smCheck", //17
                    "trellis", //18
                    "ltHorz", //19
                    "ltVert", //20
                    "ltDnDiag", //21
                    "ltUpDiag", //22
                    "smGrid", //23
                    "dotDmnd", //24
                    "wdDnDiag", //25
                    "wdUpDiag", //26
                    "dashUpDiag", //27
                    "dashDnDiag", //28
                    "narVert", //29
                    "narHorz", //30
                    "dashVert", //31
                    "dashHorz", //32
                    "lgConfetti", //33
                    "lgGrid", //34
                    "horzBrick", //35
                    "lgCheck", //36
                    "smConfetti", //37
                    "zigZag", //38
                    "solidDmnd", //39
                    "diagBrick", //40
                    "openDmnd", //41
                    "plaid", //42
                    "sphere", //43
                    "weave", //44
                    "dotGrid", //45
                    "divot", //46
                    "shingle", //47
                    "wave", //48
                    "horz", //49
                    "vert", //50
                    "cross", //51
                    "dnDiag", //52
                    "upDiag", //53
                    "diagCross",
            });

    /**
     * Delegates to EnumLookup, which also decides the result for a name that is not in the list.
     */
    public static int indexOf(String name)
    {
        return PATTERN_NAMES.indexOf(name);
    }

    /**
     * The reverse of indexOf, for example nameOf(7) gives "pct50" by the comment on that entry.
     */
    public static String nameOf(int type)
    {
        return PATTERN_NAMES.nameOf(type);
    }
}
