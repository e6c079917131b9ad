// Stand-in for the HTML engine's network service under the name the product code uses
// (internal.jsmap.b), which stands nowhere in the tree: it holds the message handler chain.
package com.belvovio.comparison.internal.jsmap;

import com.belvovio.comparison.internal.http2.j;

public class b {

    private final j handlers = new j();

    public j iJo() {
        return handlers;
    }
}
