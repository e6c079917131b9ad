// Stand-in for the mail engine's load options for MIME messages (eml, emlx, mht): gc reads the
// message with Jakarta Mail.
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.mail.fN;

public class bv extends fN {
    public bv() {
        super("mime");
    }
}
