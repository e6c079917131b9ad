// Stand-in for the HTML engine's memory stream under the name the product code uses
// (internal.external.library.html.internal.ms.system.io.F), which stands nowhere in the tree:
// bytes written to it are kept in memory and read back with toArray.
package com.belvovio.comparison.internal.external.library.html.internal.ms.system.io;

import java.io.ByteArrayOutputStream;

public class F extends O {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    @Override
    public void write(int value) {
        bytes.write(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        bytes.write(buffer, offset, count);
    }

    public byte[] toArray() {
        return bytes.toByteArray();
    }
}
