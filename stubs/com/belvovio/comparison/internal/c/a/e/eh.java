// Stand-in for the mail engine's load options for HTML files: gc reads the page (with jsoup) as
// the HTML body of a message without headers.
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.mail.fN;

public class eh extends fN {
    public eh() {
        super("html");
    }
}
