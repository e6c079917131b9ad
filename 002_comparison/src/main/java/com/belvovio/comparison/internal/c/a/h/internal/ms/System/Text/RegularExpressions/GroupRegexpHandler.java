/*
 * Sets up an empty string list and a pattern capturing an opening parenthesis, any text, and a
 * closing one.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;

class GroupRegexpHandler
{
    private String pattern;
    private List<String> groups;

    GroupRegexpHandler()
    {
        groups = new List<String>();
        pattern = "(\\()([\\w|\\W]*)(\\))";
    }
}
