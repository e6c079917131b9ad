/*
 * One MIME header held as a name and a value, which toString renders as the name, a colon and
 * space, then the value.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;

public class MimeHeader {

    private String value;
    private String name;

    @Override
    public String toString() {
        return StringHelper.concat(new String[] {name, ": ", value});
    }
}
