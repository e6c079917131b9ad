// Stand-in for the mail engine's save types: the formats gc writes a message in.
package com.belvovio.comparison.internal.c.a.e;

public enum gf {
    EML, EMLX, MHTML, MSG;

    public static gf eFE() {
        return EMLX;
    }

    public static gf eFF() {
        return MHTML;
    }
}
