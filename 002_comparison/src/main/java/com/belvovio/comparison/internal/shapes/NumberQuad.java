/*
 * Pulls up to four numbers out of a text and keeps them as doubles, each defaulting to zero. Each
 * match is cut from the front of the text before the next search.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.base.common.StringUtil;
import com.belvovio.comparison.internal.core.api.shapes.base.common.text.regex.Match;
import com.belvovio.comparison.internal.core.api.shapes.base.common.text.regex.Regex;

class NumberQuad
{
    private double first;
    private double second;
    private double third;
    private double fourth;

    public NumberQuad(String input)
    {
        // A match is a run of digits plus any following characters up to a space, comma, closing
        // parenthesis or backtick, so "12px, 30px" gives "12px" and then "30px".
        Regex regex = new Regex("[0-9]+([^ ,\\)`]*)");
        String str = input;
        for (int i = 0; i < 4; ++i)
        {
            Match match = regex.match(str);
            if (!match.isFound())
                break;
            // Only the text after the match is kept for the next pass; a failed match stops the
            // loop and leaves the remaining fields at zero.
            int index = match.getIndex() + match.getLength();
            str = StringUtil.substring(str, index, str.length() - index);
            switch (i)
            {
                case 0:
                    first = TypeChecks.toDoubleOrDefault(match.getValue(), 0d);
                    break;
                // The second match goes into third and the third into second, so the input "1 2 3
                // 4" gives getSecond 3 and getThird 2.
                case 1:
                    third = TypeChecks.toDoubleOrDefault(match.getValue(), 0d);
                    break;
                case 2:
                    second = TypeChecks.toDoubleOrDefault(match.getValue(), 0d);
                    break;
                case 3:
                    fourth = TypeChecks.toDoubleOrDefault(match.getValue(), 0d);
                    break;
            }
        }
    }

    public double getFirst()
    {
        return first;
    }

    public double getSecond()
    {
        return second;
    }

    public double getThird()
    {
        return third;
    }

    public double getFourth()
    {
        return fourth;
    }

    /**
     * True when all four values are zero, which includes a text with no digits at all.
     */
    public boolean isEmpty()
    {
        return first == 0 && second == 0 && third == 0 && fourth == 0;
    }
}
