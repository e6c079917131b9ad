// Stand-in for one of the HTML engine's message handlers under the name the product code uses
// (internal.c.a.h.i.c.b), which stands nowhere in the tree. The jsoup-based loader fetches
// nothing, so the stand-in handler does no work.
package com.belvovio.comparison.internal.c.a.h.i.c;

import com.belvovio.comparison.internal.http2.i;

public class b implements i {
}
