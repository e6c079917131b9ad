// Stand-in for the engine's output choice given to a save callback.
package com.belvovio.comparison.internal.css;

import java.io.OutputStream;

public class hh {
    OutputStream stream;
    boolean keepOpen = true;

    public void s(OutputStream value) { stream = value; }
    public void aga(boolean value) { keepOpen = value; }
}
