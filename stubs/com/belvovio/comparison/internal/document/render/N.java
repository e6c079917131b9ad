// Stand-in for the note engine's page child node (internal.document.render.N), which stands nowhere
// in the tree: a node placed on a page, with its horizontal (kuv) and vertical (kuw) offset.
package com.belvovio.comparison.internal.document.render;

public interface N {

    float kuv();

    float kuw();
}
