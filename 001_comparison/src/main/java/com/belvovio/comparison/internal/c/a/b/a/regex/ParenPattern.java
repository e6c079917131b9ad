/*
 * Holds an empty string list and a regex with three groups: an opening parenthesis, everything
 * after it (greedy, newlines included), and the last closing parenthesis.
 */
package com.belvovio.comparison.internal.c.a.b.a.regex;

import com.belvovio.comparison.internal.collections.stack.ObjectList;

class ParenPattern {
    private ObjectList<String> cache = new ObjectList<>();
    // matches text enclosed in parentheses
    private String parenPattern = "(\\()([\\w|\\W]*)(\\))";
}
