// Stand-in for the note engine's table column (internal.document.render.bg), which stands nowhere in
// the tree: one column entry of a table (NoteTable); the stand-in gives every column the same width.
package com.belvovio.comparison.internal.document.render;

public class bg {
}
