// Stand-in for the engine's document base (internal.css.DocumentBase), which stands nowhere in
// the tree: the type under which field marks (FieldBoundaryNode) take their document; the
// document is Document3, which implements it.
package com.belvovio.comparison.internal.css;

public interface DocumentBase {
}
