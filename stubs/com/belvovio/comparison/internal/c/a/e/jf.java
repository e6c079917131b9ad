// Stand-in for the mail engine's load options for MHTML files: gc reads them as MIME messages
// with Jakarta Mail.
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.mail.fN;

public class jf extends fN {
    public jf() {
        super("mime");
    }
}
