package com.belvovio.comparison.internal.pdf.internal.drawing;

/**
 * Stand-in for the PDF engine's floating-point rectangle (as .NET's RectangleF), which stands
 * nowhere in the tree: ImageDevice holds an empty one as its region; nothing reads it.
 */
public final class RectF {
}
