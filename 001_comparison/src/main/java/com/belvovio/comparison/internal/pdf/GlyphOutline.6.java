/*
 * Builds filled vector figures by appending PDF path operators (MoveTo, LineTo, CurveTo) and
 * FillPath markers to a list of PdfObject supplied by the caller. The zero-offset entry points
 * pass (0.0, 0.0) to addMainOutlineAt, which adds dx to every x and dy to every y, control points
 * included. That moves the whole figure without scaling or rotating it. The list is the only
 * shared state, and no method here clears it. Two calls therefore leave two sets of operators in
 * it, one after the other.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.rendering.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;

/**
 * Glyph outline operations.
 * This class provides methods that append PDF vector path operations for glyph shapes.
 */
final class GlyphOutline {

    /**
     * Adds the main glyph outline to a PDF operations list without offset.
     *
     * @param list The PDF object list to add operations to
     */
    private static void addOutline(ItemList<PdfObject> list) {
        // Zero offsets keep every coordinate exactly as written in addMainOutlineAt, so the first
        // point stays at (260.885, 408.775).
        addMainOutlineAt(list, 0.0, 0.0);
    }

    /**
     * Adds the main glyph outline to a PDF operations list, shifted by the given offset.
     * This creates a PDF path with filled geometric shapes.
     *
     * @param list The PDF object list to add operations to
     * @param dx   Horizontal offset
     * @param dy   Vertical offset
     */
    private static void addMainOutlineAt(ItemList<PdfObject> list, double dx, double dy) {
        // Each point gets the same dx and dy, so with dx = 10 and dy = -5 this start point becomes
        // (270.885, 403.775). Every later LineTo or CurveTo continues from the end point of the
        // operator before it, so reordering statements changes the shape.
        list.addItem(new MoveTo(260.885 + dx, 408.775 + dy));
        // A straight edge from the current point down to (257.713, 396.41), before offset.
        list.addItem(new LineTo(257.713 + dx, 396.41 + dy));
        // CurveTo takes two control points and then the end point, as the PDF c operator does. The
        // curve starts at the point the previous LineTo left as current.
        list.addItem(new CurveTo(257.175 + dx, 394.205 + dy, 257.689 + dx, 393.602 + dy, 258.922 + dx, 393.083 + dy));
        list.addItem(new CurveTo(259.502 + dx, 392.841 + dy, 260.009 + dx, 392.634 + dy, 260.022 + dx, 391.914 + dy));
        list.addItem(new CurveTo(260.039 + dx, 390.906 + dy, 258.887 + dx, 390.923 + dy, 258.167 + dx, 390.91 + dy));
        // The curves on either side of this short edge round off its ends; the edge itself runs
        // about 4.1 units leftward at nearly constant y.
        list.addItem(new LineTo(254.029 + dx, 390.84 + dy));
        list.addItem(new CurveTo(253.309 + dx, 390.827 + dy, 252.013 + dx, 390.841 + dy, 251.995 + dx, 391.885 + dy));
        list.addItem(new CurveTo(251.981 + dx, 392.748 + dy, 252.593 + dx, 392.723 + dy, 253.378 + dx, 393.132 + dy));
        list.addItem(new CurveTo(254.127 + dx, 393.541 + dy, 255.084 + dx, 394.385 + dy, 255.724 + dx, 396.952 + dy));
        list.addItem(new LineTo(259.772 + dx, 412.823 + dy));
        list.addItem(new LineTo(259.88 + dx, 412.825 + dy));
        // Goes back to the MoveTo point explicitly instead of using a close operator, so this
        // subpath is closed by its own coordinates.
        list.addItem(new LineTo(260.885 + dx, 408.775 + dy));
        // A second MoveTo opens another subpath in the same path. It is not painted until the
        // FillPath below, so both subpaths are filled by that one step.
        list.addItem(new MoveTo(264.921 + dx, 398.009 + dy));
        list.addItem(new LineTo(259.667 + dx, 397.919 + dy));
        list.addItem(new LineTo(260.135 + dx, 400.015 + dy));
        list.addItem(new LineTo(264.526 + dx, 400.09 + dy));
        list.addItem(new LineTo(260.619 + dx, 415.933 + dy));
        list.addItem(new LineTo(261.054 + dx, 417.884 + dy));
        list.addItem(new LineTo(269.006 + dx, 418.02 + dy));
        list.addItem(new LineTo(274.793 + dx, 395.37 + dy));
        list.addItem(new CurveTo(275.026 + dx, 394.366 + dy, 275.074 + dx, 393.683 + dy, 276.089 + dx, 393.268 + dy));
        list.addItem(new CurveTo(276.596 + dx, 393.061 + dy, 276.996 + dx, 392.816 + dy, 277.007 + dx, 392.168 + dy));
        list.addItem(new CurveTo(277.024 + dx, 391.197 + dy, 275.728 + dx, 391.211 + dy, 275.044 + dx, 391.199 + dy));
        // A long straight bottom edge of about 9 units, from x 275.044 back to x 266.084, between
        // two runs of curves.
        list.addItem(new LineTo(266.084 + dx, 391.046 + dy));
        list.addItem(new CurveTo(265.364 + dx, 391.033 + dy, 264.319 + dx, 391.087 + dy, 264.303 + dx, 392.023 + dy));
        list.addItem(new CurveTo(264.294 + dx, 392.599 + dy, 264.506 + dx, 392.783 + dy, 264.97 + dx, 393.042 + dy));
        list.addItem(new CurveTo(265.896 + dx, 393.598 + dy, 266.036 + dx, 393.853 + dy, 265.688 + dx, 395.25 + dy));
        // Ends exactly at the subpath's start point (264.921, 398.009), so this subpath is also
        // closed.
        list.addItem(new LineTo(264.921 + dx, 398.009 + dy));
        // In PDF, filling paints all subpaths built since the last painting step and closes any
        // that are still open. The path is then cleared, so the next MoveTo starts a new path.
        list.addItem(new FillPath());
        // The second filled group has three subpaths. Each one ends with a LineTo back to its own
        // MoveTo point.
        list.addItem(new MoveTo(287.601 + dx, 416.791 + dy));
        list.addItem(new CurveTo(286.242 + dx, 416.299 + dy, 285.071 + dx, 415.272 + dy, 285.096 + dx, 413.796 + dy));
        list.addItem(new CurveTo(285.127 + dx, 412.033 + dy, 286.117 + dx, 410.97 + dy, 290.427 + dx, 409.388 + dy));
        list.addItem(new CurveTo(296.838 + dx, 407.05 + dy, 298.336 + dx, 403.692 + dy, 298.392 + dx, 400.381 + dy));
        list.addItem(new CurveTo(298.488 + dx, 394.804 + dy, 293.908 + dx, 391.09 + dy, 288.584 + dx, 390.891 + dy));
        list.addItem(new LineTo(288.548 + dx, 392.978 + dy));
        list.addItem(new CurveTo(290.266 + dx, 393.547 + dy, 291.728 + dx, 394.364 + dy, 291.766 + dx, 396.344 + dy));
        list.addItem(new CurveTo(291.799 + dx, 398.613 + dy, 289.12 + dx, 399.503 + dy, 287.38 + dx, 400.229 + dy));
        list.addItem(new CurveTo(282.813 + dx, 402.059 + dy, 278.568 + dx, 404.038 + dy, 278.472 + dx, 409.688 + dy));
        list.addItem(new CurveTo(278.378 + dx, 415.157 + dy, 282.279 + dx, 418.607 + dy, 287.565 + dx, 418.878 + dy));
        list.addItem(new LineTo(287.601 + dx, 416.791 + dy));
        // Second subpath of this group, still part of the same path until the fill below.
        list.addItem(new MoveTo(297.234 + dx, 411.268 + dy));
        list.addItem(new CurveTo(297.248 + dx, 410.44 + dy, 297.12 + dx, 409.538 + dy, 296.076 + dx, 409.521 + dy));
        list.addItem(new CurveTo(295.213 + dx, 409.506 + dy, 294.877 + dx, 410.184 + dy, 294.757 + dx, 410.902 + dy));
        list.addItem(new CurveTo(294.315 + dx, 413.558 + dy, 292.038 + dx, 416.255 + dy, 289.22 + dx, 416.818 + dy));
        list.addItem(new LineTo(289.185 + dx, 418.905 + dy));
        list.addItem(new CurveTo(291.452 + dx, 418.908 + dy, 293.887 + dx, 417.582 + dy, 294.283 + dx, 417.589 + dy));
        list.addItem(new CurveTo(295.218 + dx, 417.605 + dy, 295.124 + dx, 418.899 + dy, 296.06 + dx, 418.915 + dy));
        list.addItem(new CurveTo(297.175 + dx, 418.934 + dy, 297.124 + dx, 417.709 + dy, 297.129 + dx, 417.421 + dy));
        list.addItem(new LineTo(297.234 + dx, 411.268 + dy));
        // Third subpath of this group. Its start point (278.649, 399.324) is repeated by the final
        // LineTo.
        list.addItem(new MoveTo(278.649 + dx, 399.324 + dy));
        list.addItem(new CurveTo(278.636 + dx, 400.079 + dy, 278.763 + dx, 401.09 + dy, 279.77 + dx, 401.107 + dy));
        list.addItem(new CurveTo(280.49 + dx, 401.119 + dy, 281.004 + dx, 400.552 + dy, 281.122 + dx, 399.942 + dy));
        list.addItem(new CurveTo(281.675 + dx, 397.072 + dy, 283.751 + dx, 393.544 + dy, 286.929 + dx, 392.95 + dy));
        list.addItem(new LineTo(286.964 + dx, 390.863 + dy));
        list.addItem(new CurveTo(283.832 + dx, 390.881 + dy, 283.127 + dx, 392.129 + dy, 281.832 + dx, 392.107 + dy));
        list.addItem(new CurveTo(280.68 + dx, 392.087 + dy, 280.809 + dx, 390.902 + dy, 279.909 + dx, 390.886 + dy));
        list.addItem(new CurveTo(278.793 + dx, 390.867 + dy, 278.77 + dx, 392.199 + dy, 278.767 + dx, 392.379 + dy));
        list.addItem(new LineTo(278.649 + dx, 399.324 + dy));
        // One fill for all three subpaths. Where they overlap, the result depends on the fill rule
        // of the painting operator, not on separate fills.
        list.addItem(new FillPath());
        // The third group is a single subpath, roughly x 313.4 to 326.7 and y 391.9 to 419.0
        // before offset. Each of its four straight edges is preceded by three CurveTo steps.
        list.addItem(new MoveTo(324.634 + dx, 396.079 + dy));
        list.addItem(new CurveTo(324.657 + dx, 394.747 + dy, 324.625 + dx, 394.531 + dy, 325.891 + dx, 394.157 + dy));
        list.addItem(new CurveTo(326.362 + dx, 394.021 + dy, 326.691 + dx, 393.702 + dy, 326.699 + dx, 393.199 + dy));
        list.addItem(new CurveTo(326.717 + dx, 392.155 + dy, 325.531 + dx, 392.063 + dy, 325.387 + dx, 392.06 + dy));
        list.addItem(new LineTo(315.203 + dx, 391.886 + dy));
        list.addItem(new CurveTo(315.059 + dx, 391.884 + dy, 313.871 + dx, 391.935 + dy, 313.853 + dx, 392.979 + dy));
        list.addItem(new CurveTo(313.844 + dx, 393.483 + dy, 314.163 + dx, 393.812 + dy, 314.628 + dx, 393.964 + dy));
        list.addItem(new CurveTo(315.881 + dx, 394.382 + dy, 315.841 + dx, 394.597 + dy, 315.818 + dx, 395.928 + dy));
        // The long vertical edge, rising about 18.9 units from y 395.928 to y 414.784. Its partner
        // on the opposite side runs the other way, so the outline keeps one direction of travel.
        list.addItem(new LineTo(315.496 + dx, 414.784 + dy));
        list.addItem(new CurveTo(315.473 + dx, 416.116 + dy, 315.505 + dx, 416.332 + dy, 314.239 + dx, 416.707 + dy));
        list.addItem(new CurveTo(313.769 + dx, 416.843 + dy, 313.44 + dx, 417.161 + dy, 313.431 + dx, 417.665 + dy));
        list.addItem(new CurveTo(313.413 + dx, 418.708 + dy, 314.599 + dx, 418.801 + dy, 314.743 + dx, 418.803 + dy));
        list.addItem(new LineTo(324.927 + dx, 418.977 + dy));
        list.addItem(new CurveTo(325.071 + dx, 418.979 + dy, 326.26 + dx, 418.928 + dy, 326.277 + dx, 417.884 + dy));
        list.addItem(new CurveTo(326.286 + dx, 417.38 + dy, 325.968 + dx, 417.051 + dy, 325.503 + dx, 416.899 + dy));
        list.addItem(new CurveTo(324.25 + dx, 416.482 + dy, 324.289 + dx, 416.266 + dy, 324.312 + dx, 414.935 + dy));
        // Returns to the start point (324.634, 396.079), which closes the subpath.
        list.addItem(new LineTo(324.634 + dx, 396.079 + dy));
        // Paints only this single subpath, because the previous fill already cleared the path.
        list.addItem(new FillPath());
        // The fourth group repeats the second group's operators, with every coordinate shifted by
        // about (51.03, 0.87). For example, 287.601 + 51.027 = 338.628 and 416.791 + 0.873 =
        // 417.664. The two copies are separate literals, so keeping them identical means editing
        // both.
        list.addItem(new MoveTo(338.628 + dx, 417.664 + dy));
        list.addItem(new CurveTo(337.268 + dx, 417.172 + dy, 336.098 + dx, 416.145 + dy, 336.123 + dx, 414.669 + dy));
        list.addItem(new CurveTo(336.153 + dx, 412.906 + dy, 337.143 + dx, 411.843 + dy, 341.454 + dx, 410.261 + dy));
        list.addItem(new CurveTo(347.865 + dx, 407.923 + dy, 349.362 + dx, 404.565 + dy, 349.419 + dx, 401.254 + dy));
        list.addItem(new CurveTo(349.514 + dx, 395.676 + dy, 344.934 + dx, 391.963 + dy, 339.61 + dx, 391.764 + dy));
        list.addItem(new LineTo(339.574 + dx, 393.851 + dy));
        list.addItem(new CurveTo(341.293 + dx, 394.42 + dy, 342.754 + dx, 395.237 + dy, 342.793 + dx, 397.217 + dy));
        list.addItem(new CurveTo(342.826 + dx, 399.486 + dy, 340.147 + dx, 400.376 + dy, 338.407 + dx, 401.102 + dy));
        list.addItem(new CurveTo(333.84 + dx, 402.932 + dy, 329.595 + dx, 404.911 + dy, 329.498 + dx, 410.56 + dy));
        list.addItem(new CurveTo(329.405 + dx, 416.03 + dy, 333.305 + dx, 419.48 + dy, 338.592 + dx, 419.751 + dy));
        list.addItem(new LineTo(338.628 + dx, 417.664 + dy));
        // Matches the second group's middle subpath shifted the same way: 297.234 + 51.027 =
        // 348.261 and 411.268 + 0.873 = 412.141.
        list.addItem(new MoveTo(348.261 + dx, 412.141 + dy));
        list.addItem(new CurveTo(348.275 + dx, 411.313 + dy, 348.146 + dx, 410.411 + dy, 347.103 + dx, 410.393 + dy));
        list.addItem(new CurveTo(346.239 + dx, 410.379 + dy, 345.904 + dx, 411.057 + dy, 345.783 + dx, 411.775 + dy));
        list.addItem(new CurveTo(345.342 + dx, 414.431 + dy, 343.064 + dx, 417.128 + dy, 340.247 + dx, 417.691 + dy));
        list.addItem(new LineTo(340.211 + dx, 419.778 + dy));
        list.addItem(new CurveTo(342.479 + dx, 419.781 + dy, 344.913 + dx, 418.455 + dy, 345.309 + dx, 418.462 + dy));
        list.addItem(new CurveTo(346.245 + dx, 418.478 + dy, 346.151 + dx, 419.772 + dy, 347.086 + dx, 419.788 + dy));
        list.addItem(new CurveTo(348.202 + dx, 419.807 + dy, 348.151 + dx, 418.582 + dy, 348.156 + dx, 418.294 + dy));
        list.addItem(new LineTo(348.261 + dx, 412.141 + dy));
        // Matches the second group's last subpath. Here the x shift comes out as 51.026 (278.649
        // to 329.675), so the copy agrees only to within rounding of the third decimal.
        list.addItem(new MoveTo(329.675 + dx, 400.197 + dy));
        list.addItem(new CurveTo(329.662 + dx, 400.952 + dy, 329.789 + dx, 401.962 + dy, 330.797 + dx, 401.98 + dy));
        list.addItem(new CurveTo(331.516 + dx, 401.992 + dy, 332.03 + dx, 401.425 + dy, 332.148 + dx, 400.815 + dy));
        list.addItem(new CurveTo(332.701 + dx, 397.945 + dy, 334.777 + dx, 394.417 + dy, 337.955 + dx, 393.823 + dy));
        list.addItem(new LineTo(337.991 + dx, 391.736 + dy));
        list.addItem(new CurveTo(334.859 + dx, 391.754 + dy, 334.154 + dx, 393.002 + dy, 332.858 + dx, 392.98 + dy));
        list.addItem(new CurveTo(331.707 + dx, 392.96 + dy, 331.835 + dx, 391.775 + dy, 330.935 + dx, 391.759 + dy));
        list.addItem(new CurveTo(329.82 + dx, 391.74 + dy, 329.797 + dx, 393.072 + dy, 329.794 + dx, 393.252 + dy));
        list.addItem(new LineTo(329.675 + dx, 400.197 + dy));
        // The final fill paints the last group's three subpaths. Nothing is appended after it, so
        // the list ends with a painting operator and no path is left open.
        list.addItem(new FillPath());
    }

    /**
     * Adds an alternative glyph outline without offset.
     *
     * @param list The PDF object list to add operations to
     */
    private static void addAltOutline(ItemList<PdfObject> list) {
        // Passes 0.0 for both offsets to addExpiredGlyphs, on the same list the caller supplied.
        addExpiredGlyphs(list, 0.0, 0.0);
    }
}
