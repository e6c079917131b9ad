// Stand-in for the engine's collection of custom XML attributes (internal.css.bG), which stands
// nowhere in the tree: the stand-in engine reads no such attributes, so a collection stays empty
// and its copy (vvs) is a new empty collection.
package com.belvovio.comparison.internal.css;

public class bG {
    bG vvs() {
        return new bG();
    }
}
