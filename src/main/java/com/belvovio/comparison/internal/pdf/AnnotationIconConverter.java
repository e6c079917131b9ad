/*
 * Converts between integer icon codes 0 to 10 and the icon names Note through Star, in the same
 * order that AnnotationIcon registers them. toString maps a code to its name and throws
 * UnsupportedOperationException for any other code. parseIcon takes the name's position in the
 * KeyIndex and returns it unchanged; for example, Cross gives 8. Any position outside 0 to 10
 * falls back to 0, which is Note.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

public class AnnotationIconConverter
{
    /**
     * The name order here must stay in step with the case values in both methods.
     */
    private static final KeyIndex iconNames =
            new KeyIndex("Note", "Comment", "Key", "Help", "NewParagraph", "Paragraph", "Insert", "Check", "Cross", "Circle", "Star");

    public static String toString(int icon)
    {
        switch (icon)
        {
            case 0:
                return "Note";
            case 1:
                return "Comment";
            case 2:
                return "Key";
            case 3:
                return "Help";
            case 4:
                return "NewParagraph";
            case 5:
                return "Paragraph";
            case 6:
                return "Insert";
            case 7:
                return "Check";
            case 8:
                return "Cross";
            case 9:
                return "Circle";
            case 10:
                return "Star";
            default:
                throw new UnsupportedOperationException("Unknown enum element");
        }
    }

    public static int parseIcon(String name)
    {
        switch (iconNames.indexOf(name))
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            default:
                return 0;
        }
    }
}
