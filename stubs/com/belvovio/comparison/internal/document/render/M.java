// Stand-in for the note engine's outline element child node (internal.document.render.M), which
// stands nowhere in the tree: rich text (RichText), tables (NoteTable) and images (Image) inside an outline element.
package com.belvovio.comparison.internal.document.render;

public interface M {
}
