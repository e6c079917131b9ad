// Stand-in for the engine's callback that chooses where a saved part is written.
package com.belvovio.comparison.internal.css;

public interface gL {
    void a(hh output);
}
