// Stand-in for the note engine's outline child node (internal.document.render.L), which stands
// nowhere in the tree: the outline elements (OutlineElement) of an outline.
package com.belvovio.comparison.internal.document.render;

public interface L {
}
