// Stand-in for the engine's save options: the format and a callback that may redirect the output.
package com.belvovio.comparison.internal.css;

public class gl {
    final int saveFormat;
    gL callback;

    public gl(int saveFormat) {
        this.saveFormat = saveFormat;
    }

    public void a(gL value) {
        callback = value;
    }

    hh configure() {
        hh output = new hh();
        if (callback != null) {
            callback.a(output);
        }
        return output;
    }
}
