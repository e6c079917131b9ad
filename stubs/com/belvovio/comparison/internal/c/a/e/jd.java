// Stand-in for the mail engine's MHTML save options: gc writes the message as a page, the header
// block (From, Sent, To, Cc, Subject) above the body. The stand-in takes the format flags and
// writes that page whatever they are.
package com.belvovio.comparison.internal.c.a.e;

public class jd extends ll {
    int formatFlags = 3;

    public jd() {
        super(gf.MHTML);
    }

    public void a(gf saveType) {
        this.saveType = saveType;
    }

    public void Wt(int formatFlags) {
        this.formatFlags = formatFlags;
    }
}
