// Stand-in for the note engine's outline element child node (internal.document.render.M), which
// stands nowhere in the tree: rich text (aX), tables (be) and images (R) inside an outline element.
package com.belvovio.comparison.internal.document.render;

public interface M {
}
