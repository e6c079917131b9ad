// Stand-in for the mail engine's load options for Outlook MSG files: gc reads them with Apache
// POI's HSMF reader.
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.mail.fN;

public class jm extends fN {
    public jm() {
        super("msg");
    }
}
