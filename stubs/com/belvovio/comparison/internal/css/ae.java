// Stand-in for the engine's embedded-object data of a shape.
package com.belvovio.comparison.internal.css;

public class ae {
    String progId = "";
    boolean ole;

    /** The program id of the embedded object. */
    public ProgId vns() {
        return new ProgId();
    }

    /** The program id as text. */
    public class ProgId {
        public String getText() {
            return progId;
        }
    }
}
