/*
 * Appends a fixed set of filled vector outlines to a caller-supplied ItemList as a flat sequence
 * of path-construction items: MoveTo, LineTo, CurveTo and FillPath. Every coordinate is a literal
 * plus a translation, so the same shapes can be stamped at any position on the page. The items are
 * appended in order, and the order is the only structure they carry. Each MoveTo opens a contour,
 * the lines and curves after it trace that contour, and a FillPath paints every contour added
 * since the previous FillPath. The class holds no fields, so nothing is shared between calls
 * beyond the list the caller passes in.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;

/**
 * Has only static helpers and no instance state, so a call writes straight into the list it is
 * given and leaves nothing behind in the class.
 */
final class GlyphOutline {
    // Appends filled outline paths, translated by (dx, dy).
    private static void addGlyphOutline4(ItemList<PdfObject> items, double dx, double dy) {
        // Opens the first contour of the first filled group. No separate close operator is
        // emitted, so the run ends with a LineTo back to exactly (228.108, 421.645). Changing this
        // start point without changing that final segment leaves a gap or a stray edge in the
        // outline.
        items.addItem(new MoveTo(228.108 + dx, 421.645 + dy));
        // Each CurveTo takes three coordinate pairs, each shifted by the same dx and dy. With dx =
        // 10 and dy = 0, this call receives (238.093, 422.533), (238.115, 422.677) and (237.27,
        // 422.927). The last pair becomes the current point that the next segment starts from.
        items.addItem(new CurveTo(228.093 + dx, 422.533 + dy, 228.115 + dx, 422.677 + dy, 227.27 + dx, 422.927 + dy));
        items.addItem(new CurveTo(226.957 + dx, 423.017 + dy, 226.737 + dx, 423.23 + dy, 226.731 + dx, 423.566 + dy));
        items.addItem(new CurveTo(226.719 + dx, 424.262 + dy, 227.51 + dx, 424.323 + dy, 227.606 + dx, 424.325 + dy));
        // A straight run that reaches x 233.941. The following LineTo drops about 15 units in y,
        // to 409.172, forming a long straight edge of the contour.
        items.addItem(new LineTo(233.941 + dx, 424.433 + dy));
        items.addItem(new LineTo(234.202 + dx, 409.172 + dy));
        items.addItem(new CurveTo(234.217 + dx, 408.284 + dy, 234.196 + dx, 408.139 + dy, 235.04 + dx, 407.89 + dy));
        items.addItem(new CurveTo(235.354 + dx, 407.799 + dy, 235.573 + dx, 407.587 + dy, 235.579 + dx, 407.251 + dy));
        items.addItem(new CurveTo(235.591 + dx, 406.555 + dy, 234.8 + dx, 406.493 + dy, 234.704 + dx, 406.492 + dy));
        // Crosses back left to x 227.913 at roughly the same height. The curves that follow mirror
        // the rounded joins near the top of this contour, and the contour then climbs back to its
        // start point.
        items.addItem(new LineTo(227.913 + dx, 406.376 + dy));
        items.addItem(new CurveTo(227.817 + dx, 406.374 + dy, 227.025 + dx, 406.409 + dy, 227.013 + dx, 407.104 + dy));
        items.addItem(new CurveTo(227.007 + dx, 407.44 + dy, 227.219 + dx, 407.66 + dy, 227.529 + dx, 407.761 + dy));
        items.addItem(new CurveTo(228.365 + dx, 408.04 + dy, 228.338 + dx, 408.183 + dy, 228.323 + dx, 409.071 + dy));
        // Lands on the contour's own MoveTo point, which closes this contour explicitly. Every
        // contour in this method ends the same way, with its last segment ending on its starting
        // coordinates.
        items.addItem(new LineTo(228.108 + dx, 421.645 + dy));
        // A second MoveTo inside the same group starts a new contour without painting anything
        // yet. This contour and the next one are filled together with the first by the FillPath
        // that follows them.
        items.addItem(new MoveTo(235.021 + dx, 424.451 + dy));
        items.addItem(new LineTo(240.372 + dx, 424.543 + dy));
        items.addItem(new LineTo(240.456 + dx, 419.672 + dy));
        items.addItem(new CurveTo(240.458 + dx, 419.552 + dy, 240.441 + dx, 419.095 + dy, 239.721 + dx, 419.083 + dy));
        items.addItem(new CurveTo(239.314 + dx, 419.076 + dy, 239.189 + dx, 419.314 + dy, 239.063 + dx, 419.672 + dy));
        items.addItem(new CurveTo(238.406 + dx, 421.605 + dy, 237.162 + dx, 422.76 + dy, 235.045 + dx, 423.06 + dy));
        // Returns to (235.021, 424.451), the start of this contour, after the three curves that
        // bend down through y 419.
        items.addItem(new LineTo(235.021 + dx, 424.451 + dy));
        // Third contour of the group, placed between the other two in y. Its path goes up to about
        // y 419.4, down to about 412.1, and back across, all before the first FillPath.
        items.addItem(new MoveTo(235.158 + dx, 416.437 + dy));
        items.addItem(new CurveTo(236.161 + dx, 416.718 + dy, 236.601 + dx, 417.662 + dy, 236.802 + dx, 418.577 + dy));
        items.addItem(new CurveTo(236.915 + dx, 418.987 + dy, 237.052 + dx, 419.373 + dy, 237.556 + dx, 419.382 + dy));
        items.addItem(new CurveTo(238.3 + dx, 419.395 + dy, 238.195 + dx, 418.529 + dy, 238.198 + dx, 418.337 + dy));
        items.addItem(new LineTo(238.287 + dx, 413.154 + dy));
        items.addItem(new CurveTo(238.29 + dx, 412.962 + dy, 238.425 + dx, 412.1 + dy, 237.681 + dx, 412.087 + dy));
        items.addItem(new CurveTo(237.177 + dx, 412.079 + dy, 237.026 + dx, 412.46 + dy, 236.899 + dx, 412.866 + dy));
        items.addItem(new CurveTo(236.668 + dx, 413.774 + dy, 236.196 + dx, 414.702 + dy, 235.184 + dx, 414.949 + dy));
        items.addItem(new LineTo(235.158 + dx, 416.437 + dy));
        // Ends the first group. All three contours opened since the start of the method are
        // painted here. Moving this item earlier or later would change which contours are filled
        // together. Removing it would merge this group with the next one.
        items.addItem(new FillPath());
        // Starts the second group. The two contours in this group each run vertically between
        // about y 406.4 and 425.1. Each one is bounded by a straight inner side and two outer
        // curves.
        items.addItem(new MoveTo(248.885 + dx, 423.656 + dy));
        items.addItem(new CurveTo(247.764 + dx, 423.229 + dy, 247.68 + dx, 422.508 + dy, 247.69 + dx, 421.908 + dy));
        items.addItem(new LineTo(247.903 + dx, 409.478 + dy));
        items.addItem(new CurveTo(247.913 + dx, 408.878 + dy, 248.021 + dx, 408.16 + dy, 249.156 + dx, 407.771 + dy));
        items.addItem(new LineTo(249.18 + dx, 406.379 + dy));
        // These two curves sweep out to x 241.476 and back, forming the rounded outer side of this
        // contour. Their control points sit well outside the straight side at x 247.7 to 247.9.
        items.addItem(new CurveTo(244.085 + dx, 406.748 + dy, 241.639 + dx, 410.811 + dy, 241.558 + dx, 415.586 + dy));
        items.addItem(new CurveTo(241.476 + dx, 420.361 + dy, 243.781 + dx, 424.505 + dy, 248.861 + dx, 425.048 + dy));
        items.addItem(new LineTo(248.885 + dx, 423.656 + dy));
        // Second contour of the group, built like the first but mirrored: its straight inner side
        // is near x 251.4 and its curves bulge right to about x 257.6.
        items.addItem(new MoveTo(250.236 + dx, 407.79 + dy));
        items.addItem(new CurveTo(251.357 + dx, 408.217 + dy, 251.44 + dx, 408.938 + dy, 251.43 + dx, 409.538 + dy));
        items.addItem(new LineTo(251.218 + dx, 421.968 + dy));
        items.addItem(new CurveTo(251.207 + dx, 422.568 + dy, 251.099 + dx, 423.286 + dy, 249.964 + dx, 423.675 + dy));
        items.addItem(new LineTo(249.941 + dx, 425.067 + dy));
        items.addItem(new CurveTo(255.036 + dx, 424.698 + dy, 257.481 + dx, 420.635 + dy, 257.563 + dx, 415.86 + dy));
        items.addItem(new CurveTo(257.644 + dx, 411.085 + dy, 255.339 + dx, 406.941 + dy, 250.26 + dx, 406.398 + dy));
        items.addItem(new LineTo(250.236 + dx, 407.79 + dy));
        // Paints both contours of the second group. They do not share points, so each one is
        // filled as a separate closed area.
        items.addItem(new FillPath());
        // Opens the third group with the same run of straight lines and short curves as the very
        // first contour, shifted by roughly 32.4 in x. For example, (228.108, 421.645) there
        // corresponds to (260.527, 422.199) here.
        items.addItem(new MoveTo(260.527 + dx, 422.199 + dy));
        items.addItem(new CurveTo(260.512 + dx, 423.087 + dy, 260.534 + dx, 423.232 + dy, 259.689 + dx, 423.481 + dy));
        items.addItem(new CurveTo(259.376 + dx, 423.572 + dy, 259.156 + dx, 423.784 + dy, 259.15 + dx, 424.12 + dy));
        items.addItem(new CurveTo(259.138 + dx, 424.816 + dy, 259.929 + dx, 424.878 + dy, 260.025 + dx, 424.879 + dy));
        items.addItem(new LineTo(266.36 + dx, 424.987 + dy));
        items.addItem(new LineTo(266.621 + dx, 409.726 + dy));
        items.addItem(new CurveTo(266.636 + dx, 408.838 + dy, 266.615 + dx, 408.694 + dy, 267.459 + dx, 408.444 + dy));
        items.addItem(new CurveTo(267.773 + dx, 408.354 + dy, 267.992 + dx, 408.141 + dy, 267.998 + dx, 407.805 + dy));
        items.addItem(new CurveTo(268.01 + dx, 407.11 + dy, 267.219 + dx, 407.048 + dy, 267.123 + dx, 407.046 + dy));
        items.addItem(new LineTo(260.332 + dx, 406.93 + dy));
        items.addItem(new CurveTo(260.236 + dx, 406.929 + dy, 259.443 + dx, 406.963 + dy, 259.431 + dx, 407.659 + dy));
        items.addItem(new CurveTo(259.426 + dx, 407.995 + dy, 259.638 + dx, 408.215 + dy, 259.948 + dx, 408.316 + dy));
        items.addItem(new CurveTo(260.784 + dx, 408.594 + dy, 260.757 + dx, 408.738 + dy, 260.742 + dx, 409.626 + dy));
        items.addItem(new LineTo(260.527 + dx, 422.199 + dy));
        // Second contour of the third group, and one of the longest in the method. It mixes long
        // curves with short straight steps. Its first LineTo moves only 0.12 in x, to (267.56,
        // 425.008).
        items.addItem(new MoveTo(267.44 + dx, 425.006 + dy));
        items.addItem(new LineTo(267.56 + dx, 425.008 + dy));
        items.addItem(new CurveTo(269.12 + dx, 425.035 + dy, 270.751 + dx, 425.111 + dy, 272.202 + dx, 424.439 + dy));
        items.addItem(new CurveTo(273.824 + dx, 423.675 + dy, 274.662 + dx, 422.369 + dy, 274.717 + dx, 420.546 + dy));
        items.addItem(new CurveTo(274.812 + dx, 417.787 + dy, 273.009 + dx, 416.556 + dy, 270.571 + dx, 415.938 + dy));
        // A very short segment: 0.001 in x and -0.048 in y. The next curve starts from the point
        // this segment reaches, so altering it moves the start of that curve as well.
        items.addItem(new LineTo(270.572 + dx, 415.89 + dy));
        items.addItem(new CurveTo(272.713 + dx, 415.615 + dy, 274.763 + dx, 415.026 + dy, 274.855 + dx, 412.483 + dy));
        items.addItem(new LineTo(274.891 + dx, 410.371 + dy));
        // These small curves form a short detour between x 274.8 and 276.9 near y 409 to 410.4.
        // The detour then continues down through curves to about y 406.8 before the contour turns
        // back up.
        items.addItem(new CurveTo(274.895 + dx, 410.156 + dy, 274.831 + dx, 409.674 + dy, 275.143 + dx, 409.68 + dy));
        items.addItem(new CurveTo(275.527 + dx, 409.686 + dy, 275.587 + dx, 410.383 + dy, 276.163 + dx, 410.393 + dy));
        items.addItem(new CurveTo(276.475 + dx, 410.399 + dy, 276.865 + dx, 410.045 + dy, 276.871 + dx, 409.709 + dy));
        items.addItem(new CurveTo(276.883 + dx, 409.013 + dy, 276.106 + dx, 408.112 + dy, 275.585 + dx, 407.695 + dy));
        items.addItem(new CurveTo(274.78 + dx, 407.009 + dy, 273.92 + dx, 406.802 + dy, 272.888 + dx, 406.785 + dy));
        items.addItem(new CurveTo(271.856 + dx, 406.767 + dy, 270.916 + dx, 407.015 + dy, 270.159 + dx, 407.746 + dy));
        items.addItem(new CurveTo(269.305 + dx, 408.596 + dy, 269.167 + dx, 409.65 + dy, 269.147 + dx, 410.777 + dy));
        // Straight step up to y 412.409. After it, a curve pulls the path left to x 267.612, where
        // a LineTo rises to y 416.392.
        items.addItem(new LineTo(269.119 + dx, 412.409 + dy));
        items.addItem(new CurveTo(269.101 + dx, 413.513 + dy, 269.054 + dx, 414.856 + dy, 267.612 + dx, 414.976 + dy));
        items.addItem(new LineTo(267.587 + dx, 416.392 + dy));
        items.addItem(new CurveTo(268.881 + dx, 416.534 + dy, 269.035 + dx, 417.328 + dy, 269.015 + dx, 418.504 + dy));
        items.addItem(new LineTo(268.966 + dx, 421.408 + dy));
        items.addItem(new CurveTo(268.945 + dx, 422.607 + dy, 268.671 + dx, 423.179 + dy, 267.464 + dx, 423.59 + dy));
        // Closes the contour at its starting point (267.44, 425.006).
        items.addItem(new LineTo(267.44 + dx, 425.006 + dy));
        // Paints the third group's two contours together.
        items.addItem(new FillPath());
        // Fourth group, opened with the contour on the right rather than the left. Within a group
        // the contours are painted by one FillPath, whatever order they are added in.
        items.addItem(new MoveTo(293.98 + dx, 425.46 + dy));
        items.addItem(new CurveTo(296.259 + dx, 425.499 + dy, 297.607 + dx, 425.282 + dy, 298.746 + dx, 424.653 + dy));
        items.addItem(new CurveTo(300.54 + dx, 423.628 + dy, 301.263 + dx, 422.056 + dy, 301.297 + dx, 420.04 + dy));
        items.addItem(new CurveTo(301.332 + dx, 418.025 + dy, 300.663 + dx, 416.429 + dy, 298.905 + dx, 415.343 + dy));
        items.addItem(new CurveTo(297.789 + dx, 414.676 + dy, 296.449 + dx, 414.413 + dy, 294.169 + dx, 414.374 + dy));
        // After the four curves that trace the rounded outer side, this LineTo makes a short step
        // up in y. The curves and lines after it then run the inner side back to the start.
        items.addItem(new LineTo(294.145 + dx, 415.766 + dy));
        items.addItem(new CurveTo(295.557 + dx, 416.054 + dy, 295.612 + dx, 417.039 + dy, 295.592 + dx, 418.215 + dy));
        items.addItem(new LineTo(295.53 + dx, 421.838 + dy));
        items.addItem(new CurveTo(295.511 + dx, 422.918 + dy, 295.279 + dx, 423.898 + dy, 294.004 + dx, 424.068 + dy));
        items.addItem(new LineTo(293.98 + dx, 425.46 + dy));
        // Left contour of the fourth group. Its point list repeats the pattern of the first
        // contour, offset by about +58.96 in x and +1.01 in y.
        items.addItem(new MoveTo(287.067 + dx, 422.654 + dy));
        items.addItem(new CurveTo(287.052 + dx, 423.541 + dy, 287.073 + dx, 423.686 + dy, 286.229 + dx, 423.935 + dy));
        items.addItem(new CurveTo(285.915 + dx, 424.026 + dy, 285.696 + dx, 424.238 + dy, 285.69 + dx, 424.574 + dy));
        items.addItem(new CurveTo(285.678 + dx, 425.27 + dy, 286.469 + dx, 425.332 + dy, 286.565 + dx, 425.333 + dy));
        items.addItem(new LineTo(292.9 + dx, 425.442 + dy));
        items.addItem(new LineTo(293.161 + dx, 410.18 + dy));
        items.addItem(new CurveTo(293.176 + dx, 409.292 + dy, 293.154 + dx, 409.148 + dy, 293.999 + dx, 408.898 + dy));
        items.addItem(new CurveTo(294.312 + dx, 408.808 + dy, 294.532 + dx, 408.595 + dy, 294.538 + dx, 408.259 + dy));
        items.addItem(new CurveTo(294.55 + dx, 407.564 + dy, 293.759 + dx, 407.502 + dy, 293.663 + dx, 407.5 + dy));
        items.addItem(new LineTo(286.872 + dx, 407.384 + dy));
        items.addItem(new CurveTo(286.776 + dx, 407.383 + dy, 285.983 + dx, 407.417 + dy, 285.971 + dx, 408.113 + dy));
        items.addItem(new CurveTo(285.966 + dx, 408.449 + dy, 286.178 + dx, 408.669 + dy, 286.488 + dx, 408.77 + dy));
        items.addItem(new CurveTo(287.323 + dx, 409.048 + dy, 287.297 + dx, 409.192 + dy, 287.282 + dx, 410.08 + dy));
        items.addItem(new LineTo(287.067 + dx, 422.654 + dy));
        // Paints the fourth group's two contours.
        items.addItem(new FillPath());
        // Fifth group. This contour starts low at (316.265, 422.049). It rises with curves to
        // about y 425.9, then runs back down through a long straight side at x around 317.7 to
        // 317.8.
        items.addItem(new MoveTo(316.265 + dx, 422.049 + dy));
        items.addItem(new CurveTo(315.83 + dx, 425.042 + dy, 314.31 + dx, 424.08 + dy, 314.292 + dx, 425.111 + dy));
        items.addItem(new CurveTo(314.28 + dx, 425.855 + dy, 315.264 + dx, 425.824 + dy, 315.528 + dx, 425.829 + dy));
        items.addItem(new LineTo(318.264 + dx, 425.875 + dy));
        items.addItem(new CurveTo(318.528 + dx, 425.88 + dy, 319.511 + dx, 425.945 + dy, 319.523 + dx, 425.201 + dy));
        items.addItem(new CurveTo(319.541 + dx, 424.169 + dy, 317.989 + dx, 425.079 + dy, 317.657 + dx, 422.073 + dy));
        items.addItem(new LineTo(317.811 + dx, 413.026 + dy));
        // A curve that ends at (313.297, 407.524), the lowest point of this contour, before the
        // path turns back up.
        items.addItem(new CurveTo(317.687 + dx, 409.064 + dy, 314.856 + dx, 407.575 + dy, 313.297 + dx, 407.524 + dy));
        items.addItem(new LineTo(313.272 + dx, 408.94 + dy));
        items.addItem(new CurveTo(315.469 + dx, 409.65 + dy, 316.311 + dx, 410.912 + dy, 316.419 + dx, 413.05 + dy));
        items.addItem(new LineTo(316.265 + dx, 422.049 + dy));
        // Second contour of the fifth group. Its inner side is a straight line from y 411.51 to
        // 423.052 at about x 310.4 to 310.6.
        items.addItem(new MoveTo(312.218 + dx, 407.458 + dy));
        items.addItem(new CurveTo(310.322 + dx, 407.425 + dy, 308.858 + dx, 407.424 + dy, 307.187 + dx, 408.308 + dy));
        items.addItem(new CurveTo(305.006 + dx, 409.471 + dy, 304.703 + dx, 410.378 + dy, 304.682 + dx, 411.578 + dy));
        items.addItem(new LineTo(304.488 + dx, 422.952 + dy));
        items.addItem(new CurveTo(304.473 + dx, 423.84 + dy, 304.494 + dx, 423.984 + dy, 303.65 + dx, 424.233 + dy));
        items.addItem(new CurveTo(303.336 + dx, 424.324 + dy, 303.117 + dx, 424.536 + dy, 303.111 + dx, 424.872 + dy));
        items.addItem(new CurveTo(303.099 + dx, 425.568 + dy, 303.89 + dx, 425.63 + dy, 303.986 + dx, 425.631 + dy));
        items.addItem(new LineTo(310.777 + dx, 425.747 + dy));
        items.addItem(new CurveTo(310.873 + dx, 425.749 + dy, 311.666 + dx, 425.715 + dy, 311.678 + dx, 425.019 + dy));
        items.addItem(new CurveTo(311.683 + dx, 424.683 + dy, 311.471 + dx, 424.463 + dy, 311.161 + dx, 424.362 + dy));
        items.addItem(new CurveTo(310.325 + dx, 424.083 + dy, 310.352 + dx, 423.94 + dy, 310.367 + dx, 423.052 + dy));
        items.addItem(new LineTo(310.564 + dx, 411.51 + dy));
        // The closing curve runs from x 310.564 to 312.194. Its first control point is nearly on
        // the start point, so the bend happens mostly near the end. The LineTo after it returns to
        // the contour's start.
        items.addItem(new CurveTo(310.568 + dx, 411.27 + dy, 310.385 + dx, 409.371 + dy, 312.194 + dx, 408.874 + dy));
        items.addItem(new LineTo(312.218 + dx, 407.458 + dy));
        // Paints the fifth group.
        items.addItem(new FillPath());
        // Sixth group. Unlike the earlier contours, this one begins with a LineTo straight left,
        // from x 328.601 to 322.146, before any curve.
        items.addItem(new MoveTo(328.601 + dx, 408.098 + dy));
        items.addItem(new LineTo(322.146 + dx, 407.988 + dy));
        items.addItem(new CurveTo(321.978 + dx, 407.985 + dy, 321.377 + dx, 408.023 + dy, 321.366 + dx, 408.719 + dy));
        items.addItem(new CurveTo(321.36 + dx, 409.055 + dy, 321.572 + dx, 409.274 + dy, 321.882 + dx, 409.375 + dy));
        items.addItem(new CurveTo(322.718 + dx, 409.654 + dy, 322.691 + dx, 409.797 + dy, 322.676 + dx, 410.685 + dy));
        items.addItem(new LineTo(322.461 + dx, 423.259 + dy));
        items.addItem(new CurveTo(322.446 + dx, 424.147 + dy, 322.467 + dx, 424.291 + dy, 321.623 + dx, 424.541 + dy));
        items.addItem(new CurveTo(321.31 + dx, 424.632 + dy, 321.09 + dx, 424.844 + dy, 321.084 + dx, 425.18 + dy));
        items.addItem(new CurveTo(321.072 + dx, 425.876 + dy, 321.671 + dx, 425.934 + dy, 321.839 + dx, 425.937 + dy));
        // Long straight run back to x 328.294. The LineTo after it drops to the starting y of
        // 408.098, closing the contour with two straight segments.
        items.addItem(new LineTo(328.294 + dx, 426.047 + dy));
        items.addItem(new LineTo(328.601 + dx, 408.098 + dy));
        // Second contour of the sixth group. It uses curves out to x 337.4, with two inner notches
        // where the path steps between y 416.7 and 418.1.
        items.addItem(new MoveTo(329.374 + dx, 426.065 + dy));
        items.addItem(new LineTo(330.118 + dx, 426.078 + dy));
        items.addItem(new CurveTo(331.63 + dx, 426.104 + dy, 333.166 + dx, 426.106 + dy, 334.569 + dx, 425.458 + dy));
        items.addItem(new CurveTo(336.069 + dx, 424.74 + dy, 336.955 + dx, 423.507 + dy, 336.984 + dx, 421.803 + dy));
        items.addItem(new CurveTo(337.029 + dx, 419.163 + dy, 334.842 + dx, 417.902 + dy, 332.521 + dx, 417.502 + dy));
        // Another tiny segment (x +0.001, y -0.048), like the one in the third group. It sets the
        // exact start of the next curve.
        items.addItem(new LineTo(332.522 + dx, 417.454 + dy));
        items.addItem(new CurveTo(335.193 + dx, 417.068 + dy, 337.324 + dx, 415.928 + dy, 337.375 + dx, 412.929 + dy));
        items.addItem(new CurveTo(337.405 + dx, 411.225 + dy, 336.684 + dx, 409.868 + dy, 335.186 + dx, 409.003 + dy));
        items.addItem(new CurveTo(333.665 + dx, 408.113 + dy, 332.152 + dx, 408.159 + dy, 330.449 + dx, 408.13 + dy));
        // Two straight steps: first left along y 408.1, then up to y 409.508. The inner side of
        // the contour then begins with a curve.
        items.addItem(new LineTo(329.681 + dx, 408.117 + dy));
        items.addItem(new LineTo(329.657 + dx, 409.508 + dy));
        items.addItem(new CurveTo(331.263 + dx, 409.608 + dy, 331.44 + dx, 410.523 + dy, 331.425 + dx, 411.387 + dy));
        items.addItem(new LineTo(331.372 + dx, 414.482 + dy));
        items.addItem(new CurveTo(331.353 + dx, 415.586 + dy, 331.072 + dx, 416.613 + dy, 329.534 + dx, 416.707 + dy));
        items.addItem(new LineTo(329.51 + dx, 418.099 + dy));
        items.addItem(new CurveTo(331.259 + dx, 418.273 + dy, 331.29 + dx, 419.306 + dy, 331.275 + dx, 420.193 + dy));
        items.addItem(new LineTo(331.234 + dx, 422.593 + dy));
        items.addItem(new CurveTo(331.216 + dx, 423.601 + dy, 330.84 + dx, 424.554 + dy, 329.398 + dx, 424.674 + dy));
        items.addItem(new LineTo(329.374 + dx, 426.065 + dy));
        // Paints the sixth group's two contours.
        items.addItem(new FillPath());
        // Seventh group. It starts with the straight bottom edge, from x 346.79 left to 340.455,
        // then follows the same profile as the earlier upright contours.
        items.addItem(new MoveTo(346.79 + dx, 408.409 + dy));
        items.addItem(new LineTo(340.455 + dx, 408.301 + dy));
        items.addItem(new CurveTo(340.359 + dx, 408.299 + dy, 339.566 + dx, 408.334 + dy, 339.555 + dx, 409.03 + dy));
        items.addItem(new CurveTo(339.549 + dx, 409.366 + dy, 339.761 + dx, 409.585 + dy, 340.071 + dx, 409.687 + dy));
        items.addItem(new CurveTo(340.907 + dx, 409.965 + dy, 340.88 + dx, 410.109 + dy, 340.865 + dx, 410.996 + dy));
        items.addItem(new LineTo(340.65 + dx, 423.57 + dy));
        items.addItem(new CurveTo(340.635 + dx, 424.458 + dy, 340.657 + dx, 424.603 + dy, 339.812 + dx, 424.852 + dy));
        items.addItem(new CurveTo(339.499 + dx, 424.943 + dy, 339.279 + dx, 425.155 + dy, 339.273 + dx, 425.491 + dy));
        items.addItem(new CurveTo(339.261 + dx, 426.187 + dy, 340.052 + dx, 426.248 + dy, 340.148 + dx, 426.25 + dy));
        items.addItem(new LineTo(346.939 + dx, 426.366 + dy));
        items.addItem(new CurveTo(347.035 + dx, 426.368 + dy, 347.828 + dx, 426.333 + dy, 347.84 + dx, 425.637 + dy));
        items.addItem(new CurveTo(347.845 + dx, 425.301 + dy, 347.633 + dx, 425.082 + dy, 347.323 + dx, 424.98 + dy));
        items.addItem(new CurveTo(346.488 + dx, 424.702 + dy, 346.514 + dx, 424.559 + dy, 346.529 + dx, 423.671 + dy));
        items.addItem(new LineTo(346.79 + dx, 408.409 + dy));
        // Second contour of the seventh group, closed by a corner made of two straight segments.
        // These are the LineTo to (352.933, 408.514) and the LineTo back along y 408.4.
        items.addItem(new MoveTo(347.846 + dx, 409.82 + dy));
        items.addItem(new CurveTo(349.785 + dx, 410.117 + dy, 350.86 + dx, 411.815 + dy, 351.326 + dx, 414.056 + dy));
        items.addItem(new CurveTo(351.437 + dx, 414.586 + dy, 351.722 + dx, 414.734 + dy, 352.226 + dx, 414.743 + dy));
        items.addItem(new CurveTo(352.778 + dx, 414.752 + dy, 352.834 + dx, 414.297 + dy, 352.842 + dx, 413.841 + dy));
        items.addItem(new LineTo(352.933 + dx, 408.514 + dy));
        // Runs left along the bottom edge to x 347.87. The next LineTo climbs 1.392 in y to close
        // at the start point.
        items.addItem(new LineTo(347.87 + dx, 408.428 + dy));
        items.addItem(new LineTo(347.846 + dx, 409.82 + dy));
        // Paints the seventh group.
        items.addItem(new FillPath());
        // Eighth group, which holds a single contour. It has the same upright profile as the first
        // contour, with its points about 133 units to the right.
        items.addItem(new MoveTo(361.19 + dx, 411.344 + dy));
        items.addItem(new CurveTo(361.205 + dx, 410.456 + dy, 361.183 + dx, 410.312 + dy, 362.027 + dx, 410.062 + dy));
        items.addItem(new CurveTo(362.341 + dx, 409.971 + dy, 362.561 + dx, 409.759 + dy, 362.566 + dx, 409.423 + dy));
        items.addItem(new CurveTo(362.578 + dx, 408.727 + dy, 361.787 + dx, 408.666 + dy, 361.691 + dx, 408.664 + dy));
        items.addItem(new LineTo(354.901 + dx, 408.548 + dy));
        items.addItem(new CurveTo(354.805 + dx, 408.547 + dy, 354.012 + dx, 408.581 + dy, 354.0 + dx, 409.277 + dy));
        items.addItem(new CurveTo(353.994 + dx, 409.613 + dy, 354.206 + dx, 409.832 + dy, 354.517 + dx, 409.934 + dy));
        items.addItem(new CurveTo(355.352 + dx, 410.212 + dy, 355.326 + dx, 410.356 + dy, 355.31 + dx, 411.243 + dy));
        items.addItem(new LineTo(355.096 + dx, 423.817 + dy));
        items.addItem(new CurveTo(355.081 + dx, 424.705 + dy, 355.102 + dx, 424.85 + dy, 354.258 + dx, 425.099 + dy));
        items.addItem(new CurveTo(353.944 + dx, 425.19 + dy, 353.724 + dx, 425.402 + dy, 353.719 + dx, 425.738 + dy));
        items.addItem(new CurveTo(353.707 + dx, 426.434 + dy, 354.498 + dx, 426.495 + dy, 354.594 + dx, 426.497 + dy));
        items.addItem(new LineTo(361.385 + dx, 426.613 + dy));
        items.addItem(new CurveTo(361.481 + dx, 426.615 + dy, 362.273 + dx, 426.58 + dy, 362.285 + dx, 425.884 + dy));
        items.addItem(new CurveTo(362.291 + dx, 425.549 + dy, 362.079 + dx, 425.329 + dy, 361.768 + dx, 425.228 + dy));
        items.addItem(new CurveTo(360.933 + dx, 424.949 + dy, 360.959 + dx, 424.806 + dy, 360.975 + dx, 423.918 + dy));
        items.addItem(new LineTo(361.19 + dx, 411.344 + dy));
        // Paints the eighth group, which has only this one contour.
        items.addItem(new FillPath());
        // Ninth group, made of three contours. This one is built from curves that reach up to y
        // 427.26 and end with a LineTo back to (372.728, 427.167).
        items.addItem(new MoveTo(372.728 + dx, 427.167 + dy));
        items.addItem(new CurveTo(373.617 + dx, 427.159 + dy, 375.48 + dx, 426.254 + dy, 376.104 + dx, 426.265 + dy));
        items.addItem(new CurveTo(376.464 + dx, 426.271 + dy, 376.606 + dx, 426.417 + dy, 376.744 + dx, 426.732 + dy));
        items.addItem(new CurveTo(376.883 + dx, 427.046 + dy, 377.048 + dx, 427.241 + dy, 377.384 + dx, 427.247 + dy));
        items.addItem(new CurveTo(378.152 + dx, 427.26 + dy, 378.164 + dx, 426.516 + dy, 378.166 + dx, 426.396 + dy));
        items.addItem(new LineTo(378.262 + dx, 420.829 + dy));
        items.addItem(new CurveTo(378.263 + dx, 420.709 + dy, 378.276 + dx, 419.965 + dy, 377.508 + dx, 419.952 + dy));
        items.addItem(new CurveTo(377.004 + dx, 419.944 + dy, 376.71 + dx, 420.346 + dy, 376.606 + dx, 420.801 + dy));
        items.addItem(new CurveTo(376.165 + dx, 422.737 + dy, 374.994 + dx, 425.214 + dy, 372.752 + dx, 425.775 + dy));
        items.addItem(new LineTo(372.728 + dx, 427.167 + dy));
        // Unlike most contours here, this one is closed by a curve rather than a line. The final
        // CurveTo ends exactly at (377.68, 414.146), its own start point.
        items.addItem(new MoveTo(377.68 + dx, 414.146 + dy));
        items.addItem(new CurveTo(378.135 + dx, 414.154 + dy, 378.406 + dx, 413.775 + dy, 378.413 + dx, 413.343 + dy));
        items.addItem(new CurveTo(378.399 + dx, 411.374 + dy, 375.545 + dx, 408.445 + dy, 373.047 + dx, 408.499 + dy));
        items.addItem(new LineTo(373.024 + dx, 409.89 + dy));
        items.addItem(new CurveTo(374.865 + dx, 410.33 + dy, 376.403 + dx, 411.58 + dy, 376.901 + dx, 413.365 + dy));
        items.addItem(new CurveTo(377.038 + dx, 413.775 + dy, 377.176 + dx, 414.138 + dy, 377.68 + dx, 414.146 + dy));
        // Third contour of the ninth group. Two long curves sweep left to about x 364 and back up
        // to y 427.149. A straight inner side between y 412.1 and 423.5 then closes it.
        items.addItem(new MoveTo(371.968 + dx, 408.48 + dy));
        items.addItem(new CurveTo(366.687 + dx, 408.486 + dy, 364.123 + dx, 412.451 + dy, 364.039 + dx, 417.37 + dy));
        items.addItem(new CurveTo(363.944 + dx, 422.913 + dy, 366.996 + dx, 426.901 + dy, 371.649 + dx, 427.149 + dy));
        items.addItem(new LineTo(371.672 + dx, 425.757 + dy));
        items.addItem(new CurveTo(370.525 + dx, 425.497 + dy, 370.158 + dx, 424.507 + dy, 370.175 + dx, 423.499 + dy));
        items.addItem(new LineTo(370.369 + dx, 412.125 + dy));
        items.addItem(new CurveTo(370.387 + dx, 411.117 + dy, 370.787 + dx, 410.14 + dy, 371.944 + dx, 409.872 + dy));
        items.addItem(new LineTo(371.968 + dx, 408.48 + dy));
        // Paints the ninth group. It is the last group whose coordinates lie roughly between y 406
        // and 428 before translation; the groups after it sit roughly between y 382 and 403.
        items.addItem(new FillPath());
        // Tenth group. It is the first group in the lower band, and its first contour repeats the
        // opening profile of the method about 24.5 lower in y.
        items.addItem(new MoveTo(249.203 + dx, 398.003 + dy));
        items.addItem(new CurveTo(249.188 + dx, 398.89 + dy, 249.21 + dx, 399.035 + dy, 248.365 + dx, 399.284 + dy));
        items.addItem(new CurveTo(248.052 + dx, 399.375 + dy, 247.832 + dx, 399.587 + dy, 247.826 + dx, 399.923 + dy));
        items.addItem(new CurveTo(247.815 + dx, 400.619 + dy, 248.606 + dx, 400.681 + dy, 248.702 + dx, 400.682 + dy));
        items.addItem(new LineTo(255.037 + dx, 400.79 + dy));
        items.addItem(new LineTo(255.297 + dx, 385.529 + dy));
        items.addItem(new CurveTo(255.313 + dx, 384.641 + dy, 255.291 + dx, 384.497 + dy, 256.135 + dx, 384.247 + dy));
        items.addItem(new CurveTo(256.449 + dx, 384.157 + dy, 256.669 + dx, 383.944 + dy, 256.674 + dx, 383.608 + dy));
        items.addItem(new CurveTo(256.686 + dx, 382.913 + dy, 255.895 + dx, 382.851 + dy, 255.799 + dx, 382.849 + dy));
        items.addItem(new LineTo(249.008 + dx, 382.733 + dy));
        items.addItem(new CurveTo(248.912 + dx, 382.732 + dy, 248.12 + dx, 382.766 + dy, 248.108 + dx, 383.462 + dy));
        items.addItem(new CurveTo(248.102 + dx, 383.798 + dy, 248.314 + dx, 384.018 + dy, 248.625 + dx, 384.119 + dy));
        items.addItem(new CurveTo(249.46 + dx, 384.397 + dy, 249.434 + dx, 384.541 + dy, 249.418 + dx, 385.429 + dy));
        items.addItem(new LineTo(249.203 + dx, 398.003 + dy));
        // Second contour of the tenth group. Its points repeat the long contour of the third
        // group, shifted by about -11.32 in x and -24.2 in y.
        items.addItem(new MoveTo(256.116 + dx, 400.809 + dy));
        items.addItem(new LineTo(256.236 + dx, 400.811 + dy));
        items.addItem(new CurveTo(257.796 + dx, 400.838 + dy, 259.427 + dx, 400.913 + dy, 260.879 + dx, 400.242 + dy));
        items.addItem(new CurveTo(262.5 + dx, 399.478 + dy, 263.338 + dx, 398.172 + dy, 263.393 + dx, 396.349 + dy));
        items.addItem(new CurveTo(263.489 + dx, 393.59 + dy, 261.685 + dx, 392.359 + dy, 259.248 + dx, 391.741 + dy));
        // This zero-length step in x (259.248 to 259.248) moves only -0.048 in y. The next curve
        // starts exactly there.
        items.addItem(new LineTo(259.248 + dx, 391.693 + dy));
        items.addItem(new CurveTo(261.389 + dx, 391.418 + dy, 263.44 + dx, 390.829 + dy, 263.531 + dx, 388.286 + dy));
        items.addItem(new LineTo(263.567 + dx, 386.174 + dy));
        items.addItem(new CurveTo(263.571 + dx, 385.958 + dy, 263.507 + dx, 385.477 + dy, 263.819 + dx, 385.483 + dy));
        items.addItem(new CurveTo(264.203 + dx, 385.489 + dy, 264.263 + dx, 386.186 + dy, 264.839 + dx, 386.196 + dy));
        items.addItem(new CurveTo(265.151 + dx, 386.202 + dy, 265.541 + dx, 385.848 + dy, 265.547 + dx, 385.512 + dy));
        items.addItem(new CurveTo(265.559 + dx, 384.816 + dy, 264.782 + dx, 383.915 + dy, 264.261 + dx, 383.498 + dy));
        items.addItem(new CurveTo(263.457 + dx, 382.812 + dy, 262.596 + dx, 382.605 + dy, 261.564 + dx, 382.588 + dy));
        items.addItem(new CurveTo(260.533 + dx, 382.57 + dy, 259.592 + dx, 382.818 + dy, 258.836 + dx, 383.549 + dy));
        items.addItem(new CurveTo(257.981 + dx, 384.399 + dy, 257.843 + dx, 385.453 + dy, 257.824 + dx, 386.58 + dy));
        items.addItem(new LineTo(257.796 + dx, 388.212 + dy));
        items.addItem(new CurveTo(257.777 + dx, 389.316 + dy, 257.73 + dx, 390.659 + dy, 256.288 + dx, 390.779 + dy));
        items.addItem(new LineTo(256.264 + dx, 392.194 + dy));
        items.addItem(new CurveTo(257.557 + dx, 392.336 + dy, 257.712 + dx, 393.131 + dy, 257.692 + dx, 394.307 + dy));
        items.addItem(new LineTo(257.642 + dx, 397.211 + dy));
        items.addItem(new CurveTo(257.622 + dx, 398.41 + dy, 257.348 + dx, 398.982 + dy, 256.141 + dx, 399.393 + dy));
        items.addItem(new LineTo(256.116 + dx, 400.809 + dy));
        // Paints the tenth group's two contours.
        items.addItem(new FillPath());
        // Two local offsets that only the next group uses. They are subtracted from each literal
        // before dx and dy are added. The first point becomes 281.528 - 14.695 + dx = 266.833 + dx
        // and 401.244 - 0.5 + dy = 400.744 + dy. Later groups do not use them.
        double shiftX = 14.695;
        double shiftY = 0.5;
        // First of four contours in the eleventh group. This one is closed by straight lines and a
        // final curve that ends exactly on its MoveTo point. The same shiftX and shiftY appear in
        // every coordinate, so the whole group moves as one.
        items.addItem(new MoveTo(281.528 - shiftX + dx, 401.244 - shiftY + dy));
        items.addItem(new LineTo(287.863 - shiftX + dx, 401.352 - shiftY + dy));
        items.addItem(new LineTo(288.17 - shiftX + dx, 383.403 - shiftY + dy));
        items.addItem(new LineTo(281.835 - shiftX + dx, 383.295 - shiftY + dy));
        // Each of the three pairs subtracts the same offsets. With dx = dy = 0, the end point
        // becomes (280.934 - 14.695, 384.024 - 0.5) = (266.239, 383.524).
        items.addItem(new CurveTo(281.739 - shiftX + dx, 383.293 - shiftY + dy, 280.946 - shiftX + dx, 383.328 - shiftY + dy, 280.934 - shiftX + dx, 384.024 - shiftY + dy));
        items.addItem(new CurveTo(280.929 - shiftX + dx, 384.359 - shiftY + dy, 281.141 - shiftX + dx, 384.579 - shiftY + dy, 281.451 - shiftX + dx, 384.681 - shiftY + dy));
        items.addItem(new CurveTo(282.287 - shiftX + dx, 384.959 - shiftY + dy, 282.26 - shiftX + dx, 385.102 - shiftY + dy, 282.245 - shiftX + dx, 385.99 - shiftY + dy));
        items.addItem(new LineTo(282.03 - shiftX + dx, 398.564 - shiftY + dy));
        items.addItem(new CurveTo(282.015 - shiftX + dx, 399.452 - shiftY + dy, 282.036 - shiftX + dx, 399.596 - shiftY + dy, 281.192 - shiftX + dx, 399.846 - shiftY + dy));
        items.addItem(new CurveTo(280.878 - shiftX + dx, 399.936 - shiftY + dy, 280.659 - shiftX + dx, 400.149 - shiftY + dy, 280.653 - shiftX + dx, 400.485 - shiftY + dy));
        items.addItem(new CurveTo(280.641 - shiftX + dx, 401.181 - shiftY + dy, 281.432 - shiftX + dx, 401.242 - shiftY + dy, 281.528 - shiftX + dx, 401.244 - shiftY + dy));
        // Second contour of the eleventh group, placed along the top at y about 401.4 before the
        // shift.
        items.addItem(new MoveTo(288.943 - shiftX + dx, 401.37 - shiftY + dy));
        items.addItem(new LineTo(294.294 - shiftX + dx, 401.462 - shiftY + dy));
        items.addItem(new LineTo(294.377 - shiftX + dx, 396.591 - shiftY + dy));
        items.addItem(new CurveTo(294.379 - shiftX + dx, 396.471 - shiftY + dy, 294.363 - shiftX + dx, 396.014 - shiftY + dy, 293.643 - shiftX + dx, 396.002 - shiftY + dy));
        items.addItem(new CurveTo(293.235 - shiftX + dx, 395.995 - shiftY + dy, 293.111 - shiftX + dx, 396.233 - shiftY + dy, 292.985 - shiftX + dx, 396.591 - shiftY + dy));
        items.addItem(new CurveTo(292.328 - shiftX + dx, 398.524 - shiftY + dy, 291.084 - shiftX + dx, 399.679 - shiftY + dy, 288.967 - shiftX + dx, 399.979 - shiftY + dy));
        items.addItem(new LineTo(288.943 - shiftX + dx, 401.37 - shiftY + dy));
        // Third contour of the eleventh group. It is closed by two straight lines along the bottom
        // and back up, from (294.769, 383.516) to (289.25, 383.422) and then up to its start.
        items.addItem(new MoveTo(289.226 - shiftX + dx, 384.813 - shiftY + dy));
        items.addItem(new CurveTo(291.165 - shiftX + dx, 385.086 - shiftY + dy, 292.631 - shiftX + dx, 386.432 - shiftY + dy, 293.246 - shiftX + dx, 388.362 - shiftY + dy));
        items.addItem(new CurveTo(293.408 - shiftX + dx, 388.725 - shiftY + dy, 293.545 - shiftX + dx, 389.112 - shiftY + dy, 293.977 - shiftX + dx, 389.119 - shiftY + dy));
        items.addItem(new CurveTo(294.745 - shiftX + dx, 389.132 - shiftY + dy, 294.685 - shiftX + dx, 388.411 - shiftY + dy, 294.687 - shiftX + dx, 388.315 - shiftY + dy));
        items.addItem(new LineTo(294.769 - shiftX + dx, 383.516 - shiftY + dy));
        items.addItem(new LineTo(289.25 - shiftX + dx, 383.422 - shiftY + dy));
        items.addItem(new LineTo(289.226 - shiftX + dx, 384.813 - shiftY + dy));
        // Fourth contour of the eleventh group, placed mid-height between y about 389 and 396.3
        // before the shift.
        items.addItem(new MoveTo(289.08 - shiftX + dx, 393.356 - shiftY + dy));
        items.addItem(new CurveTo(290.083 - shiftX + dx, 393.637 - shiftY + dy, 290.523 - shiftX + dx, 394.581 - shiftY + dy, 290.724 - shiftX + dx, 395.496 - shiftY + dy));
        items.addItem(new CurveTo(290.836 - shiftX + dx, 395.906 - shiftY + dy, 290.974 - shiftX + dx, 396.293 - shiftY + dy, 291.478 - shiftX + dx, 396.301 - shiftY + dy));
        items.addItem(new CurveTo(292.222 - shiftX + dx, 396.314 - shiftY + dy, 292.116 - shiftX + dx, 395.448 - shiftY + dy, 292.12 - shiftX + dx, 395.256 - shiftY + dy));
        items.addItem(new LineTo(292.208 - shiftX + dx, 390.073 - shiftY + dy));
        items.addItem(new CurveTo(292.212 - shiftX + dx, 389.881 - shiftY + dy, 292.346 - shiftX + dx, 389.019 - shiftY + dy, 291.602 - shiftX + dx, 389.006 - shiftY + dy));
        items.addItem(new CurveTo(291.099 - shiftX + dx, 388.998 - shiftY + dy, 290.948 - shiftX + dx, 389.379 - shiftY + dy, 290.821 - shiftX + dx, 389.785 - shiftY + dy));
        items.addItem(new CurveTo(290.59 - shiftX + dx, 390.693 - shiftY + dy, 290.118 - shiftX + dx, 391.621 - shiftY + dy, 289.105 - shiftX + dx, 391.868 - shiftY + dy));
        items.addItem(new LineTo(289.08 - shiftX + dx, 393.356 - shiftY + dy));
        // Paints all four contours of the eleventh group together.
        items.addItem(new FillPath());
        // Offsets for the twelfth group only, again subtracted. Because offsetX is negative,
        // subtracting it moves the shapes right: 273.916 - (-14.924) = 288.84. With offsetY at
        // 0.0, y is left as it is. Flipping the sign of offsetX would move this group 29.848 units
        // to the left of where it is now.
        double offsetX = -14.924;
        double offsetY = 0.0;
        // Twelfth group. The contour opens on its bottom edge and runs left first. Its closing
        // LineTo returns to (273.916, 383.159), which after the offset is (288.84 + dx, 383.159 +
        // dy).
        items.addItem(new MoveTo(273.916 + dx - offsetX, 383.159 + dy - offsetY));
        items.addItem(new LineTo(267.582 + dx - offsetX, 383.051 + dy - offsetY));
        items.addItem(new CurveTo(267.486 + dx - offsetX, 383.049 + dy - offsetY, 266.693 + dx - offsetX, 383.084 + dy - offsetY, 266.681 + dx - offsetX, 383.78 + dy - offsetY));
        items.addItem(new CurveTo(266.675 + dx - offsetX, 384.116 + dy - offsetY, 266.888 + dx - offsetX, 384.335 + dy - offsetY, 267.198 + dx - offsetX, 384.437 + dy - offsetY));
        items.addItem(new CurveTo(268.033 + dx - offsetX, 384.715 + dy - offsetY, 268.007 + dx - offsetX, 384.858 + dy - offsetY, 267.991 + dx - offsetX, 385.746 + dy - offsetY));
        items.addItem(new LineTo(267.777 + dx - offsetX, 398.32 + dy - offsetY));
        items.addItem(new CurveTo(267.761 + dx - offsetX, 399.208 + dy - offsetY, 267.783 + dx - offsetX, 399.352 + dy - offsetY, 266.939 + dx - offsetX, 399.602 + dy - offsetY));
        items.addItem(new CurveTo(266.625 + dx - offsetX, 399.693 + dy - offsetY, 266.405 + dx - offsetX, 399.905 + dy - offsetY, 266.4 + dx - offsetX, 400.241 + dy - offsetY));
        items.addItem(new CurveTo(266.388 + dx - offsetX, 400.937 + dy - offsetY, 267.179 + dx - offsetX, 400.998 + dy - offsetY, 267.275 + dx - offsetX, 401.0 + dy - offsetY));
        items.addItem(new LineTo(274.066 + dx - offsetX, 401.116 + dy - offsetY));
        items.addItem(new CurveTo(274.162 + dx - offsetX, 401.118 + dy - offsetY, 274.954 + dx - offsetX, 401.083 + dy - offsetY, 274.966 + dx - offsetX, 400.387 + dy - offsetY));
        items.addItem(new CurveTo(274.972 + dx - offsetX, 400.051 + dy - offsetY, 274.76 + dx - offsetX, 399.832 + dy - offsetY, 274.449 + dx - offsetX, 399.73 + dy - offsetY));
        items.addItem(new CurveTo(273.614 + dx - offsetX, 399.452 + dy - offsetY, 273.64 + dx - offsetX, 399.309 + dy - offsetY, 273.656 + dx - offsetX, 398.421 + dy - offsetY));
        items.addItem(new LineTo(273.916 + dx - offsetX, 383.159 + dy - offsetY));
        // Second contour of the twelfth group, closed by a straight bottom edge and a short rise
        // of 1.391 in y back to its start.
        items.addItem(new MoveTo(274.973 + dx - offsetX, 384.569 + dy - offsetY));
        items.addItem(new CurveTo(276.912 + dx - offsetX, 384.867 + dy - offsetY, 277.987 + dx - offsetX, 386.565 + dy - offsetY, 278.453 + dx - offsetX, 388.806 + dy - offsetY));
        items.addItem(new CurveTo(278.563 + dx - offsetX, 389.335 + dy - offsetY, 278.849 + dx - offsetX, 389.484 + dy - offsetY, 279.353 + dx - offsetX, 389.493 + dy - offsetY));
        items.addItem(new CurveTo(279.905 + dx - offsetX, 389.502 + dy - offsetY, 279.961 + dx - offsetX, 389.047 + dy - offsetY, 279.968 + dx - offsetX, 388.591 + dy - offsetY));
        items.addItem(new LineTo(280.059 + dx - offsetX, 383.264 + dy - offsetY));
        items.addItem(new LineTo(274.996 + dx - offsetX, 383.178 + dy - offsetY));
        items.addItem(new LineTo(274.973 + dx - offsetX, 384.569 + dy - offsetY));
        // Paints the twelfth group. The code after this line goes back to using only dx and dy.
        items.addItem(new FillPath());
        // Thirteenth group, which has four contours. Its points follow the same pattern as the
        // eleventh group's, before that group's shift. For example, (297.318, 401.514) here lines
        // up with (281.528, 401.244) there, displaced by about 15.79 in x and 0.27 in y.
        items.addItem(new MoveTo(297.318 + dx, 401.514 + dy));
        items.addItem(new LineTo(303.652 + dx, 401.622 + dy));
        items.addItem(new LineTo(303.959 + dx, 383.673 + dy));
        items.addItem(new LineTo(297.624 + dx, 383.565 + dy));
        items.addItem(new CurveTo(297.528 + dx, 383.563 + dy, 296.736 + dx, 383.598 + dy, 296.724 + dx, 384.294 + dy));
        items.addItem(new CurveTo(296.718 + dx, 384.63 + dy, 296.93 + dx, 384.849 + dy, 297.241 + dx, 384.951 + dy));
        items.addItem(new CurveTo(298.076 + dx, 385.229 + dy, 298.049 + dx, 385.372 + dy, 298.034 + dx, 386.26 + dy));
        items.addItem(new LineTo(297.819 + dx, 398.834 + dy));
        items.addItem(new CurveTo(297.804 + dx, 399.722 + dy, 297.826 + dx, 399.866 + dy, 296.981 + dx, 400.116 + dy));
        items.addItem(new CurveTo(296.668 + dx, 400.207 + dy, 296.448 + dx, 400.419 + dy, 296.442 + dx, 400.755 + dy));
        items.addItem(new CurveTo(296.431 + dx, 401.451 + dy, 297.222 + dx, 401.512 + dy, 297.318 + dx, 401.514 + dy));
        // Second contour of the thirteenth group, on the top edge.
        items.addItem(new MoveTo(304.732 + dx, 401.641 + dy));
        items.addItem(new LineTo(310.083 + dx, 401.732 + dy));
        items.addItem(new LineTo(310.167 + dx, 396.861 + dy));
        items.addItem(new CurveTo(310.169 + dx, 396.741 + dy, 310.152 + dx, 396.285 + dy, 309.433 + dx, 396.272 + dy));
        items.addItem(new CurveTo(309.025 + dx, 396.265 + dy, 308.901 + dx, 396.503 + dy, 308.774 + dx, 396.861 + dy));
        items.addItem(new CurveTo(308.117 + dx, 398.794 + dy, 306.873 + dx, 399.949 + dy, 304.756 + dx, 400.249 + dy));
        items.addItem(new LineTo(304.732 + dx, 401.641 + dy));
        // Third contour of the thirteenth group, on the bottom edge, closed by two straight
        // segments.
        items.addItem(new MoveTo(305.015 + dx, 385.083 + dy));
        items.addItem(new CurveTo(306.955 + dx, 385.357 + dy, 308.42 + dx, 386.702 + dy, 309.035 + dx, 388.633 + dy));
        items.addItem(new CurveTo(309.197 + dx, 388.995 + dy, 309.334 + dx, 389.382 + dy, 309.766 + dx, 389.389 + dy));
        items.addItem(new CurveTo(310.534 + dx, 389.402 + dy, 310.474 + dx, 388.681 + dy, 310.476 + dx, 388.585 + dy));
        items.addItem(new LineTo(310.558 + dx, 383.786 + dy));
        items.addItem(new LineTo(305.039 + dx, 383.692 + dy));
        items.addItem(new LineTo(305.015 + dx, 385.083 + dy));
        // Fourth contour of the thirteenth group, between y 389.3 and 396.6.
        items.addItem(new MoveTo(304.869 + dx, 393.626 + dy));
        items.addItem(new CurveTo(305.873 + dx, 393.907 + dy, 306.312 + dx, 394.851 + dy, 306.513 + dx, 395.766 + dy));
        items.addItem(new CurveTo(306.626 + dx, 396.176 + dy, 306.763 + dx, 396.563 + dy, 307.267 + dx, 396.571 + dy));
        items.addItem(new CurveTo(308.011 + dx, 396.584 + dy, 307.906 + dx, 395.718 + dy, 307.909 + dx, 395.526 + dy));
        items.addItem(new LineTo(307.998 + dx, 390.343 + dy));
        items.addItem(new CurveTo(308.001 + dx, 390.151 + dy, 308.136 + dx, 389.289 + dy, 307.392 + dx, 389.277 + dy));
        items.addItem(new CurveTo(306.888 + dx, 389.268 + dy, 306.737 + dx, 389.649 + dy, 306.61 + dx, 390.055 + dy));
        items.addItem(new CurveTo(306.379 + dx, 390.963 + dy, 305.907 + dx, 391.891 + dy, 304.895 + dx, 392.138 + dy));
        items.addItem(new LineTo(304.869 + dx, 393.626 + dy));
        // Paints the four contours of the thirteenth group.
        items.addItem(new FillPath());
        // Fourteenth group. This contour is mostly slanted straight lines with a few short curves.
        // Its run ends with a LineTo back to (317.362, 395.784).
        items.addItem(new MoveTo(317.362 + dx, 395.784 + dy));
        items.addItem(new LineTo(315.247 + dx, 387.539 + dy));
        items.addItem(new CurveTo(314.888 + dx, 386.069 + dy, 315.231 + dx, 385.666 + dy, 316.053 + dx, 385.32 + dy));
        items.addItem(new CurveTo(316.439 + dx, 385.159 + dy, 316.778 + dx, 385.021 + dy, 316.786 + dx, 384.541 + dy));
        items.addItem(new CurveTo(316.797 + dx, 383.869 + dy, 316.029 + dx, 383.88 + dy, 315.549 + dx, 383.872 + dy));
        items.addItem(new LineTo(312.79 + dx, 383.824 + dy));
        items.addItem(new CurveTo(312.31 + dx, 383.816 + dy, 311.446 + dx, 383.826 + dy, 311.434 + dx, 384.521 + dy));
        items.addItem(new CurveTo(311.424 + dx, 385.097 + dy, 311.832 + dx, 385.08 + dy, 312.356 + dx, 385.353 + dy));
        items.addItem(new CurveTo(312.855 + dx, 385.626 + dy, 313.493 + dx, 386.189 + dy, 313.92 + dx, 387.9 + dy));
        // Two points only 0.072 apart in x at nearly the same height, which gives the contour a
        // very narrow edge. The LineTo after them slants back down to the start.
        items.addItem(new LineTo(316.62 + dx, 398.484 + dy));
        items.addItem(new LineTo(316.692 + dx, 398.485 + dy));
        items.addItem(new LineTo(317.362 + dx, 395.784 + dy));
        // Second contour of the fourteenth group. It is made mostly of straight segments, so its
        // corners are sharp. Curves appear only near its bottom edge, around y 384 to 387.
        items.addItem(new MoveTo(320.053 + dx, 388.605 + dy));
        items.addItem(new LineTo(316.549 + dx, 388.545 + dy));
        items.addItem(new LineTo(316.862 + dx, 389.943 + dy));
        items.addItem(new LineTo(319.789 + dx, 389.993 + dy));
        items.addItem(new LineTo(317.184 + dx, 400.558 + dy));
        items.addItem(new LineTo(317.474 + dx, 401.859 + dy));
        items.addItem(new LineTo(322.777 + dx, 401.949 + dy));
        // A long slanted line that falls about 15.1 in y while moving about 3.9 in x. It then
        // gives way to the rounded bottom corners.
        items.addItem(new LineTo(326.636 + dx, 386.845 + dy));
        items.addItem(new CurveTo(326.791 + dx, 386.176 + dy, 326.823 + dx, 385.72 + dy, 327.5 + dx, 385.444 + dy));
        items.addItem(new CurveTo(327.838 + dx, 385.306 + dy, 328.105 + dx, 385.142 + dy, 328.112 + dx, 384.71 + dy));
        items.addItem(new CurveTo(328.124 + dx, 384.063 + dy, 327.259 + dx, 384.072 + dy, 326.803 + dx, 384.064 + dy));
        items.addItem(new LineTo(320.828 + dx, 383.962 + dy));
        items.addItem(new CurveTo(320.348 + dx, 383.954 + dy, 319.652 + dx, 383.99 + dy, 319.641 + dx, 384.614 + dy));
        items.addItem(new CurveTo(319.634 + dx, 384.998 + dy, 319.776 + dx, 385.12 + dy, 320.086 + dx, 385.293 + dy));
        items.addItem(new CurveTo(320.703 + dx, 385.664 + dy, 320.796 + dx, 385.833 + dy, 320.564 + dx, 386.766 + dy));
        items.addItem(new LineTo(320.053 + dx, 388.605 + dy));
        // Paints the fourteenth group.
        items.addItem(new FillPath());
        // Fifteenth group, which has three contours. This one is a long S-shaped band made from
        // curves between about y 383.9 and 402.5.
        items.addItem(new MoveTo(335.177 + dx, 401.129 + dy));
        items.addItem(new CurveTo(334.27 + dx, 400.802 + dy, 333.49 + dx, 400.116 + dy, 333.507 + dx, 399.133 + dy));
        items.addItem(new CurveTo(333.527 + dx, 397.957 + dy, 334.187 + dx, 397.248 + dy, 337.061 + dx, 396.193 + dy));
        items.addItem(new CurveTo(341.337 + dx, 394.634 + dy, 342.335 + dx, 392.395 + dy, 342.373 + dx, 390.187 + dy));
        items.addItem(new CurveTo(342.436 + dx, 386.468 + dy, 339.382 + dx, 383.991 + dy, 335.832 + dx, 383.858 + dy));
        items.addItem(new LineTo(335.808 + dx, 385.25 + dy));
        items.addItem(new CurveTo(336.954 + dx, 385.63 + dy, 337.929 + dx, 386.175 + dy, 337.954 + dx, 387.495 + dy));
        items.addItem(new CurveTo(337.976 + dx, 389.008 + dy, 336.19 + dx, 389.601 + dy, 335.03 + dx, 390.086 + dy));
        items.addItem(new CurveTo(331.984 + dx, 391.306 + dy, 329.154 + dx, 392.625 + dy, 329.089 + dx, 396.393 + dy));
        items.addItem(new CurveTo(329.027 + dx, 400.04 + dy, 331.628 + dx, 402.341 + dy, 335.153 + dx, 402.521 + dy));
        items.addItem(new LineTo(335.177 + dx, 401.129 + dy));
        // Second contour of the fifteenth group, near the top right, ending with a LineTo back to
        // (341.601, 397.447).
        items.addItem(new MoveTo(341.601 + dx, 397.447 + dy));
        items.addItem(new CurveTo(341.61 + dx, 396.895 + dy, 341.524 + dx, 396.293 + dy, 340.828 + dx, 396.281 + dy));
        items.addItem(new CurveTo(340.253 + dx, 396.271 + dy, 340.029 + dx, 396.724 + dy, 339.949 + dx, 397.202 + dy));
        items.addItem(new CurveTo(339.654 + dx, 398.974 + dy, 338.135 + dx, 400.772 + dy, 336.257 + dx, 401.148 + dy));
        items.addItem(new LineTo(336.233 + dx, 402.54 + dy));
        items.addItem(new CurveTo(337.745 + dx, 402.541 + dy, 339.368 + dx, 401.657 + dy, 339.632 + dx, 401.662 + dy));
        items.addItem(new CurveTo(340.256 + dx, 401.672 + dy, 340.193 + dx, 402.535 + dy, 340.817 + dx, 402.546 + dy));
        items.addItem(new CurveTo(341.561 + dx, 402.559 + dy, 341.527 + dx, 401.742 + dy, 341.53 + dx, 401.55 + dy));
        items.addItem(new LineTo(341.601 + dx, 397.447 + dy));
        // Third contour of the fifteenth group, near the bottom left. It mirrors the second
        // contour, with its end points around y 383.8 to 390.7.
        items.addItem(new MoveTo(329.207 + dx, 389.482 + dy));
        items.addItem(new CurveTo(329.199 + dx, 389.986 + dy, 329.283 + dx, 390.659 + dy, 329.955 + dx, 390.671 + dy));
        items.addItem(new CurveTo(330.435 + dx, 390.679 + dy, 330.777 + dx, 390.301 + dy, 330.856 + dx, 389.894 + dy));
        items.addItem(new CurveTo(331.225 + dx, 387.98 + dy, 332.609 + dx, 385.628 + dy, 334.728 + dx, 385.232 + dy));
        items.addItem(new LineTo(334.752 + dx, 383.84 + dy));
        items.addItem(new CurveTo(332.664 + dx, 383.852 + dy, 332.193 + dx, 384.684 + dy, 331.33 + dx, 384.67 + dy));
        items.addItem(new CurveTo(330.562 + dx, 384.656 + dy, 330.647 + dx, 383.866 + dy, 330.047 + dx, 383.856 + dy));
        items.addItem(new CurveTo(329.304 + dx, 383.843 + dy, 329.288 + dx, 384.731 + dy, 329.286 + dx, 384.851 + dy));
        items.addItem(new LineTo(329.207 + dx, 389.482 + dy));
        // Paints the three contours of the fifteenth group.
        items.addItem(new FillPath());
        // Sixteenth and final group. Its four contours follow the same pattern as the thirteenth
        // group's, displaced by about 47.6 in x and 0.8 in y.
        items.addItem(new MoveTo(344.926 + dx, 402.328 + dy));
        items.addItem(new LineTo(351.261 + dx, 402.437 + dy));
        items.addItem(new LineTo(351.567 + dx, 384.488 + dy));
        items.addItem(new LineTo(345.232 + dx, 384.379 + dy));
        items.addItem(new CurveTo(345.137 + dx, 384.378 + dy, 344.344 + dx, 384.412 + dy, 344.332 + dx, 385.108 + dy));
        items.addItem(new CurveTo(344.326 + dx, 385.444 + dy, 344.538 + dx, 385.664 + dy, 344.849 + dx, 385.765 + dy));
        items.addItem(new CurveTo(345.684 + dx, 386.043 + dy, 345.658 + dx, 386.187 + dy, 345.642 + dx, 387.075 + dy));
        items.addItem(new LineTo(345.428 + dx, 399.649 + dy));
        items.addItem(new CurveTo(345.413 + dx, 400.536 + dy, 345.434 + dx, 400.681 + dy, 344.59 + dx, 400.931 + dy));
        items.addItem(new CurveTo(344.276 + dx, 401.021 + dy, 344.056 + dx, 401.233 + dy, 344.051 + dx, 401.569 + dy));
        items.addItem(new CurveTo(344.039 + dx, 402.265 + dy, 344.83 + dx, 402.327 + dy, 344.926 + dx, 402.328 + dy));
        // Second contour of the final group, on the top edge.
        items.addItem(new MoveTo(352.341 + dx, 402.455 + dy));
        items.addItem(new LineTo(357.692 + dx, 402.547 + dy));
        items.addItem(new LineTo(357.775 + dx, 397.675 + dy));
        items.addItem(new CurveTo(357.777 + dx, 397.555 + dy, 357.761 + dx, 397.099 + dy, 357.041 + dx, 397.087 + dy));
        items.addItem(new CurveTo(356.633 + dx, 397.08 + dy, 356.509 + dx, 397.318 + dy, 356.383 + dx, 397.676 + dy));
        items.addItem(new CurveTo(355.726 + dx, 399.609 + dy, 354.482 + dx, 400.763 + dy, 352.364 + dx, 401.063 + dy));
        items.addItem(new LineTo(352.341 + dx, 402.455 + dy));
        // Third contour of the final group, on the bottom edge, closed by two straight segments.
        items.addItem(new MoveTo(352.623 + dx, 385.898 + dy));
        items.addItem(new CurveTo(354.563 + dx, 386.171 + dy, 356.028 + dx, 387.516 + dy, 356.643 + dx, 389.447 + dy));
        items.addItem(new CurveTo(356.805 + dx, 389.81 + dy, 356.943 + dx, 390.196 + dy, 357.375 + dx, 390.204 + dy));
        items.addItem(new CurveTo(358.142 + dx, 390.217 + dy, 358.083 + dx, 389.496 + dy, 358.084 + dx, 389.4 + dy));
        items.addItem(new LineTo(358.166 + dx, 384.6 + dy));
        items.addItem(new LineTo(352.647 + dx, 384.506 + dy));
        items.addItem(new LineTo(352.623 + dx, 385.898 + dy));
        // Fourth contour of the final group, placed mid-height.
        items.addItem(new MoveTo(352.478 + dx, 394.44 + dy));
        items.addItem(new CurveTo(353.481 + dx, 394.722 + dy, 353.921 + dx, 395.665 + dy, 354.121 + dx, 396.581 + dy));
        items.addItem(new CurveTo(354.234 + dx, 396.991 + dy, 354.371 + dx, 397.377 + dy, 354.875 + dx, 397.386 + dy));
        items.addItem(new CurveTo(355.619 + dx, 397.398 + dy, 355.514 + dx, 396.533 + dy, 355.517 + dx, 396.341 + dy));
        items.addItem(new LineTo(355.606 + dx, 391.158 + dy));
        items.addItem(new CurveTo(355.609 + dx, 390.966 + dy, 355.744 + dx, 390.104 + dy, 355.0 + dx, 390.091 + dy));
        items.addItem(new CurveTo(354.496 + dx, 390.082 + dy, 354.346 + dx, 390.464 + dy, 354.219 + dx, 390.87 + dy));
        items.addItem(new CurveTo(353.987 + dx, 391.778 + dy, 353.515 + dx, 392.706 + dy, 352.503 + dx, 392.953 + dy));
        items.addItem(new LineTo(352.478 + dx, 394.44 + dy));
        // Last item the method appends. It paints the four contours of the final group. Without
        // it, those contours would be left open at the end of the list, and any path added to the
        // list afterwards would be painted together with them.
        items.addItem(new FillPath());
    }

    /**
     * Forwards the list unchanged to addGlyphOutline5, with both translations set to zero. The
     * items appended are exactly what that method produces at its own literal coordinates. This
     * method does not call addGlyphOutline4, so it does not add the shapes defined above.
     */
    private static void addGlyphOutlineAtOrigin2(ItemList<PdfObject> items) {
        // Passes 0.0 and 0.0, so the position is not changed. Any change of placement has to be
        // made in the coordinates inside the called method.
        addGlyphOutline5(items, 0.0, 0.0);
    }
}
