// Stand-in for the engine runtime's regular expression (internal.c.b.a.d.a.g, as .NET's Regex),
// which stands nowhere in the tree: the runtime's Regex under this name. cN replaces every match
// with the replacement.
package com.belvovio.comparison.internal.c.b.a.d.a;

import com.belvovio.comparison.internal.engine.core.platform.system.text.regex.Regex;

public class g extends Regex {

    public g(String pattern) {
        super(pattern);
    }

    public String cN(String input, String replacement) {
        return replace(input, replacement);
    }
}
