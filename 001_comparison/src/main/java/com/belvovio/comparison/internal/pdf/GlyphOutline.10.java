/*
 * Builds one fixed vector outline as a sequence of path-operator objects appended to a
 * caller-supplied ItemList of PdfObject. addGlyph holds every coordinate as a literal and adds the
 * same offsetX to each x and offsetY to each y, so callers can place the shape anywhere without
 * changing its form. addLeadingGlyph passes the list to addGlyph with a zero offset, and
 * addTrailingGlyph passes it with a zero offset to addGlyphPath. The class keeps no state: the
 * caller owns the list, and output is only appended in order, so whatever the list already held
 * stays in front of the outline.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.thirdparty.ported.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;

/**
 * Final holder of static helpers only, with no fields, so calls on different lists never affect
 * one another, and the output depends only on the list and the two offsets.
 */
final class GlyphOutline {

    /**
     * Emits the outline at its stored coordinates, unshifted, after whatever the list already
     * holds.
     */
    private static void addLeadingGlyph(ItemList<PdfObject> result) {
        // A zero offset on both axes makes each emitted coordinate equal its literal: the first
        // MoveTo goes out at (255.533, 412.203).
        addGlyph(result, 0, 0);
    }

    // #region glyph path
    // Appends the path operators of the glyph outline, shifted by the given offset.
    private static void addGlyph(ItemList<PdfObject> result, double offsetX, double offsetY) {
        // Opens the first subpath. Before the offset, the points of the whole outline, control
        // points included, span about x 253.7 to 352.7 and y 391.8 to 417.3, so the offset pair
        // moves that box as a whole. For example, offsetX = 10 and offsetY = -5 put this point at
        // (265.533, 407.203). Each sum is a double addition, so shifted values can carry tiny
        // binary rounding.
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo(255.533 + offsetX, 412.203 + offsetY));
        // CurveTo takes six numbers, read as three x,y pairs: two control points and then the end
        // point. The curve starts from the current point, here the MoveTo just above, so the order
        // of these calls is the shape itself. Moving or dropping one call bends every later
        // segment of the same subpath.
        result.addItem(new CurveTo(255.513 + offsetX, 413.387 + offsetY, 255.542 + offsetX, 413.579 + offsetY, 254.416 + offsetX, 413.912 + offsetY));
        result.addItem(new CurveTo(253.998 + offsetX, 414.033 + offsetY, 253.705 + offsetX, 414.316 + offsetY, 253.697 + offsetX, 414.764 + offsetY));
        result.addItem(new CurveTo(253.681 + offsetX, 415.692 + offsetY, 254.736 + offsetX, 415.774 + offsetY, 254.864 + offsetX, 415.776 + offsetY));
        // A LineTo takes a single x,y end point and draws straight from wherever the previous
        // operator ended. Here that is (254.864, 415.776), which gives a nearly level edge to
        // (263.311, 415.92).
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(263.311 + offsetX, 415.92 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(263.658 + offsetX, 395.572 + offsetY));
        result.addItem(new CurveTo(263.679 + offsetX, 394.388 + offsetY, 263.65 + offsetX, 394.195 + offsetY, 264.776 + offsetX, 393.862 + offsetY));
        result.addItem(new CurveTo(265.194 + offsetX, 393.741 + offsetY, 265.487 + offsetX, 393.458 + offsetY, 265.494 + offsetX, 393.01 + offsetY));
        result.addItem(new CurveTo(265.51 + offsetX, 392.083 + offsetY, 264.455 + offsetX, 392.001 + offsetY, 264.327 + offsetX, 391.998 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(255.273 + offsetX, 391.844 + offsetY));
        result.addItem(new CurveTo(255.145 + offsetX, 391.842 + offsetY, 254.088 + offsetX, 391.888 + offsetY, 254.072 + offsetX, 392.815 + offsetY));
        result.addItem(new CurveTo(254.064 + offsetX, 393.263 + offsetY, 254.348 + offsetX, 393.556 + offsetY, 254.761 + offsetX, 393.691 + offsetY));
        result.addItem(new CurveTo(255.875 + offsetX, 394.062 + offsetY, 255.84 + offsetX, 394.254 + offsetY, 255.82 + offsetX, 395.438 + offsetY));
        // Ends at the exact point of the opening MoveTo, (255.533, 412.203), so the subpath meets
        // itself without a separate close operator. Every subpath in this method ends the same
        // way, with a LineTo back to the point of its own MoveTo, and keeping that match when
        // editing coordinates avoids leaving an open edge before the fill.
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(255.533 + offsetX, 412.203 + offsetY));
        // A new MoveTo starts a second subpath without painting the first. Both remain pending
        // until the FillPath below, so they are filled together.
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo(264.75 + offsetX, 415.945 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(271.885 + offsetX, 416.067 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(271.996 + offsetX, 409.572 + offsetY));
        result.addItem(new CurveTo(271.999 + offsetX, 409.412 + offsetY, 271.977 + offsetX, 408.803 + offsetY, 271.018 + offsetX, 408.787 + offsetY));
        result.addItem(new CurveTo(270.474 + offsetX, 408.778 + offsetY, 270.308 + offsetX, 409.095 + offsetY, 270.14 + offsetX, 409.572 + offsetY));
        result.addItem(new CurveTo(269.264 + offsetX, 412.149 + offsetY, 267.605 + offsetX, 413.689 + offsetY, 264.782 + offsetX, 414.089 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(264.75 + offsetX, 415.945 + offsetY));
        // A third subpath of the same group. Its start, (264.933, 405.258), is reached again at
        // the last LineTo of the group.
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo(264.933 + offsetX, 405.258 + offsetY));
        result.addItem(new CurveTo(266.271 + offsetX, 405.633 + offsetY, 266.857 + offsetX, 406.892 + offsetY, 267.125 + offsetX, 408.112 + offsetY));
        result.addItem(new CurveTo(267.275 + offsetX, 408.659 + offsetY, 267.458 + offsetX, 409.174 + offsetY, 268.13 + offsetX, 409.186 + offsetY));
        result.addItem(new CurveTo(269.122 + offsetX, 409.202 + offsetY, 268.982 + offsetX, 408.048 + offsetY, 268.986 + offsetX, 407.792 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(269.104 + offsetX, 400.881 + offsetY));
        result.addItem(new CurveTo(269.109 + offsetX, 400.625 + offsetY, 269.288 + offsetX, 399.476 + offsetY, 268.297 + offsetX, 399.459 + offsetY));
        result.addItem(new CurveTo(267.625 + offsetX, 399.448 + offsetY, 267.424 + offsetX, 399.956 + offsetY, 267.255 + offsetX, 400.497 + offsetY));
        result.addItem(new CurveTo(266.946 + offsetX, 401.708 + offsetY, 266.317 + offsetX, 402.946 + offsetY, 264.967 + offsetX, 403.275 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(264.933 + offsetX, 405.258 + offsetY));
        // Paints the three subpaths built since the start of the method as one fill. In PDF
        // content order a fill consumes every subpath added since the previous painting operator,
        // so the position of each FillPath in the list decides which subpaths share a fill.
        // Inserting a FillPath earlier would split this group.
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.FillPath());
        // Begins the second group, a single closed subpath that starts and ends at (283.975,
        // 395.919). Everything here uses the same offsetX and offsetY, so it keeps its stored
        // distance from the first group: its start lies 28.442 units right of the first MoveTo
        // before any shift.
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo(283.975 + offsetX, 395.919 + offsetY));
        result.addItem(new CurveTo(283.995 + offsetX, 394.735 + offsetY, 283.967 + offsetX, 394.543 + offsetY, 285.092 + offsetX, 394.21 + offsetY));
        result.addItem(new CurveTo(285.51 + offsetX, 394.089 + offsetY, 285.803 + offsetX, 393.806 + offsetY, 285.811 + offsetX, 393.358 + offsetY));
        result.addItem(new CurveTo(285.827 + offsetX, 392.43 + offsetY, 284.772 + offsetX, 392.348 + offsetY, 284.644 + offsetX, 392.346 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(275.59 + offsetX, 392.191 + offsetY));
        result.addItem(new CurveTo(275.462 + offsetX, 392.189 + offsetY, 274.405 + offsetX, 392.235 + offsetY, 274.389 + offsetX, 393.163 + offsetY));
        result.addItem(new CurveTo(274.381 + offsetX, 393.611 + offsetY, 274.664 + offsetX, 393.904 + offsetY, 275.078 + offsetX, 394.039 + offsetY));
        result.addItem(new CurveTo(276.192 + offsetX, 394.41 + offsetY, 276.157 + offsetX, 394.601 + offsetY, 276.136 + offsetX, 395.785 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(275.85 + offsetX, 412.55 + offsetY));
        result.addItem(new CurveTo(275.83 + offsetX, 413.734 + offsetY, 275.858 + offsetX, 413.927 + offsetY, 274.733 + offsetX, 414.26 + offsetY));
        result.addItem(new CurveTo(274.314 + offsetX, 414.38 + offsetY, 274.022 + offsetX, 414.663 + offsetY, 274.014 + offsetX, 415.111 + offsetY));
        result.addItem(new CurveTo(273.998 + offsetX, 416.039 + offsetY, 275.053 + offsetX, 416.121 + offsetY, 275.181 + offsetX, 416.124 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(284.235 + offsetX, 416.278 + offsetY));
        result.addItem(new CurveTo(284.363 + offsetX, 416.28 + offsetY, 285.42 + offsetX, 416.234 + offsetY, 285.436 + offsetX, 415.306 + offsetY));
        result.addItem(new CurveTo(285.444 + offsetX, 414.859 + offsetY, 285.161 + offsetX, 414.566 + offsetY, 284.747 + offsetX, 414.431 + offsetY));
        result.addItem(new CurveTo(283.633 + offsetX, 414.06 + offsetY, 283.668 + offsetX, 413.868 + offsetY, 283.689 + offsetX, 412.684 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(283.975 + offsetX, 395.919 + offsetY));
        // Fills only the subpath since the previous FillPath, so this group is painted
        // independently of the first.
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.FillPath());
        // The third group opens with a short straight run: (290.641, 410.371) to (290.705,
        // 410.372) is only 0.064 units long in x. Because each later point is absolute plus
        // offset, such small steps survive any shift unchanged.
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo(290.641 + offsetX, 410.371 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(290.705 + offsetX, 410.372 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(292.551 + offsetX, 407.203 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(292.716 + offsetX, 397.541 + offsetY));
        result.addItem(new CurveTo(293.297 + offsetX, 393.55 + offsetY, 295.323 + offsetX, 394.833 + offsetY, 295.346 + offsetX, 393.457 + offsetY));
        result.addItem(new CurveTo(295.363 + offsetX, 392.465 + offsetY, 294.051 + offsetX, 392.507 + offsetY, 293.698 + offsetX, 392.501 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(290.051 + offsetX, 392.439 + offsetY));
        result.addItem(new CurveTo(289.699 + offsetX, 392.433 + offsetY, 288.388 + offsetX, 392.346 + offsetY, 288.371 + offsetX, 393.338 + offsetY));
        result.addItem(new CurveTo(288.348 + offsetX, 394.714 + offsetY, 290.417 + offsetX, 393.501 + offsetY, 290.861 + offsetX, 397.509 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(290.641 + offsetX, 410.371 + offsetY));
        // The second subpath of the third group, closed back at (305.451, 410.848) by the last
        // LineTo before the next MoveTo.
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo(305.451 + offsetX, 410.848 + offsetY));
        result.addItem(new CurveTo(305.373 + offsetX, 415.423 + offsetY, 302.77 + offsetX, 414.163 + offsetY, 302.745 + offsetX, 415.634 + offsetY));
        result.addItem(new CurveTo(302.729 + offsetX, 416.53 + offsetY, 303.784 + offsetX, 416.612 + offsetY, 304.104 + offsetX, 416.618 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(308.455 + offsetX, 416.692 + offsetY));
        result.addItem(new CurveTo(308.775 + offsetX, 416.698 + offsetY, 309.832 + offsetX, 416.652 + offsetY, 309.848 + offsetX, 415.756 + offsetY));
        result.addItem(new CurveTo(309.873 + offsetX, 414.284 + offsetY, 307.228 + offsetX, 415.455 + offsetY, 307.306 + offsetX, 410.88 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(307.439 + offsetX, 403.105 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(307.375 + offsetX, 403.104 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(305.528 + offsetX, 406.305 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(305.451 + offsetX, 410.848 + offsetY));
        // The third subpath of this group, running from (307.484, 400.482) down to y 392.739 and
        // back. It is the last one included before the FillPath that follows it.
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo(307.484 + offsetX, 400.482 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(307.616 + offsetX, 392.739 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(302.849 + offsetX, 392.657 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(290.794 + offsetX, 412.646 + offsetY));
        result.addItem(new CurveTo(290.267 + offsetX, 413.533 + offsetY, 290.099 + offsetX, 414.01 + offsetY, 289.037 + offsetX, 414.344 + offsetY));
        result.addItem(new CurveTo(288.49 + offsetX, 414.527 + offsetY, 288.072 + offsetX, 414.648 + offsetY, 288.06 + offsetX, 415.352 + offsetY));
        result.addItem(new CurveTo(288.043 + offsetX, 416.312 + offsetY, 289.003 + offsetX, 416.328 + offsetY, 289.674 + offsetX, 416.371 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(297.897 + offsetX, 416.512 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(307.484 + offsetX, 400.482 + offsetY));
        // Paints the three subpaths opened at 290.641, 305.451 and 307.484 (x before the offset)
        // as a single fill.
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.FillPath());
        // The fourth group begins, with two subpaths: this one returns to (318.992, 408.776), and
        // the next starts at (322.58, 399.204).
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo(318.992 + offsetX, 408.776 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(316.171 + offsetX, 397.782 + offsetY));
        result.addItem(new CurveTo(315.693 + offsetX, 395.822 + offsetY, 316.15 + offsetX, 395.285 + offsetY, 317.246 + offsetX, 394.824 + offsetY));
        result.addItem(new CurveTo(317.762 + offsetX, 394.609 + offsetY, 318.213 + offsetX, 394.425 + offsetY, 318.224 + offsetX, 393.785 + offsetY));
        result.addItem(new CurveTo(318.239 + offsetX, 392.889 + offsetY, 317.215 + offsetX, 392.903 + offsetY, 316.575 + offsetX, 392.892 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(312.895 + offsetX, 392.83 + offsetY));
        result.addItem(new CurveTo(312.255 + offsetX, 392.819 + offsetY, 311.103 + offsetX, 392.831 + offsetY, 311.087 + offsetX, 393.759 + offsetY));
        result.addItem(new CurveTo(311.074 + offsetX, 394.527 + offsetY, 311.619 + offsetX, 394.504 + offsetY, 312.316 + offsetX, 394.868 + offsetY));
        result.addItem(new CurveTo(312.982 + offsetX, 395.231 + offsetY, 313.834 + offsetX, 395.982 + offsetY, 314.403 + offsetX, 398.264 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(318.002 + offsetX, 412.375 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(318.098 + offsetX, 412.377 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(318.992 + offsetX, 408.776 + offsetY));
        // A second subpath made mostly of straight segments, seven LineTo calls before its first
        // curve. It is filled together with the subpath above it at the next FillPath.
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo(322.58 + offsetX, 399.204 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(317.909 + offsetX, 399.124 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(318.325 + offsetX, 400.987 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(322.228 + offsetX, 401.054 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(318.755 + offsetX, 415.141 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(319.141 + offsetX, 416.875 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(326.212 + offsetX, 416.996 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(331.357 + offsetX, 396.857 + offsetY));
        result.addItem(new CurveTo(331.564 + offsetX, 395.965 + offsetY, 331.607 + offsetX, 395.357 + offsetY, 332.509 + offsetX, 394.989 + offsetY));
        result.addItem(new CurveTo(332.96 + offsetX, 394.805 + offsetY, 333.316 + offsetX, 394.586 + offsetY, 333.326 + offsetX, 394.011 + offsetY));
        result.addItem(new CurveTo(333.341 + offsetX, 393.147 + offsetY, 332.188 + offsetX, 393.159 + offsetY, 331.58 + offsetX, 393.149 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(323.614 + offsetX, 393.013 + offsetY));
        result.addItem(new CurveTo(322.974 + offsetX, 393.002 + offsetY, 322.045 + offsetX, 393.05 + offsetY, 322.031 + offsetX, 393.882 + offsetY));
        result.addItem(new CurveTo(322.022 + offsetX, 394.394 + offsetY, 322.211 + offsetX, 394.557 + offsetY, 322.623 + offsetX, 394.788 + offsetY));
        result.addItem(new CurveTo(323.447 + offsetX, 395.282 + offsetY, 323.571 + offsetX, 395.508 + offsetY, 323.262 + offsetX, 396.751 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(322.58 + offsetX, 399.204 + offsetY));
        // Paints the two subpaths of the fourth group together. Anything appended after this point
        // belongs to the next fill.
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.FillPath());
        // The fifth group opens at (344.506, 393.37) and returns to it after a sequence of curves
        // and straight edges.
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo(344.506 + offsetX, 393.37 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(336.06 + offsetX, 393.226 + offsetY));
        result.addItem(new CurveTo(335.932 + offsetX, 393.224 + offsetY, 334.875 + offsetX, 393.27 + offsetY, 334.859 + offsetX, 394.198 + offsetY));
        result.addItem(new CurveTo(334.851 + offsetX, 394.645 + offsetY, 335.134 + offsetX, 394.938 + offsetY, 335.548 + offsetX, 395.073 + offsetY));
        result.addItem(new CurveTo(336.662 + offsetX, 395.444 + offsetY, 336.626 + offsetX, 395.636 + offsetY, 336.606 + offsetX, 396.82 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(336.32 + offsetX, 413.585 + offsetY));
        result.addItem(new CurveTo(336.3 + offsetX, 414.769 + offsetY, 336.328 + offsetX, 414.961 + offsetY, 335.203 + offsetX, 415.294 + offsetY));
        result.addItem(new CurveTo(334.784 + offsetX, 415.415 + offsetY, 334.492 + offsetX, 415.698 + offsetY, 334.484 + offsetX, 416.146 + offsetY));
        result.addItem(new CurveTo(334.468 + offsetX, 417.074 + offsetY, 335.523 + offsetX, 417.156 + offsetY, 335.651 + offsetX, 417.158 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(344.705 + offsetX, 417.313 + offsetY));
        result.addItem(new CurveTo(344.833 + offsetX, 417.315 + offsetY, 345.89 + offsetX, 417.269 + offsetY, 345.906 + offsetX, 416.341 + offsetY));
        result.addItem(new CurveTo(345.914 + offsetX, 415.893 + offsetY, 345.631 + offsetX, 415.6 + offsetY, 345.217 + offsetX, 415.465 + offsetY));
        result.addItem(new CurveTo(344.103 + offsetX, 415.094 + offsetY, 344.138 + offsetX, 414.903 + offsetY, 344.159 + offsetX, 413.719 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(344.506 + offsetX, 393.37 + offsetY));
        // The final subpath, starting and ending at (345.914, 395.25). It is part of the last fill
        // group along with the subpath above.
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo(345.914 + offsetX, 395.25 + offsetY));
        result.addItem(new CurveTo(348.5 + offsetX, 395.647 + offsetY, 349.933 + offsetX, 397.911 + offsetY, 350.554 + offsetX, 400.898 + offsetY));
        result.addItem(new CurveTo(350.702 + offsetX, 401.605 + offsetY, 351.083 + offsetX, 401.803 + offsetY, 351.755 + offsetX, 401.815 + offsetY));
        result.addItem(new CurveTo(352.491 + offsetX, 401.828 + offsetY, 352.565 + offsetX, 401.221 + offsetY, 352.576 + offsetX, 400.613 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(352.697 + offsetX, 393.51 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(345.946 + offsetX, 393.395 + offsetY));
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.LineTo(345.914 + offsetX, 395.25 + offsetY));
        // The last operator this method appends, so the list ends in a painting operator and no
        // subpath from this outline is left pending for later operators to pick up.
        result.addItem(new com.belvovio.comparison.internal.c.a.pdf.operators.FillPath());
    }

    // #endregion

    private static void addTrailingGlyph(ItemList<PdfObject> result) {
        // Same zero-offset pattern as addLeadingGlyph, but the list goes to addGlyphPath, whose
        // body is not part of this class's code above, so its output cannot be read from here.
        addGlyphPath(result, 0, 0);
    }

}
