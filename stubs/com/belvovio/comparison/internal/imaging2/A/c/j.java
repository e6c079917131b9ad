// Stand-in for the imaging engine's memory stream (internal.imaging2.A.c.j), which stands nowhere in
// the tree: an in-memory byte stream.
package com.belvovio.comparison.internal.imaging2.A.c;

import java.io.ByteArrayOutputStream;

public class j extends ByteArrayOutputStream {
}
