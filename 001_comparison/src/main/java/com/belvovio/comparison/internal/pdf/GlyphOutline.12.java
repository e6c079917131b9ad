/*
 * Appends one fixed drawing of filled vector shapes to a caller-supplied list of PDF path
 * operators, moving every coordinate by a caller-chosen offset. The worker method appends 353
 * operators in a fixed order. Thirty-two MoveTo calls each open a subpath, and LineTo and CurveTo
 * calls extend it. Twelve FillPath operators each paint the subpaths gathered since the previous
 * fill. Items are only appended, so anything already in the list stays ahead of the new operators,
 * and the caller decides when the list is rendered. A second helper calls addGlyphPath2 with both
 * offsets set to zero.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;

/**
 * Builds filled vector outlines as sequences of path operators.
 */
final class GlyphOutline
{
    /**
     * Appends the outline paths, shifted by the given offset, to the operator list.
     */
    private static void addGlyphOutline3(final ItemList<PdfObject> items, final double dx, final double dy) {
        // First filled group, made of two subpaths that one FillPath paints together. Every x gets
        // dx and every y gets dy, control points included, so the drawing moves as a whole and is
        // never scaled. For example, dx = 10 and dy = -5 put this start point at (219.406,
        // 406.013). If items is null, this first addItem call throws NullPointerException before
        // anything is appended.
        items.addItem(new MoveTo(209.406 + dx, 411.013 + dy));
        // CurveTo takes six numbers: two control points, then the end point of a cubic Bézier that
        // starts at the current point. Before any offset, this curve runs from (209.406, 411.013)
        // to (217.334, 402.172). A Bézier stays inside the hull of its control points, so the
        // bulge is bounded by the numbers listed.
        items.addItem(new CurveTo(213.484 + dx, 411.131 + dy, 216.940 + dx, 408.358 + dy, 217.334 + dx, 402.172 + dy));
        items.addItem(new CurveTo(217.694 + dx, 396.537 + dy, 213.696 + dx, 393.132 + dy, 209.712 + dx, 393.064 + dy));
        // A short straight joint between curves. From (209.712, 393.064) to (209.689, 394.456), it
        // rises 1.392 in y and moves only 0.023 in x.
        items.addItem(new LineTo(209.689 + dx, 394.456 + dy));
        items.addItem(new CurveTo(211.149 + dx, 394.673 + dy, 211.198 + dx, 396.042 + dy, 211.182 + dx, 396.954 + dy));
        // The longest straight run of this subpath: y goes from 396.954 to 407.176, a span of
        // 10.222, while x shifts only 0.175.
        items.addItem(new LineTo(211.007 + dx, 407.176 + dy));
        items.addItem(new CurveTo(210.992 + dx, 408.088 + dy, 210.896 + dx, 409.454 + dy, 209.429 + dx, 409.621 + dy));
        // Returns exactly to the MoveTo point (209.406, 411.013), so the subpath closes explicitly
        // instead of leaving the fill operator to close it.
        items.addItem(new LineTo(209.406 + dx, 411.013 + dy));
        // A second MoveTo starts a new subpath without painting anything. The single FillPath
        // below fills it together with the first subpath, so where the two overlap or nest, that
        // operator's fill rule decides which areas are painted.
        items.addItem(new MoveTo(208.633 + dx, 393.046 + dy));
        // A nearly level bottom edge. x drops by 6.095 while y changes by only 0.104.
        items.addItem(new LineTo(202.538 + dx, 392.942 + dy));
        items.addItem(new CurveTo(202.010 + dx, 392.933 + dy, 201.409 + dx, 392.970 + dy, 201.397 + dx, 393.666 + dy));
        items.addItem(new CurveTo(201.391 + dx, 394.002 + dy, 201.604 + dx, 394.222 + dy, 201.914 + dx, 394.323 + dy));
        items.addItem(new CurveTo(202.749 + dx, 394.601 + dy, 202.723 + dx, 394.745 + dy, 202.708 + dx, 395.633 + dy));
        // The long side of this subpath, from y 395.633 to 408.207. The curves before and after it
        // bend the ends outward into short flares.
        items.addItem(new LineTo(202.493 + dx, 408.207 + dy));
        items.addItem(new CurveTo(202.487 + dx, 408.567 + dy, 202.523 + dx, 409.215 + dy, 202.065 + dx, 409.352 + dy));
        items.addItem(new CurveTo(201.582 + dx, 409.511 + dy, 201.125 + dx, 409.576 + dy, 201.115 + dx, 410.175 + dy));
        items.addItem(new CurveTo(201.104 + dx, 410.799 + dy, 201.703 + dx, 410.882 + dy, 202.183 + dx, 410.890 + dy));
        items.addItem(new LineTo(208.326 + dx, 410.995 + dy));
        // Ends back at (208.633, 393.046), the start of this subpath, closing it.
        items.addItem(new LineTo(208.633 + dx, 393.046 + dy));
        // Paints every subpath collected since the start of the method. In PDF a painting operator
        // also ends the current path, so the next MoveTo starts a fresh set. Dropping a FillPath
        // would merge two groups into one fill, and moving one would change which subpaths share a
        // fill.
        items.addItem(new FillPath());
        // Second filled group, with four subpaths. This outline has no closing LineTo. Its last
        // CurveTo ends at (219.700, 411.189), which is this start point, so the curve itself
        // closes the loop.
        items.addItem(new MoveTo(219.700 + dx, 411.189 + dy));
        // Top edge: x goes 219.700 to 226.035 while y rises 0.109. The near-level edges throughout
        // climb slowly as x grows.
        items.addItem(new LineTo(226.035 + dx, 411.298 + dy));
        items.addItem(new LineTo(226.342 + dx, 393.349 + dy));
        items.addItem(new LineTo(220.007 + dx, 393.241 + dy));
        items.addItem(new CurveTo(219.911 + dx, 393.239 + dy, 219.118 + dx, 393.273 + dy, 219.106 + dx, 393.969 + dy));
        items.addItem(new CurveTo(219.100 + dx, 394.305 + dy, 219.313 + dx, 394.525 + dy, 219.623 + dx, 394.626 + dy));
        items.addItem(new CurveTo(220.458 + dx, 394.904 + dy, 220.432 + dx, 395.048 + dy, 220.417 + dx, 395.936 + dy));
        items.addItem(new LineTo(220.202 + dx, 408.510 + dy));
        items.addItem(new CurveTo(220.187 + dx, 409.397 + dy, 220.208 + dx, 409.542 + dy, 219.364 + dx, 409.792 + dy));
        items.addItem(new CurveTo(219.050 + dx, 409.882 + dy, 218.831 + dx, 410.094 + dy, 218.825 + dx, 410.430 + dy));
        items.addItem(new CurveTo(218.813 + dx, 411.126 + dy, 219.604 + dx, 411.188 + dy, 219.700 + dx, 411.189 + dy));
        // Second subpath of this group. The whole group reappears in the eighth group, shifted by
        // about (105.49, 1.80). For example, 227.115 + 105.486 = 332.601 and 411.316 + 1.805 =
        // 413.121, the eighth group's matching MoveTo.
        items.addItem(new MoveTo(227.115 + dx, 411.316 + dy));
        items.addItem(new LineTo(232.466 + dx, 411.408 + dy));
        items.addItem(new LineTo(232.549 + dx, 406.536 + dy));
        // The control point y 406.416 is higher than the end point y 405.948, so the curve bulges
        // up before turning back toward the start.
        items.addItem(new CurveTo(232.551 + dx, 406.416 + dy, 232.535 + dx, 405.960 + dy, 231.815 + dx, 405.948 + dy));
        items.addItem(new CurveTo(231.407 + dx, 405.941 + dy, 231.283 + dx, 406.179 + dy, 231.157 + dx, 406.537 + dy));
        items.addItem(new CurveTo(230.500 + dx, 408.470 + dy, 229.256 + dx, 409.625 + dy, 227.138 + dx, 409.924 + dy));
        items.addItem(new LineTo(227.115 + dx, 411.316 + dy));
        // Third subpath. It starts and ends at (227.398, 394.759). The FillPath does not come
        // until after the fourth subpath, so all four share one fill.
        items.addItem(new MoveTo(227.398 + dx, 394.759 + dy));
        items.addItem(new CurveTo(229.337 + dx, 395.032 + dy, 230.802 + dx, 396.377 + dy, 231.417 + dx, 398.308 + dy));
        items.addItem(new CurveTo(231.579 + dx, 398.671 + dy, 231.717 + dx, 399.057 + dy, 232.149 + dx, 399.065 + dy));
        items.addItem(new CurveTo(232.917 + dx, 399.078 + dy, 232.857 + dx, 398.357 + dy, 232.858 + dx, 398.261 + dy));
        items.addItem(new LineTo(232.940 + dx, 393.461 + dy));
        items.addItem(new LineTo(227.421 + dx, 393.367 + dy));
        items.addItem(new LineTo(227.398 + dx, 394.759 + dy));
        // Fourth subpath. Its final LineTo goes from (227.277, 401.814) to (227.252, 403.301), a
        // rise of 1.487 that closes the curve chain back at the start.
        items.addItem(new MoveTo(227.252 + dx, 403.301 + dy));
        items.addItem(new CurveTo(228.255 + dx, 403.583 + dy, 228.695 + dx, 404.526 + dy, 228.895 + dx, 405.442 + dy));
        items.addItem(new CurveTo(229.008 + dx, 405.852 + dy, 229.146 + dx, 406.238 + dy, 229.650 + dx, 406.247 + dy));
        items.addItem(new CurveTo(230.393 + dx, 406.260 + dy, 230.288 + dx, 405.394 + dy, 230.292 + dx, 405.202 + dy));
        items.addItem(new LineTo(230.380 + dx, 400.019 + dy));
        items.addItem(new CurveTo(230.383 + dx, 399.827 + dy, 230.518 + dx, 398.965 + dy, 229.774 + dx, 398.952 + dy));
        items.addItem(new CurveTo(229.270 + dx, 398.944 + dy, 229.120 + dx, 399.325 + dy, 228.993 + dx, 399.731 + dy));
        items.addItem(new CurveTo(228.761 + dx, 400.639 + dy, 228.289 + dx, 401.567 + dy, 227.277 + dx, 401.814 + dy));
        items.addItem(new LineTo(227.252 + dx, 403.301 + dy));
        // Fills all four subpaths of the second group in one operation.
        items.addItem(new FillPath());
        // Third filled group, with two subpaths. This outline uses four curves to go from
        // (242.784, 411.584) down to (242.973, 400.498), then returns to its start through a line,
        // a curve and two more lines.
        items.addItem(new MoveTo(242.784 + dx, 411.584 + dy));
        items.addItem(new CurveTo(245.064 + dx, 411.623 + dy, 246.411 + dx, 411.406 + dy, 247.550 + dx, 410.778 + dy));
        items.addItem(new CurveTo(249.344 + dx, 409.752 + dy, 250.067 + dx, 408.180 + dy, 250.102 + dx, 406.165 + dy));
        items.addItem(new CurveTo(250.136 + dx, 404.149 + dy, 249.467 + dx, 402.553 + dy, 247.710 + dx, 401.467 + dy));
        items.addItem(new CurveTo(246.593 + dx, 400.800 + dy, 245.253 + dx, 400.537 + dy, 242.973 + dx, 400.498 + dy));
        items.addItem(new LineTo(242.950 + dx, 401.890 + dy));
        // The inner edge runs from (242.950, 401.890) to (244.334, 407.962), about 1.4 in from the
        // outer curves.
        items.addItem(new CurveTo(244.361 + dx, 402.178 + dy, 244.416 + dx, 403.163 + dy, 244.396 + dx, 404.339 + dy));
        items.addItem(new LineTo(244.334 + dx, 407.962 + dy));
        items.addItem(new CurveTo(244.316 + dx, 409.042 + dy, 244.083 + dx, 410.022 + dy, 242.808 + dx, 410.192 + dy));
        items.addItem(new LineTo(242.784 + dx, 411.584 + dy));
        // Second subpath of the third group. Its y values run from about 393.5 to 411.6, the same
        // band the other groups occupy.
        items.addItem(new MoveTo(235.871 + dx, 408.778 + dy));
        items.addItem(new CurveTo(235.856 + dx, 409.666 + dy, 235.878 + dx, 409.810 + dy, 235.033 + dx, 410.060 + dy));
        items.addItem(new CurveTo(234.720 + dx, 410.150 + dy, 234.500 + dx, 410.362 + dy, 234.494 + dx, 410.698 + dy));
        items.addItem(new CurveTo(234.482 + dx, 411.394 + dy, 235.273 + dx, 411.456 + dy, 235.369 + dx, 411.457 + dy));
        // Top edge, from x 235.369 to 241.704. It is followed by a long drop to y 396.304.
        items.addItem(new LineTo(241.704 + dx, 411.566 + dy));
        items.addItem(new LineTo(241.965 + dx, 396.304 + dy));
        items.addItem(new CurveTo(241.980 + dx, 395.417 + dy, 241.959 + dx, 395.272 + dy, 242.803 + dx, 395.022 + dy));
        items.addItem(new CurveTo(243.117 + dx, 394.932 + dy, 243.336 + dx, 394.720 + dy, 243.342 + dx, 394.384 + dy));
        items.addItem(new CurveTo(243.354 + dx, 393.688 + dy, 242.563 + dx, 393.626 + dy, 242.467 + dx, 393.625 + dy));
        // Bottom edge, about 6.8 wide. The rounded curve pairs at each end repeat with identical
        // offsets in many groups.
        items.addItem(new LineTo(235.676 + dx, 393.509 + dy));
        items.addItem(new CurveTo(235.580 + dx, 393.507 + dy, 234.787 + dx, 393.541 + dy, 234.775 + dx, 394.237 + dy));
        items.addItem(new CurveTo(234.770 + dx, 394.573 + dy, 234.982 + dx, 394.793 + dy, 235.292 + dx, 394.894 + dy));
        items.addItem(new CurveTo(236.128 + dx, 395.172 + dy, 236.101 + dx, 395.316 + dy, 236.086 + dx, 396.204 + dy));
        items.addItem(new LineTo(235.871 + dx, 408.778 + dy));
        // Fills the third group.
        items.addItem(new FillPath());
        // Fourth filled group, with two subpaths. The two LineTo calls near the top form a step
        // only 0.072 wide in x and 0.001 in y. That makes a nearly pointed tip before the outline
        // returns to the start.
        items.addItem(new MoveTo(256.878 + dx, 405.753 + dy));
        items.addItem(new LineTo(254.762 + dx, 397.508 + dy));
        items.addItem(new CurveTo(254.403 + dx, 396.037 + dy, 254.746 + dx, 395.635 + dy, 255.568 + dx, 395.289 + dy));
        items.addItem(new CurveTo(255.955 + dx, 395.128 + dy, 256.293 + dx, 394.989 + dy, 256.302 + dx, 394.509 + dy));
        items.addItem(new CurveTo(256.313 + dx, 393.838 + dy, 255.545 + dx, 393.848 + dy, 255.065 + dx, 393.840 + dy));
        items.addItem(new LineTo(252.305 + dx, 393.793 + dy));
        items.addItem(new CurveTo(251.825 + dx, 393.785 + dy, 250.961 + dx, 393.794 + dy, 250.949 + dx, 394.490 + dy));
        items.addItem(new CurveTo(250.939 + dx, 395.066 + dy, 251.348 + dx, 395.049 + dy, 251.871 + dx, 395.322 + dy));
        items.addItem(new CurveTo(252.370 + dx, 395.594 + dy, 253.009 + dx, 396.157 + dy, 253.436 + dx, 397.869 + dy));
        items.addItem(new LineTo(256.135 + dx, 408.452 + dy));
        items.addItem(new LineTo(256.207 + dx, 408.453 + dy));
        items.addItem(new LineTo(256.878 + dx, 405.753 + dy));
        // Mostly straight segments. The eleventh group repeats this group's contours shifted by
        // about (122.40, 2.09). For example, 381.972 - 259.568 = 122.404 and 400.668 - 398.574 =
        // 2.094.
        items.addItem(new MoveTo(259.568 + dx, 398.574 + dy));
        items.addItem(new LineTo(256.065 + dx, 398.514 + dy));
        items.addItem(new LineTo(256.377 + dx, 399.911 + dy));
        items.addItem(new LineTo(259.305 + dx, 399.961 + dy));
        items.addItem(new LineTo(256.700 + dx, 410.526 + dy));
        items.addItem(new LineTo(256.990 + dx, 411.827 + dy));
        items.addItem(new LineTo(262.293 + dx, 411.918 + dy));
        // A long diagonal from (262.293, 411.918) to (266.151, 396.814), spanning 3.858 in x and
        // 15.104 in y.
        items.addItem(new LineTo(266.151 + dx, 396.814 + dy));
        items.addItem(new CurveTo(266.307 + dx, 396.145 + dy, 266.339 + dx, 395.689 + dy, 267.015 + dx, 395.413 + dy));
        items.addItem(new CurveTo(267.354 + dx, 395.274 + dy, 267.621 + dx, 395.111 + dy, 267.628 + dx, 394.679 + dy));
        items.addItem(new CurveTo(267.639 + dx, 394.031 + dy, 266.775 + dx, 394.040 + dy, 266.319 + dx, 394.033 + dy));
        items.addItem(new LineTo(260.344 + dx, 393.930 + dy));
        items.addItem(new CurveTo(259.864 + dx, 393.922 + dy, 259.167 + dx, 393.958 + dy, 259.157 + dx, 394.582 + dy));
        items.addItem(new CurveTo(259.150 + dx, 394.966 + dy, 259.292 + dx, 395.089 + dy, 259.601 + dx, 395.262 + dy));
        items.addItem(new CurveTo(260.219 + dx, 395.633 + dy, 260.312 + dx, 395.802 + dy, 260.080 + dx, 396.734 + dy));
        items.addItem(new LineTo(259.568 + dx, 398.574 + dy));
        // Fills the fourth group.
        items.addItem(new FillPath());
        // Fifth filled group, with two subpaths. The first has the same rounded-end frame shape as
        // subpaths in the second, third and later groups, at its own position.
        items.addItem(new MoveTo(270.113 + dx, 409.363 + dy));
        items.addItem(new CurveTo(270.098 + dx, 410.251 + dy, 270.120 + dx, 410.396 + dy, 269.275 + dx, 410.645 + dy));
        items.addItem(new CurveTo(268.962 + dx, 410.736 + dy, 268.742 + dx, 410.948 + dy, 268.737 + dx, 411.284 + dy));
        items.addItem(new CurveTo(268.725 + dx, 411.980 + dy, 269.516 + dx, 412.042 + dy, 269.612 + dx, 412.043 + dy));
        items.addItem(new LineTo(275.947 + dx, 412.151 + dy));
        items.addItem(new LineTo(276.207 + dx, 396.890 + dy));
        items.addItem(new CurveTo(276.222 + dx, 396.002 + dy, 276.201 + dx, 395.858 + dy, 277.045 + dx, 395.608 + dy));
        items.addItem(new CurveTo(277.359 + dx, 395.518 + dy, 277.579 + dx, 395.305 + dy, 277.584 + dx, 394.969 + dy));
        items.addItem(new CurveTo(277.596 + dx, 394.274 + dy, 276.805 + dx, 394.212 + dy, 276.709 + dx, 394.210 + dy));
        items.addItem(new LineTo(269.918 + dx, 394.094 + dy));
        items.addItem(new CurveTo(269.822 + dx, 394.093 + dy, 269.030 + dx, 394.127 + dy, 269.018 + dx, 394.823 + dy));
        items.addItem(new CurveTo(269.012 + dx, 395.159 + dy, 269.224 + dx, 395.379 + dy, 269.535 + dx, 395.480 + dy));
        items.addItem(new CurveTo(270.370 + dx, 395.758 + dy, 270.344 + dx, 395.902 + dy, 270.328 + dx, 396.790 + dy));
        items.addItem(new LineTo(270.113 + dx, 409.363 + dy));
        // Second subpath of the fifth group. Its first LineTo moves only 0.12 in x, and a later
        // one drops only 0.048 in y, so these straight pieces are tiny joints between curves.
        items.addItem(new MoveTo(277.026 + dx, 412.170 + dy));
        items.addItem(new LineTo(277.146 + dx, 412.172 + dy));
        items.addItem(new CurveTo(278.706 + dx, 412.199 + dy, 280.337 + dx, 412.275 + dy, 281.789 + dx, 411.603 + dy));
        items.addItem(new CurveTo(283.410 + dx, 410.839 + dy, 284.248 + dx, 409.533 + dy, 284.303 + dx, 407.710 + dy));
        items.addItem(new CurveTo(284.399 + dx, 404.951 + dy, 282.595 + dx, 403.720 + dy, 280.158 + dx, 403.102 + dy));
        items.addItem(new LineTo(280.158 + dx, 403.054 + dy));
        // The curves here wiggle in x: 284.729, then 285.749, then 286.457, then back down to
        // 278.734. That traces a small hook before the outline returns left.
        items.addItem(new CurveTo(282.299 + dx, 402.779 + dy, 284.350 + dx, 402.190 + dy, 284.441 + dx, 399.647 + dy));
        items.addItem(new LineTo(284.477 + dx, 397.536 + dy));
        items.addItem(new CurveTo(284.481 + dx, 397.320 + dy, 284.417 + dx, 396.839 + dy, 284.729 + dx, 396.844 + dy));
        items.addItem(new CurveTo(285.113 + dx, 396.850 + dy, 285.173 + dx, 397.547 + dy, 285.749 + dx, 397.557 + dy));
        items.addItem(new CurveTo(286.061 + dx, 397.563 + dy, 286.451 + dx, 397.209 + dy, 286.457 + dx, 396.873 + dy));
        items.addItem(new CurveTo(286.469 + dx, 396.177 + dy, 285.692 + dx, 395.276 + dy, 285.171 + dx, 394.859 + dy));
        items.addItem(new CurveTo(284.367 + dx, 394.173 + dy, 283.506 + dx, 393.966 + dy, 282.474 + dx, 393.949 + dy));
        items.addItem(new CurveTo(281.442 + dx, 393.931 + dy, 280.502 + dx, 394.179 + dy, 279.746 + dx, 394.910 + dy));
        items.addItem(new CurveTo(278.891 + dx, 395.760 + dy, 278.753 + dx, 396.814 + dy, 278.734 + dx, 397.941 + dy));
        // A short straight section of 1.632 in y at x near 278.7, between two curve chains.
        items.addItem(new LineTo(278.706 + dx, 399.573 + dy));
        items.addItem(new CurveTo(278.687 + dx, 400.677 + dy, 278.640 + dx, 402.020 + dy, 277.198 + dx, 402.140 + dy));
        items.addItem(new LineTo(277.174 + dx, 403.556 + dy));
        items.addItem(new CurveTo(278.467 + dx, 403.698 + dy, 278.622 + dx, 404.492 + dy, 278.602 + dx, 405.668 + dy));
        items.addItem(new LineTo(278.552 + dx, 408.572 + dy));
        items.addItem(new CurveTo(278.531 + dx, 409.771 + dy, 278.258 + dx, 410.343 + dy, 277.051 + dx, 410.754 + dy));
        items.addItem(new LineTo(277.026 + dx, 412.170 + dy));
        // Fills the fifth group.
        items.addItem(new FillPath());
        // Sixth filled group, with three subpaths. The tenth group repeats it shifted by about
        // (70.93, 1.21): 362.332 - 291.400 = 70.932 and 413.629 - 412.416 = 1.213.
        items.addItem(new MoveTo(291.400 + dx, 412.416 + dy));
        items.addItem(new LineTo(297.279 + dx, 412.516 + dy));
        items.addItem(new LineTo(297.540 + dx, 397.255 + dy));
        items.addItem(new CurveTo(297.555 + dx, 396.367 + dy, 297.534 + dx, 396.223 + dy, 298.378 + dx, 395.973 + dy));
        items.addItem(new CurveTo(298.692 + dx, 395.883 + dy, 298.911 + dx, 395.670 + dy, 298.917 + dx, 395.334 + dy));
        items.addItem(new CurveTo(298.929 + dx, 394.638 + dy, 298.138 + dx, 394.577 + dy, 298.042 + dx, 394.575 + dy));
        items.addItem(new LineTo(291.251 + dx, 394.459 + dy));
        items.addItem(new CurveTo(291.155 + dx, 394.458 + dy, 290.362 + dx, 394.492 + dy, 290.350 + dx, 395.188 + dy));
        items.addItem(new CurveTo(290.345 + dx, 395.524 + dy, 290.557 + dx, 395.744 + dy, 290.867 + dx, 395.845 + dy));
        items.addItem(new CurveTo(291.703 + dx, 396.123 + dy, 291.676 + dx, 396.267 + dy, 291.661 + dx, 397.155 + dy));
        items.addItem(new LineTo(291.400 + dx, 412.416 + dy));
        // Second subpath of the sixth group. Three curves and two lines lead back to (301.910,
        // 407.003).
        items.addItem(new MoveTo(301.910 + dx, 407.003 + dy));
        items.addItem(new CurveTo(301.912 + dx, 406.907 + dy, 301.850 + dx, 406.306 + dy, 301.130 + dx, 406.293 + dy));
        items.addItem(new CurveTo(300.458 + dx, 406.282 + dy, 300.327 + dx, 406.904 + dy, 300.246 + dx, 407.431 + dy));
        items.addItem(new CurveTo(300.009 + dx, 408.699 + dy, 299.646 + dx, 410.277 + dy, 298.383 + dx, 411.143 + dy));
        items.addItem(new LineTo(298.359 + dx, 412.535 + dy));
        items.addItem(new LineTo(301.814 + dx, 412.594 + dy));
        items.addItem(new LineTo(301.910 + dx, 407.003 + dy));
        // Subpaths in a group need not run left to right. This one lies at x 286.865 to 290.344,
        // left of the first subpath, which starts at 291.400.
        items.addItem(new MoveTo(286.865 + dx, 412.338 + dy));
        items.addItem(new LineTo(290.320 + dx, 412.397 + dy));
        items.addItem(new LineTo(290.344 + dx, 411.006 + dy));
        items.addItem(new CurveTo(289.111 + dx, 410.097 + dy, 288.803 + dx, 408.507 + dy, 288.608 + dx, 407.232 + dy));
        items.addItem(new CurveTo(288.545 + dx, 406.702 + dy, 288.436 + dx, 406.077 + dy, 287.764 + dx, 406.065 + dy));
        items.addItem(new CurveTo(287.044 + dx, 406.053 + dy, 286.962 + dx, 406.651 + dy, 286.960 + dx, 406.747 + dy));
        items.addItem(new LineTo(286.865 + dx, 412.338 + dy));
        // Fills the sixth group.
        items.addItem(new FillPath());
        // Seventh filled group, with three subpaths. The first opens with a step only 0.047 wide,
        // then forms a closed loop of lines and curves.
        items.addItem(new MoveTo(305.422 + dx, 406.583 + dy));
        items.addItem(new LineTo(305.469 + dx, 406.584 + dy));
        items.addItem(new LineTo(306.881 + dx, 402.648 + dy));
        items.addItem(new LineTo(306.951 + dx, 398.520 + dy));
        items.addItem(new CurveTo(307.387 + dx, 395.527 + dy, 308.906 + dx, 396.490 + dy, 308.924 + dx, 395.458 + dy));
        items.addItem(new CurveTo(308.937 + dx, 394.714 + dy, 307.952 + dx, 394.745 + dy, 307.688 + dx, 394.741 + dy));
        items.addItem(new LineTo(304.953 + dx, 394.694 + dy));
        items.addItem(new CurveTo(304.689 + dx, 394.689 + dy, 303.706 + dx, 394.624 + dy, 303.693 + dx, 395.368 + dy));
        items.addItem(new CurveTo(303.675 + dx, 396.400 + dy, 305.227 + dx, 395.491 + dy, 305.560 + dx, 398.496 + dy));
        items.addItem(new LineTo(305.422 + dx, 406.583 + dy));
        // Second subpath, a frame whose long LineTo runs 12.573 in y with only 0.215 change in x,
        // with curve pairs rounding each end.
        items.addItem(new MoveTo(315.228 + dx, 412.823 + dy));
        items.addItem(new LineTo(321.563 + dx, 412.932 + dy));
        items.addItem(new CurveTo(321.659 + dx, 412.933 + dy, 322.452 + dx, 412.899 + dy, 322.464 + dx, 412.203 + dy));
        items.addItem(new CurveTo(322.469 + dx, 411.867 + dy, 322.257 + dx, 411.647 + dy, 321.947 + dx, 411.546 + dy));
        items.addItem(new CurveTo(321.111 + dx, 411.268 + dy, 321.138 + dx, 411.124 + dy, 321.153 + dx, 410.236 + dy));
        items.addItem(new LineTo(321.368 + dx, 397.663 + dy));
        items.addItem(new CurveTo(321.383 + dx, 396.775 + dy, 321.361 + dx, 396.630 + dy, 322.206 + dx, 396.381 + dy));
        items.addItem(new CurveTo(322.519 + dx, 396.290 + dy, 322.739 + dx, 396.078 + dy, 322.745 + dx, 395.742 + dy));
        items.addItem(new CurveTo(322.757 + dx, 395.046 + dy, 321.966 + dx, 394.984 + dy, 321.870 + dx, 394.983 + dy));
        items.addItem(new LineTo(315.079 + dx, 394.867 + dy));
        items.addItem(new CurveTo(314.983 + dx, 394.865 + dy, 314.190 + dx, 394.900 + dy, 314.178 + dx, 395.595 + dy));
        items.addItem(new CurveTo(314.172 + dx, 395.931 + dy, 314.385 + dx, 396.151 + dy, 314.695 + dx, 396.252 + dy));
        items.addItem(new CurveTo(315.530 + dx, 396.531 + dy, 315.504 + dx, 396.674 + dy, 315.489 + dx, 397.562 + dy));
        items.addItem(new LineTo(315.228 + dx, 412.823 + dy));
        // Third subpath, built mostly from LineTo. The two point pairs near x 313 and 314 each
        // step only 0.048 in x.
        items.addItem(new MoveTo(304.310 + dx, 412.637 + dy));
        items.addItem(new LineTo(310.405 + dx, 412.741 + dy));
        items.addItem(new LineTo(313.098 + dx, 405.418 + dy));
        items.addItem(new LineTo(313.146 + dx, 405.419 + dy));
        items.addItem(new LineTo(314.158 + dx, 409.421 + dy));
        items.addItem(new LineTo(314.206 + dx, 409.422 + dy));
        items.addItem(new LineTo(314.281 + dx, 405.054 + dy));
        items.addItem(new LineTo(311.408 + dx, 394.804 + dy));
        items.addItem(new LineTo(310.712 + dx, 394.792 + dy));
        // A long diagonal from (310.712, 394.792) to (305.443, 409.560), spanning 5.269 in x and
        // 14.768 in y.
        items.addItem(new LineTo(305.443 + dx, 409.560 + dy));
        items.addItem(new CurveTo(305.316 + dx, 409.918 + dy, 305.190 + dx, 410.276 + dy, 304.993 + dx, 410.584 + dy));
        items.addItem(new CurveTo(304.771 + dx, 410.941 + dy, 304.670 + dx, 411.227 + dy, 304.262 + dx, 411.244 + dy));
        items.addItem(new CurveTo(303.973 + dx, 411.263 + dy, 303.325 + dx, 411.300 + dy, 303.315 + dx, 411.876 + dy));
        items.addItem(new CurveTo(303.302 + dx, 412.620 + dy, 304.022 + dx, 412.632 + dy, 304.310 + dx, 412.637 + dy));
        // Fills the seventh group.
        items.addItem(new FillPath());
        // Eighth filled group, with four subpaths. Every point equals the matching point of the
        // second group plus about (105.49, 1.80). Because each y is about 1.8 higher here, the
        // rows climb as x grows.
        items.addItem(new MoveTo(325.187 + dx, 412.994 + dy));
        items.addItem(new LineTo(331.522 + dx, 413.102 + dy));
        items.addItem(new LineTo(331.828 + dx, 395.153 + dy));
        items.addItem(new LineTo(325.493 + dx, 395.045 + dy));
        items.addItem(new CurveTo(325.397 + dx, 395.043 + dy, 324.605 + dx, 395.078 + dy, 324.593 + dx, 395.774 + dy));
        items.addItem(new CurveTo(324.587 + dx, 396.110 + dy, 324.799 + dx, 396.329 + dy, 325.110 + dx, 396.431 + dy));
        items.addItem(new CurveTo(325.945 + dx, 396.709 + dy, 325.919 + dx, 396.853 + dy, 325.903 + dx, 397.741 + dy));
        items.addItem(new LineTo(325.689 + dx, 410.314 + dy));
        items.addItem(new CurveTo(325.673 + dx, 411.202 + dy, 325.695 + dx, 411.346 + dy, 324.850 + dx, 411.596 + dy));
        items.addItem(new CurveTo(324.537 + dx, 411.687 + dy, 324.317 + dx, 411.899 + dy, 324.311 + dx, 412.235 + dy));
        items.addItem(new CurveTo(324.300 + dx, 412.931 + dy, 325.091 + dx, 412.992 + dy, 325.187 + dx, 412.994 + dy));
        items.addItem(new MoveTo(332.601 + dx, 413.121 + dy));
        items.addItem(new LineTo(337.952 + dx, 413.212 + dy));
        // Matches the second group's point (232.549, 406.536) plus the same shift: 232.549 +
        // 105.487 = 338.036.
        items.addItem(new LineTo(338.036 + dx, 408.341 + dy));
        items.addItem(new CurveTo(338.038 + dx, 408.221 + dy, 338.022 + dx, 407.765 + dy, 337.302 + dx, 407.752 + dy));
        items.addItem(new CurveTo(336.894 + dx, 407.745 + dy, 336.770 + dx, 407.983 + dy, 336.644 + dx, 408.341 + dy));
        items.addItem(new CurveTo(335.986 + dx, 410.274 + dy, 334.743 + dx, 411.429 + dy, 332.625 + dx, 411.729 + dy));
        items.addItem(new LineTo(332.601 + dx, 413.121 + dy));
        items.addItem(new MoveTo(332.884 + dx, 396.564 + dy));
        items.addItem(new CurveTo(334.824 + dx, 396.837 + dy, 336.289 + dx, 398.182 + dy, 336.904 + dx, 400.113 + dy));
        items.addItem(new CurveTo(337.066 + dx, 400.475 + dy, 337.203 + dx, 400.862 + dy, 337.635 + dx, 400.869 + dy));
        items.addItem(new CurveTo(338.403 + dx, 400.882 + dy, 338.343 + dx, 400.161 + dy, 338.345 + dx, 400.065 + dy));
        items.addItem(new LineTo(338.427 + dx, 395.266 + dy));
        items.addItem(new LineTo(332.908 + dx, 395.172 + dy));
        items.addItem(new LineTo(332.884 + dx, 396.564 + dy));
        items.addItem(new MoveTo(332.738 + dx, 405.106 + dy));
        items.addItem(new CurveTo(333.742 + dx, 405.387 + dy, 334.182 + dx, 406.331 + dy, 334.382 + dx, 407.246 + dy));
        items.addItem(new CurveTo(334.495 + dx, 407.656 + dy, 334.632 + dx, 408.043 + dy, 335.136 + dx, 408.051 + dy));
        items.addItem(new CurveTo(335.880 + dx, 408.064 + dy, 335.775 + dx, 407.198 + dy, 335.778 + dx, 407.006 + dy));
        items.addItem(new LineTo(335.867 + dx, 401.823 + dy));
        items.addItem(new CurveTo(335.870 + dx, 401.631 + dy, 336.005 + dx, 400.769 + dy, 335.261 + dx, 400.757 + dy));
        items.addItem(new CurveTo(334.757 + dx, 400.748 + dy, 334.607 + dx, 401.130 + dy, 334.480 + dx, 401.535 + dy));
        items.addItem(new CurveTo(334.248 + dx, 402.444 + dy, 333.776 + dx, 403.372 + dy, 332.764 + dx, 403.618 + dy));
        items.addItem(new LineTo(332.738 + dx, 405.106 + dy));
        // Fills the eighth group.
        items.addItem(new FillPath());
        // Ninth filled group, with three subpaths. The first opens with a 0.048-wide step, like
        // the one at the start of the seventh group.
        items.addItem(new MoveTo(342.037 + dx, 408.770 + dy));
        items.addItem(new LineTo(342.085 + dx, 408.771 + dy));
        items.addItem(new LineTo(343.470 + dx, 406.394 + dy));
        items.addItem(new LineTo(343.593 + dx, 399.147 + dy));
        items.addItem(new CurveTo(344.029 + dx, 396.154 + dy, 345.548 + dx, 397.116 + dy, 345.566 + dx, 396.085 + dy));
        items.addItem(new CurveTo(345.579 + dx, 395.341 + dy, 344.594 + dx, 395.372 + dy, 344.330 + dx, 395.367 + dy));
        items.addItem(new LineTo(341.595 + dx, 395.321 + dy));
        items.addItem(new CurveTo(341.331 + dx, 395.316 + dy, 340.348 + dx, 395.251 + dy, 340.335 + dx, 395.995 + dy));
        items.addItem(new CurveTo(340.317 + dx, 397.027 + dy, 341.869 + dx, 396.117 + dy, 342.202 + dx, 399.123 + dy));
        items.addItem(new LineTo(342.037 + dx, 408.770 + dy));
        // Second subpath. The first curve has a control point at y 412.559, above both of its end
        // points, and the subpath closes back at (353.144, 409.128).
        items.addItem(new MoveTo(353.144 + dx, 409.128 + dy));
        items.addItem(new CurveTo(353.086 + dx, 412.559 + dy, 351.133 + dx, 411.613 + dy, 351.115 + dx, 412.717 + dy));
        items.addItem(new CurveTo(351.103 + dx, 413.389 + dy, 351.894 + dx, 413.451 + dy, 352.134 + dx, 413.455 + dy));
        items.addItem(new LineTo(355.397 + dx, 413.511 + dy));
        items.addItem(new CurveTo(355.637 + dx, 413.515 + dy, 356.430 + dx, 413.480 + dy, 356.442 + dx, 412.808 + dy));
        items.addItem(new CurveTo(356.461 + dx, 411.705 + dy, 354.477 + dx, 412.583 + dy, 354.536 + dx, 409.151 + dy));
        // A long straight side, from y 409.151 down to 403.320 at x near 354.6.
        items.addItem(new LineTo(354.636 + dx, 403.320 + dy));
        items.addItem(new LineTo(354.588 + dx, 403.320 + dy));
        items.addItem(new LineTo(353.202 + dx, 405.720 + dy));
        items.addItem(new LineTo(353.144 + dx, 409.128 + dy));
        // Third subpath. Its diagonal LineTo from (351.193, 395.485) to (342.152, 410.476) spans
        // 9.041 in x and 14.991 in y.
        items.addItem(new MoveTo(354.669 + dx, 401.353 + dy));
        items.addItem(new LineTo(354.768 + dx, 395.546 + dy));
        items.addItem(new LineTo(351.193 + dx, 395.485 + dy));
        items.addItem(new LineTo(342.152 + dx, 410.476 + dy));
        items.addItem(new CurveTo(341.756 + dx, 411.141 + dy, 341.630 + dx, 411.499 + dy, 340.834 + dx, 411.750 + dy));
        items.addItem(new CurveTo(340.423 + dx, 411.887 + dy, 340.110 + dx, 411.977 + dy, 340.101 + dx, 412.505 + dy));
        items.addItem(new CurveTo(340.089 + dx, 413.225 + dy, 340.809 + dx, 413.237 + dy, 341.312 + dx, 413.270 + dy));
        items.addItem(new LineTo(347.479 + dx, 413.375 + dy));
        items.addItem(new LineTo(354.669 + dx, 401.353 + dy));
        // Fills the ninth group.
        items.addItem(new FillPath());
        // Tenth filled group, with three subpaths. It matches the sixth group shifted by about
        // (70.93, 1.21).
        items.addItem(new MoveTo(362.332 + dx, 413.629 + dy));
        items.addItem(new LineTo(368.211 + dx, 413.730 + dy));
        items.addItem(new LineTo(368.472 + dx, 398.469 + dy));
        items.addItem(new CurveTo(368.487 + dx, 397.581 + dy, 368.466 + dx, 397.436 + dy, 369.310 + dx, 397.187 + dy));
        items.addItem(new CurveTo(369.624 + dx, 397.096 + dy, 369.843 + dx, 396.884 + dy, 369.849 + dx, 396.548 + dy));
        items.addItem(new CurveTo(369.861 + dx, 395.852 + dy, 369.070 + dx, 395.790 + dy, 368.974 + dx, 395.789 + dy));
        items.addItem(new LineTo(362.183 + dx, 395.673 + dy));
        items.addItem(new CurveTo(362.087 + dx, 395.671 + dy, 361.295 + dx, 395.706 + dy, 361.283 + dx, 396.401 + dy));
        items.addItem(new CurveTo(361.277 + dx, 396.737 + dy, 361.489 + dx, 396.957 + dy, 361.800 + dx, 397.058 + dy));
        items.addItem(new CurveTo(362.635 + dx, 397.337 + dy, 362.608 + dx, 397.480 + dy, 362.593 + dx, 398.368 + dy));
        items.addItem(new LineTo(362.332 + dx, 413.629 + dy));
        // Matches the sixth group's point (301.910, 407.003) plus the shift: 301.910 + 70.932 =
        // 372.842.
        items.addItem(new MoveTo(372.842 + dx, 408.216 + dy));
        items.addItem(new CurveTo(372.844 + dx, 408.120 + dy, 372.782 + dx, 407.519 + dy, 372.062 + dx, 407.507 + dy));
        items.addItem(new CurveTo(371.390 + dx, 407.495 + dy, 371.260 + dx, 408.117 + dy, 371.179 + dx, 408.644 + dy));
        items.addItem(new CurveTo(370.941 + dx, 409.912 + dy, 370.578 + dx, 411.490 + dy, 369.315 + dx, 412.357 + dy));
        items.addItem(new LineTo(369.291 + dx, 413.748 + dy));
        items.addItem(new LineTo(372.747 + dx, 413.807 + dy));
        items.addItem(new LineTo(372.842 + dx, 408.216 + dy));
        items.addItem(new MoveTo(357.797 + dx, 413.552 + dy));
        items.addItem(new LineTo(361.253 + dx, 413.611 + dy));
        items.addItem(new LineTo(361.276 + dx, 412.219 + dy));
        items.addItem(new CurveTo(360.044 + dx, 411.310 + dy, 359.735 + dx, 409.721 + dy, 359.541 + dx, 408.445 + dy));
        items.addItem(new CurveTo(359.478 + dx, 407.916 + dy, 359.368 + dx, 407.290 + dy, 358.697 + dx, 407.279 + dy));
        items.addItem(new CurveTo(357.977 + dx, 407.266 + dy, 357.894 + dx, 407.865 + dy, 357.893 + dx, 407.961 + dy));
        items.addItem(new LineTo(357.797 + dx, 413.552 + dy));
        // Fills the tenth group.
        items.addItem(new FillPath());
        // Eleventh filled group, with two subpaths. It matches the fourth group shifted by about
        // (122.40, 2.09): 256.878 + 122.403 = 379.281.
        items.addItem(new MoveTo(379.281 + dx, 407.847 + dy));
        items.addItem(new LineTo(377.166 + dx, 399.602 + dy));
        items.addItem(new CurveTo(376.807 + dx, 398.131 + dy, 377.150 + dx, 397.729 + dy, 377.972 + dx, 397.383 + dy));
        items.addItem(new CurveTo(378.359 + dx, 397.222 + dy, 378.697 + dx, 397.083 + dy, 378.705 + dx, 396.603 + dy));
        items.addItem(new CurveTo(378.717 + dx, 395.932 + dy, 377.948 + dx, 395.942 + dy, 377.469 + dx, 395.934 + dy));
        items.addItem(new LineTo(374.709 + dx, 395.887 + dy));
        items.addItem(new CurveTo(374.229 + dx, 395.879 + dy, 373.365 + dx, 395.888 + dy, 373.353 + dx, 396.584 + dy));
        items.addItem(new CurveTo(373.343 + dx, 397.160 + dy, 373.751 + dx, 397.143 + dy, 374.275 + dx, 397.416 + dy));
        items.addItem(new CurveTo(374.774 + dx, 397.688 + dy, 375.413 + dx, 398.251 + dy, 375.840 + dx, 399.963 + dy));
        items.addItem(new LineTo(378.539 + dx, 410.546 + dy));
        items.addItem(new LineTo(378.611 + dx, 410.547 + dy));
        items.addItem(new LineTo(379.281 + dx, 407.847 + dy));
        items.addItem(new MoveTo(381.972 + dx, 400.668 + dy));
        items.addItem(new LineTo(378.469 + dx, 400.608 + dy));
        items.addItem(new LineTo(378.781 + dx, 402.005 + dy));
        items.addItem(new LineTo(381.708 + dx, 402.055 + dy));
        items.addItem(new LineTo(379.104 + dx, 412.620 + dy));
        items.addItem(new LineTo(379.393 + dx, 413.921 + dy));
        items.addItem(new LineTo(384.697 + dx, 414.012 + dy));
        // The same long diagonal as in the fourth group, from (384.697, 414.012) to (388.555,
        // 398.908).
        items.addItem(new LineTo(388.555 + dx, 398.908 + dy));
        items.addItem(new CurveTo(388.711 + dx, 398.239 + dy, 388.742 + dx, 397.783 + dy, 389.419 + dx, 397.507 + dy));
        items.addItem(new CurveTo(389.758 + dx, 397.368 + dy, 390.024 + dx, 397.205 + dy, 390.032 + dx, 396.773 + dy));
        items.addItem(new CurveTo(390.043 + dx, 396.125 + dy, 389.179 + dx, 396.134 + dy, 388.723 + dx, 396.127 + dy));
        items.addItem(new LineTo(382.748 + dx, 396.024 + dy));
        items.addItem(new CurveTo(382.268 + dx, 396.016 + dy, 381.571 + dx, 396.052 + dy, 381.560 + dx, 396.676 + dy));
        items.addItem(new CurveTo(381.554 + dx, 397.060 + dy, 381.696 + dx, 397.183 + dy, 382.005 + dx, 397.356 + dy));
        items.addItem(new CurveTo(382.623 + dx, 397.727 + dy, 382.716 + dx, 397.896 + dy, 382.484 + dx, 398.828 + dy));
        items.addItem(new LineTo(381.972 + dx, 400.668 + dy));
        // Fills the eleventh group.
        items.addItem(new FillPath());
        // Twelfth and final filled group, with two subpaths. This outline starts at the lower
        // right (398.417, 396.293), runs left along the bottom, goes up the left side, then runs
        // right along the top and back down.
        items.addItem(new MoveTo(398.417 + dx, 396.293 + dy));
        items.addItem(new LineTo(392.082 + dx, 396.184 + dy));
        items.addItem(new CurveTo(391.986 + dx, 396.183 + dy, 391.194 + dx, 396.217 + dy, 391.182 + dx, 396.913 + dy));
        items.addItem(new CurveTo(391.176 + dx, 397.249 + dy, 391.388 + dx, 397.469 + dy, 391.698 + dx, 397.570 + dy));
        items.addItem(new CurveTo(392.534 + dx, 397.848 + dy, 392.507 + dx, 397.992 + dy, 392.492 + dx, 398.880 + dy));
        // The left side runs 12.573 in y, the same span as the frame sides in the seventh and
        // other groups.
        items.addItem(new LineTo(392.277 + dx, 411.453 + dy));
        items.addItem(new CurveTo(392.262 + dx, 412.341 + dy, 392.284 + dx, 412.486 + dy, 391.439 + dx, 412.735 + dy));
        items.addItem(new CurveTo(391.126 + dx, 412.826 + dy, 390.906 + dx, 413.038 + dy, 390.900 + dx, 413.374 + dy));
        items.addItem(new CurveTo(390.888 + dx, 414.070 + dy, 391.680 + dx, 414.132 + dy, 391.776 + dx, 414.133 + dy));
        // Top edge, from x 391.776 to 398.566. It is followed by rounded curves and a long
        // straight descent back to the start.
        items.addItem(new LineTo(398.566 + dx, 414.249 + dy));
        items.addItem(new CurveTo(398.662 + dx, 414.251 + dy, 399.455 + dx, 414.216 + dy, 399.467 + dx, 413.521 + dy));
        items.addItem(new CurveTo(399.473 + dx, 413.185 + dy, 399.260 + dx, 412.965 + dy, 398.950 + dx, 412.864 + dy));
        items.addItem(new CurveTo(398.115 + dx, 412.585 + dy, 398.141 + dx, 412.442 + dy, 398.156 + dx, 411.554 + dy));
        items.addItem(new LineTo(398.417 + dx, 396.293 + dy));
        // Second subpath, spanning x 399.473 to 404.560. Across the whole drawing, x runs 201.104
        // to 404.560 and y runs 392.933 to 414.251. Every point, including control points, stays
        // in that box, so the shifted drawing fits in a 203.456 by 21.318 box whose lower-left
        // corner is (201.104 + dx, 392.933 + dy).
        items.addItem(new MoveTo(399.473 + dx, 397.703 + dy));
        items.addItem(new CurveTo(401.412 + dx, 398.000 + dy, 402.487 + dx, 399.698 + dy, 402.953 + dx, 401.939 + dy));
        items.addItem(new CurveTo(403.064 + dx, 402.469 + dy, 403.350 + dx, 402.618 + dy, 403.854 + dx, 402.626 + dy));
        items.addItem(new CurveTo(404.405 + dx, 402.636 + dy, 404.461 + dx, 402.181 + dy, 404.469 + dx, 401.725 + dy));
        items.addItem(new LineTo(404.560 + dx, 396.398 + dy));
        items.addItem(new LineTo(399.497 + dx, 396.311 + dy));
        items.addItem(new LineTo(399.473 + dx, 397.703 + dy));
        // Last item appended, so the list always ends on a painted path. It fills the final two
        // subpaths together.
        items.addItem(new FillPath());
    }

    /**
     * Calls addGlyphPath2 with dx and dy both 0.0 and the same list reference, so no shift is
     * added to any coordinate it passes on.
     */
    private static void addGlyphOutlineAtOrigin(final ItemList<PdfObject> items) {
        addGlyphPath2(items, 0.0, 0.0);
    }

}
