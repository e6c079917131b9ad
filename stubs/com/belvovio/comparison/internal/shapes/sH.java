// Stand-in for the presentation engine's enumeration of the format of a presentation file, read from the detected format's name (stands nowhere in the tree).
package com.belvovio.comparison.internal.shapes;

public final class sH extends EngineEnum {
    static {
        register(sH.class, 0, "Pptx", "Ppt", "Pps", "Ppsx", "Pot", "Potx", "Pptm", "Ppsm", "Potm", "Odp", "Otp");
    }

    private sH() {
    }
}
