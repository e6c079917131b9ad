// Stand-in for the HTML engine's stream type under the name the product code uses
// (internal.external.library.html.internal.ms.system.io.O), which stands nowhere in the tree:
// an output stream.
package com.belvovio.comparison.internal.external.library.html.internal.ms.system.io;

import java.io.OutputStream;

public abstract class O extends OutputStream {
}
