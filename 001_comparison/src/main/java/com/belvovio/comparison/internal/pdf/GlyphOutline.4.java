/*
 * Emits a fixed vector drawing as a stream of path operators appended to a list the caller
 * supplies. appendOutline builds twelve filled groups in a row. Each group holds one or more
 * subpaths, each opened by MoveTo, traced with LineTo and cubic CurveTo segments and brought back
 * to its own start point, then ended by a FillPath that paints everything since the previous one.
 * Each x literal gets the same dx and each y literal the same dy, so the drawing moves as a rigid
 * unit with no scaling or rotation. No state is kept between calls; all output lands in the list
 * passed in, in call order.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;

/**
 * Declared final and holding only private static methods with no fields, so nothing is shared
 * between calls and the only effect of either method is what ends up in the list argument.
 */
final class GlyphOutline {

    // Appends a filled vector outline, shifted by (dx, dy).
    private static void appendOutline(final ItemList<PdfObject> operations, final double dx, final double dy) {
        // The list is first dereferenced here, so a null operations throws NullPointerException
        // before anything is added. Worked shift: with dx = 10 and dy = -5 this start point
        // becomes (207.799, 407.311), and every later coordinate, curve control points included,
        // takes the same two additions. NaN or infinite offsets pass into every coordinate
        // unchecked. Nothing here removes items already added if a later addItem call throws, so a
        // failure midway leaves a partial drawing in the list.
        operations.addItem(new MoveTo(197.799 + dx, 412.311 + dy));
        // Before shifting, every point and control point in this method lies within about x 196.8
        // to 409.2 and y 392.8 to 415.9. Because a cubic curve stays inside the hull of its
        // control points, the painted area stays inside that box too. For example, to make the
        // left edge touch x = 0, pass dx of about -196.838, the smallest x literal, which sits in
        // the closing curve of this first subpath.
        operations.addItem(new LineTo(204.662 + dx, 412.428 + dy));
        // LineTo carries only an end point and draws from wherever the previous operator left the
        // current point. Swapping two adjacent operators therefore changes the outline itself, not
        // just the order in which it is drawn.
        operations.addItem(new LineTo(204.994 + dx, 392.984 + dy));
        operations.addItem(new LineTo(198.131 + dx, 392.866 + dy));
        // CurveTo takes six numbers: the first control point, the second control point, then the
        // end point. The curve starts at the current point, here (198.131, 392.866) before offset,
        // set by the line above. The control points are not on the curve, but they must get dx and
        // dy like the end point. Leaving one unshifted would distort the curve as soon as a
        // nonzero offset is used.
        operations.addItem(new CurveTo(198.027 + dx, 392.865 + dy, 197.169 + dx, 392.902 + dy, 197.156 + dx, 393.656 + dy));
        operations.addItem(new CurveTo(197.15 + dx, 394.020 + dy, 197.379 + dx, 394.258 + dy, 197.716 + dx, 394.367 + dy));
        operations.addItem(new CurveTo(198.621 + dx, 394.669 + dy, 198.592 + dx, 394.824 + dy, 198.576 + dx, 395.786 + dy));
        // This edge runs almost straight up: x moves only from 198.576 to 198.343 while y climbs
        // from 395.786 to 409.408, a rise of 13.622 units. It is the tallest straight run of this
        // subpath.
        operations.addItem(new LineTo(198.343 + dx, 409.408 + dy));
        operations.addItem(new CurveTo(198.326 + dx, 410.370 + dy, 198.350 + dx, 410.526 + dy, 197.435 + dx, 410.797 + dy));
        operations.addItem(new CurveTo(197.095 + dx, 410.895 + dy, 196.857 + dx, 411.125 + dy, 196.851 + dx, 411.489 + dy));
        // The end point repeats the MoveTo start (197.799, 412.311) exactly, so the subpath closes
        // by its own geometry, with no separate close operator. Every subpath in this method
        // follows this pattern. Editing a start point therefore means editing the matching final
        // point too, or the outline will end short of where it began.
        operations.addItem(new CurveTo(196.838 + dx, 412.243 + dy, 197.695 + dx, 412.309 + dy, 197.799 + dx, 412.311 + dy));
        // A new MoveTo lifts the pen. The end of the previous subpath is not joined to this point,
        // so this outline is separate but still belongs to the same fill group until the next
        // FillPath.
        operations.addItem(new MoveTo(205.832 + dx, 412.448 + dy));
        operations.addItem(new LineTo(211.629 + dx, 412.547 + dy));
        operations.addItem(new LineTo(211.719 + dx, 407.270 + dy));
        // Leaving (211.719, 407.270), this curve ends 0.637 lower at (210.924, 406.633). Its first
        // control point sits just right of the start, at 211.721, which keeps the turn tight
        // before the curve heads left.
        operations.addItem(new CurveTo(211.721 + dx, 407.140 + dy, 211.703 + dx, 406.646 + dy, 210.924 + dx, 406.633 + dy));
        operations.addItem(new CurveTo(210.482 + dx, 406.625 + dy, 210.347 + dx, 406.883 + dy, 210.211 + dx, 407.271 + dy));
        operations.addItem(new CurveTo(209.499 + dx, 409.365 + dy, 208.151 + dx, 410.616 + dy, 205.857 + dx, 410.941 + dy));
        operations.addItem(new LineTo(205.832 + dx, 412.448 + dy));
        // Third subpath of group one. It lies at the bottom of the group's span, with y from about
        // 392.984 near the first subpath's base up to 399.190.
        operations.addItem(new MoveTo(206.138 + dx, 394.511 + dy));
        operations.addItem(new CurveTo(208.240 + dx, 394.807 + dy, 209.827 + dx, 396.265 + dy, 210.493 + dx, 398.356 + dy));
        operations.addItem(new CurveTo(210.668 + dx, 398.749 + dy, 210.817 + dx, 399.168 + dy, 211.285 + dx, 399.176 + dy));
        operations.addItem(new CurveTo(212.117 + dx, 399.190 + dy, 212.052 + dx, 398.409 + dy, 212.054 + dx, 398.305 + dy));
        operations.addItem(new LineTo(212.143 + dx, 393.106 + dy));
        operations.addItem(new LineTo(206.164 + dx, 393.004 + dy));
        operations.addItem(new LineTo(206.138 + dx, 394.511 + dy));
        // Fourth and last subpath of group one, drawn between the second and third ones on the y
        // axis, about 399.045 to 406.970.
        operations.addItem(new MoveTo(205.980 + dx, 403.766 + dy));
        operations.addItem(new CurveTo(207.067 + dx, 404.070 + dy, 207.544 + dx, 405.093 + dy, 207.761 + dx, 406.085 + dy));
        operations.addItem(new CurveTo(207.883 + dx, 406.529 + dy, 208.032 + dx, 406.947 + dy, 208.578 + dx, 406.957 + dy));
        operations.addItem(new CurveTo(209.384 + dx, 406.970 + dy, 209.270 + dx, 406.032 + dy, 209.273 + dx, 405.824 + dy));
        operations.addItem(new LineTo(209.369 + dx, 400.209 + dy));
        operations.addItem(new CurveTo(209.373 + dx, 400.001 + dy, 209.519 + dx, 399.068 + dy, 208.713 + dx, 399.054 + dy));
        operations.addItem(new CurveTo(208.167 + dx, 399.045 + dy, 208.004 + dx, 399.458 + dy, 207.866 + dx, 399.898 + dy));
        operations.addItem(new CurveTo(207.616 + dx, 400.881 + dy, 207.104 + dx, 401.887 + dy, 206.008 + dx, 402.154 + dy));
        operations.addItem(new LineTo(205.980 + dx, 403.766 + dy));
        // Paints together the four subpaths that start at x 197.799, 205.832, 206.138 and 205.980.
        // How any overlap or nesting between them is resolved depends on the fill rule FillPath
        // applies, which this method does not choose. Nothing before this point ends a path, so a
        // subpath the caller left open in the list before calling would be painted with this first
        // group.
        operations.addItem(new FillPath());
        // Group two has three subpaths, starting at (229.229, 396.050), (224.399, 407.825) and
        // (219.434, 398.613). This first one begins and ends on a straight edge whose far end is
        // (221.786, 396.417). That edge rises about 13.4 units over about 7 units of x, one of the
        // few steeply slanted straight edges in the drawing.
        operations.addItem(new MoveTo(229.229 + dx, 396.050 + dy));
        operations.addItem(new CurveTo(229.471 + dx, 395.586 + dy, 229.580 + dx, 395.302 + dy, 230.078 + dx, 395.051 + dy));
        operations.addItem(new CurveTo(230.445 + dx, 394.875 + dy, 230.734 + dx, 394.724 + dy, 230.742 + dx, 394.256 + dy));
        operations.addItem(new CurveTo(230.756 + dx, 393.424 + dy, 229.742 + dx, 393.407 + dy, 229.144 + dx, 393.397 + dy));
        operations.addItem(new LineTo(223.087 + dx, 393.293 + dy));
        operations.addItem(new CurveTo(222.463 + dx, 393.282 + dy, 221.296 + dx, 393.133 + dy, 221.279 + dx, 394.094 + dy));
        operations.addItem(new CurveTo(221.268 + dx, 394.744 + dy, 222.152 + dx, 394.733 + dy, 222.142 + dx, 395.357 + dy));
        operations.addItem(new CurveTo(222.134 + dx, 395.825 + dy, 221.975 + dx, 396.004 + dy, 221.786 + dx, 396.417 + dy));
        operations.addItem(new LineTo(214.822 + dx, 409.820 + dy));
        operations.addItem(new CurveTo(214.499 + dx, 410.465 + dy, 214.443 + dx, 410.646 + dy, 213.813 + dx, 410.999 + dy));
        operations.addItem(new CurveTo(213.498 + dx, 411.176 + dy, 213.288 + dx, 411.276 + dy, 213.281 + dx, 411.692 + dy));
        operations.addItem(new CurveTo(213.265 + dx, 412.628 + dy, 214.280 + dx, 412.593 + dy, 214.956 + dx, 412.605 + dy));
        operations.addItem(new LineTo(220.961 + dx, 412.707 + dy));
        operations.addItem(new CurveTo(221.611 + dx, 412.718 + dy, 222.625 + dx, 412.736 + dy, 222.640 + dx, 411.852 + dy));
        operations.addItem(new CurveTo(222.652 + dx, 411.150 + dy, 221.842 + dx, 411.344 + dy, 221.854 + dx, 410.668 + dy));
        operations.addItem(new CurveTo(221.859 + dx, 410.356 + dy, 221.966 + dx, 410.202 + dy, 222.100 + dx, 409.944 + dy));
        operations.addItem(new LineTo(229.229 + dx, 396.050 + dy));
        // Second subpath of group two. It sits in the upper right of the group, with y between
        // 406.253 and 412.837, and is not connected to the large outline above it.
        operations.addItem(new MoveTo(224.399 + dx, 407.825 + dy));
        operations.addItem(new LineTo(224.776 + dx, 408.586 + dy));
        operations.addItem(new CurveTo(225.054 + dx, 409.059 + dy, 225.359 + dx, 409.480 + dy, 225.349 + dx, 410.026 + dy));
        operations.addItem(new CurveTo(225.339 + dx, 410.650 + dy, 225.021 + dx, 410.956 + dy, 224.497 + dx, 411.207 + dy));
        operations.addItem(new CurveTo(224.156 + dx, 411.384 + dy, 223.867 + dx, 411.535 + dy, 223.860 + dx, 411.977 + dy));
        operations.addItem(new CurveTo(223.857 + dx, 412.159 + dy, 223.931 + dx, 412.368 + dy, 224.059 + dx, 412.500 + dy));
        operations.addItem(new CurveTo(224.340 + dx, 412.791 + dy, 224.678 + dx, 412.771 + dy, 225.042 + dx, 412.777 + dy));
        operations.addItem(new LineTo(228.526 + dx, 412.837 + dy));
        operations.addItem(new CurveTo(228.942 + dx, 412.844 + dy, 229.774 + dx, 412.832 + dy, 229.785 + dx, 412.208 + dy));
        operations.addItem(new CurveTo(229.794 + dx, 411.662 + dy, 229.355 + dx, 411.473 + dy, 228.943 + dx, 411.257 + dy));
        operations.addItem(new CurveTo(228.093 + dx, 410.749 + dy, 227.609 + dx, 410.169 + dy, 227.103 + dx, 409.354 + dy));
        operations.addItem(new LineTo(225.206 + dx, 406.253 + dy));
        operations.addItem(new LineTo(224.399 + dx, 407.825 + dy));
        // Third subpath of group two, in the lower left, with y from about 393.133 to 400.211. It
        // mirrors the placement of the previous piece on the opposite corner of the first outline.
        operations.addItem(new MoveTo(219.434 + dx, 398.613 + dy));
        operations.addItem(new LineTo(218.979 + dx, 397.826 + dy));
        operations.addItem(new CurveTo(218.701 + dx, 397.353 + dy, 218.067 + dx, 396.432 + dy, 218.077 + dx, 395.834 + dy));
        operations.addItem(new CurveTo(218.098 + dx, 394.586 + dy, 219.624 + dx, 395.080 + dy, 219.642 + dx, 394.040 + dy));
        operations.addItem(new CurveTo(219.647 + dx, 393.754 + dy, 219.444 + dx, 393.465 + dy, 219.212 + dx, 393.331 + dy));
        operations.addItem(new CurveTo(218.954 + dx, 393.197 + dy, 218.382 + dx, 393.213 + dy, 218.122 + dx, 393.208 + dy));
        operations.addItem(new LineTo(215.081 + dx, 393.156 + dy));
        operations.addItem(new CurveTo(214.587 + dx, 393.148 + dy, 213.780 + dx, 393.160 + dy, 213.769 + dx, 393.836 + dy));
        operations.addItem(new CurveTo(213.760 + dx, 394.33 + dy, 214.095 + dx, 394.492 + dy, 214.483 + dx, 394.654 + dy));
        operations.addItem(new CurveTo(215.386 + dx, 395.034 + dy, 215.794 + dx, 395.509 + dy, 216.301 + dx, 396.323 + dy));
        operations.addItem(new LineTo(218.600 + dx, 400.211 + dy));
        operations.addItem(new LineTo(219.434 + dx, 398.613 + dy));
        // Ends group two, painting its three subpaths in one operation. Moving this FillPath later
        // would merge them with group three into a single fill.
        operations.addItem(new FillPath());
        // Group three has two subpaths. This one bulges right through four curves out to x
        // 248.500, the group's right edge, and closes through a short line at x 240.715 to 240.741
        // and a straight inner edge near x 242.2.
        operations.addItem(new MoveTo(240.536 + dx, 413.042 + dy));
        operations.addItem(new CurveTo(243.005 + dx, 413.084 + dy, 244.466 + dx, 412.849 + dy, 245.699 + dx, 412.168 + dy));
        operations.addItem(new CurveTo(247.643 + dx, 411.057 + dy, 248.426 + dx, 409.354 + dy, 248.463 + dx, 407.171 + dy));
        operations.addItem(new CurveTo(248.500 + dx, 404.987 + dy, 247.776 + dx, 403.259 + dy, 245.872 + dx, 402.082 + dy));
        operations.addItem(new CurveTo(244.662 + dx, 401.359 + dy, 243.211 + dx, 401.074 + dy, 240.741 + dx, 401.032 + dy));
        operations.addItem(new LineTo(240.715 + dx, 402.540 + dy));
        operations.addItem(new CurveTo(242.244 + dx, 402.852 + dy, 242.304 + dx, 403.919 + dy, 242.282 + dx, 405.193 + dy));
        operations.addItem(new LineTo(242.215 + dx, 409.118 + dy));
        operations.addItem(new CurveTo(242.195 + dx, 410.288 + dy, 241.943 + dx, 411.350 + dy, 240.562 + dx, 411.534 + dy));
        operations.addItem(new LineTo(240.536 + dx, 413.042 + dy));
        // Second subpath of group three. Its shape recurs as group five's first subpath, shifted
        // by about (36.134, 0.618).
        operations.addItem(new MoveTo(233.047 + dx, 410.002 + dy));
        operations.addItem(new CurveTo(233.030 + dx, 410.964 + dy, 233.054 + dx, 411.120 + dy, 232.139 + dx, 411.390 + dy));
        operations.addItem(new CurveTo(231.799 + dx, 411.489 + dy, 231.561 + dx, 411.719 + dy, 231.555 + dx, 412.082 + dy));
        operations.addItem(new CurveTo(231.542 + dx, 412.836 + dy, 232.399 + dx, 412.903 + dy, 232.503 + dx, 412.905 + dy));
        operations.addItem(new LineTo(239.366 + dx, 413.022 + dy));
        operations.addItem(new LineTo(239.649 + dx, 396.489 + dy));
        operations.addItem(new CurveTo(239.665 + dx, 395.527 + dy, 239.642 + dx, 395.371 + dy, 240.556 + dx, 395.100 + dy));
        operations.addItem(new CurveTo(240.896 + dx, 395.002 + dy, 241.134 + dx, 394.772 + dy, 241.140 + dx, 394.408 + dy));
        operations.addItem(new CurveTo(241.153 + dx, 393.654 + dy, 240.296 + dx, 393.587 + dy, 240.192 + dx, 393.586 + dy));
        operations.addItem(new LineTo(232.836 + dx, 393.460 + dy));
        operations.addItem(new CurveTo(232.732 + dx, 393.458 + dy, 231.873 + dx, 393.495 + dy, 231.860 + dx, 394.249 + dy));
        operations.addItem(new CurveTo(231.854 + dx, 394.613 + dy, 232.084 + dx, 394.851 + dy, 232.420 + dx, 394.961 + dy));
        operations.addItem(new CurveTo(233.325 + dx, 395.263 + dy, 233.296 + dx, 395.418 + dy, 233.280 + dx, 396.380 + dy));
        operations.addItem(new LineTo(233.047 + dx, 410.002 + dy));
        // Ends group three. Its two subpaths are painted in the same fill.
        operations.addItem(new FillPath());
        // Group four repeats group one point for point, shifted by about (53.395, 0.913). For
        // example, 197.799 + 53.395 = 251.194 and 412.311 + 0.913 = 413.224. Some digits differ by
        // 0.001 (412.428 + 0.913 = 413.341 against 413.342 two lines below), so the copy is not
        // exact. An edit to group one does not carry over here.
        operations.addItem(new MoveTo(251.194 + dx, 413.224 + dy));
        operations.addItem(new LineTo(258.057 + dx, 413.342 + dy));
        operations.addItem(new LineTo(258.389 + dx, 393.897 + dy));
        operations.addItem(new LineTo(251.526 + dx, 393.780 + dy));
        operations.addItem(new CurveTo(251.422 + dx, 393.778 + dy, 250.564 + dx, 393.815 + dy, 250.551 + dx, 394.569 + dy));
        operations.addItem(new CurveTo(250.545 + dx, 394.933 + dy, 250.774 + dx, 395.171 + dy, 251.111 + dx, 395.281 + dy));
        operations.addItem(new CurveTo(252.016 + dx, 395.582 + dy, 251.987 + dx, 395.738 + dy, 251.971 + dx, 396.700 + dy));
        operations.addItem(new LineTo(251.738 + dx, 410.322 + dy));
        operations.addItem(new CurveTo(251.721 + dx, 411.283 + dy, 251.745 + dx, 411.440 + dy, 250.830 + dx, 411.710 + dy));
        operations.addItem(new CurveTo(250.490 + dx, 411.808 + dy, 250.252 + dx, 412.038 + dy, 250.246 + dx, 412.402 + dy));
        operations.addItem(new CurveTo(250.233 + dx, 413.156 + dy, 251.090 + dx, 413.223 + dy, 251.194 + dx, 413.224 + dy));
        operations.addItem(new MoveTo(259.227 + dx, 413.362 + dy));
        operations.addItem(new LineTo(265.024 + dx, 413.461 + dy));
        operations.addItem(new LineTo(265.114 + dx, 408.184 + dy));
        operations.addItem(new CurveTo(265.116 + dx, 408.054 + dy, 265.099 + dx, 407.559 + dy, 264.319 + dx, 407.546 + dy));
        operations.addItem(new CurveTo(263.877 + dx, 407.539 + dy, 263.742 + dx, 407.796 + dy, 263.606 + dx, 408.184 + dy));
        operations.addItem(new CurveTo(262.894 + dx, 410.278 + dy, 261.546 + dx, 411.529 + dy, 259.253 + dx, 411.854 + dy));
        operations.addItem(new LineTo(259.227 + dx, 413.362 + dy));
        operations.addItem(new MoveTo(259.533 + dx, 395.425 + dy));
        operations.addItem(new CurveTo(261.634 + dx, 395.721 + dy, 263.222 + dx, 397.178 + dy, 263.888 + dx, 399.270 + dy));
        operations.addItem(new CurveTo(264.063 + dx, 399.663 + dy, 264.212 + dx, 400.081 + dy, 264.680 + dx, 400.089 + dy));
        operations.addItem(new CurveTo(265.512 + dx, 400.104 + dy, 265.448 + dx, 399.322 + dy, 265.449 + dx, 399.218 + dy));
        operations.addItem(new LineTo(265.538 + dx, 394.019 + dy));
        operations.addItem(new LineTo(259.559 + dx, 393.917 + dy));
        operations.addItem(new LineTo(259.533 + dx, 395.425 + dy));
        // Last subpath of group four, matching group one's fourth subpath at (205.980, 403.766)
        // shifted by (53.395, 0.913).
        operations.addItem(new MoveTo(259.375 + dx, 404.679 + dy));
        operations.addItem(new CurveTo(260.462 + dx, 404.984 + dy, 260.939 + dx, 406.006 + dy, 261.156 + dx, 406.998 + dy));
        operations.addItem(new CurveTo(261.278 + dx, 407.442 + dy, 261.427 + dx, 407.861 + dy, 261.973 + dx, 407.870 + dy));
        operations.addItem(new CurveTo(262.779 + dx, 407.884 + dy, 262.665 + dx, 406.946 + dy, 262.668 + dx, 406.738 + dy));
        operations.addItem(new LineTo(262.764 + dx, 401.123 + dy));
        operations.addItem(new CurveTo(262.768 + dx, 400.915 + dy, 262.914 + dx, 399.981 + dy, 262.108 + dx, 399.967 + dy));
        operations.addItem(new CurveTo(261.562 + dx, 399.958 + dy, 261.399 + dx, 400.371 + dy, 261.262 + dx, 400.811 + dy));
        operations.addItem(new CurveTo(261.011 + dx, 401.795 + dy, 260.499 + dx, 402.800 + dy, 259.403 + dx, 403.067 + dy));
        operations.addItem(new LineTo(259.375 + dx, 404.679 + dy));
        // Ends group four, which has four subpaths, the same count as group one.
        operations.addItem(new FillPath());
        // Group five opens with group three's second subpath shifted by about (36.134, 0.618):
        // 233.047 + 36.134 = 269.181 and 410.002 + 0.618 = 410.620. The y shift grows with the x
        // shift, so repeated shapes sit a little higher the further right they are.
        operations.addItem(new MoveTo(269.181 + dx, 410.620 + dy));
        operations.addItem(new CurveTo(269.164 + dx, 411.582 + dy, 269.188 + dx, 411.738 + dy, 268.273 + dx, 412.008 + dy));
        operations.addItem(new CurveTo(267.933 + dx, 412.107 + dy, 267.695 + dx, 412.337 + dy, 267.689 + dx, 412.701 + dy));
        operations.addItem(new CurveTo(267.676 + dx, 413.454 + dy, 268.533 + dx, 413.521 + dy, 268.637 + dx, 413.523 + dy));
        operations.addItem(new LineTo(275.500 + dx, 413.640 + dy));
        operations.addItem(new LineTo(275.783 + dx, 397.107 + dy));
        operations.addItem(new CurveTo(275.799 + dx, 396.145 + dy, 275.776 + dx, 395.989 + dy, 276.690 + dx, 395.718 + dy));
        operations.addItem(new CurveTo(277.030 + dx, 395.620 + dy, 277.268 + dx, 395.390 + dy, 277.274 + dx, 395.026 + dy));
        operations.addItem(new CurveTo(277.287 + dx, 394.272 + dy, 276.430 + dx, 394.206 + dy, 276.326 + dx, 394.204 + dy));
        operations.addItem(new LineTo(268.970 + dx, 394.078 + dy));
        operations.addItem(new CurveTo(268.866 + dx, 394.076 + dy, 268.007 + dx, 394.114 + dy, 267.994 + dx, 394.868 + dy));
        operations.addItem(new CurveTo(267.988 + dx, 395.232 + dy, 268.218 + dx, 395.469 + dy, 268.554 + dx, 395.579 + dy));
        operations.addItem(new CurveTo(269.459 + dx, 395.881 + dy, 269.430 + dx, 396.036 + dy, 269.414 + dx, 396.998 + dy));
        operations.addItem(new LineTo(269.181 + dx, 410.620 + dy));
        // Second subpath of group five, 22 operators long, the longest single chain in the method.
        // It reaches out to x 286.899 before returning to (276.670, 413.660).
        operations.addItem(new MoveTo(276.670 + dx, 413.660 + dy));
        operations.addItem(new LineTo(276.800 + dx, 413.663 + dy));
        operations.addItem(new CurveTo(278.490 + dx, 413.691 + dy, 280.256 + dx, 413.774 + dy, 281.829 + dx, 413.046 + dy));
        operations.addItem(new CurveTo(283.585 + dx, 412.218 + dy, 284.494 + dx, 410.804 + dy, 284.553 + dx, 408.828 + dy));
        operations.addItem(new CurveTo(284.656 + dx, 405.840 + dy, 282.703 + dx, 404.506 + dy, 280.062 + dx, 403.837 + dy));
        // This line is only 0.052 long in y and 0.001 in x, from the previous curve's end
        // (280.062, 403.837) to (280.063, 403.785), and joins two curves.
        operations.addItem(new LineTo(280.063 + dx, 403.785 + dy));
        operations.addItem(new CurveTo(282.382 + dx, 403.487 + dy, 284.604 + dx, 402.848 + dy, 284.703 + dx, 400.094 + dy));
        operations.addItem(new LineTo(284.742 + dx, 397.806 + dy));
        operations.addItem(new CurveTo(284.746 + dx, 397.572 + dy, 284.677 + dx, 397.051 + dy, 285.015 + dx, 397.057 + dy));
        operations.addItem(new CurveTo(285.431 + dx, 397.064 + dy, 285.496 + dx, 397.819 + dy, 286.120 + dx, 397.830 + dy));
        operations.addItem(new CurveTo(286.457 + dx, 397.836 + dy, 286.880 + dx, 397.453 + dy, 286.886 + dx, 397.089 + dy));
        operations.addItem(new CurveTo(286.899 + dx, 396.335 + dy, 286.058 + dx, 395.358 + dy, 285.493 + dx, 394.907 + dy));
        operations.addItem(new CurveTo(284.622 + dx, 394.164 + dy, 283.690 + dx, 393.940 + dy, 282.572 + dx, 393.921 + dy));
        operations.addItem(new CurveTo(281.454 + dx, 393.901 + dy, 280.435 + dx, 394.170 + dy, 279.616 + dx, 394.962 + dy));
        operations.addItem(new CurveTo(278.690 + dx, 395.882 + dy, 278.540 + dx, 397.024 + dy, 278.520 + dx, 398.246 + dy));
        operations.addItem(new LineTo(278.489 + dx, 400.014 + dy));
        operations.addItem(new CurveTo(278.469 + dx, 401.209 + dy, 278.418 + dx, 402.665 + dy, 276.855 + dx, 402.794 + dy));
        operations.addItem(new LineTo(276.829 + dx, 404.328 + dy));
        operations.addItem(new CurveTo(278.231 + dx, 404.482 + dy, 278.398 + dx, 405.343 + dy, 278.376 + dx, 406.616 + dy));
        operations.addItem(new LineTo(278.323 + dx, 409.762 + dy));
        operations.addItem(new CurveTo(278.300 + dx, 411.062 + dy, 278.004 + dx, 411.681 + dy, 276.696 + dx, 412.126 + dy));
        operations.addItem(new LineTo(276.670 + dx, 413.660 + dy));
        operations.addItem(new FillPath());
        // Group six is a single closed subpath of 17 operators, then a FillPath, so nothing else
        // is painted with it.
        operations.addItem(new MoveTo(296.033 + dx, 397.453 + dy));
        operations.addItem(new CurveTo(296.050 + dx, 396.492 + dy, 296.026 + dx, 396.335 + dy, 296.941 + dx, 396.065 + dy));
        operations.addItem(new CurveTo(297.281 + dx, 395.967 + dy, 297.519 + dx, 395.737 + dy, 297.525 + dx, 395.373 + dy));
        operations.addItem(new CurveTo(297.538 + dx, 394.619 + dy, 296.681 + dx, 394.552 + dy, 296.577 + dx, 394.550 + dy));
        operations.addItem(new LineTo(289.220 + dx, 394.425 + dy));
        operations.addItem(new CurveTo(289.116 + dx, 394.423 + dy, 288.258 + dx, 394.460 + dy, 288.245 + dx, 395.214 + dy));
        operations.addItem(new CurveTo(288.238 + dx, 395.578 + dy, 288.468 + dx, 395.816 + dy, 288.805 + dx, 395.926 + dy));
        operations.addItem(new CurveTo(289.710 + dx, 396.227 + dy, 289.681 + dx, 396.383 + dy, 289.664 + dx, 397.345 + dy));
        operations.addItem(new LineTo(289.432 + dx, 410.966 + dy));
        operations.addItem(new CurveTo(289.415 + dx, 411.928 + dy, 289.439 + dx, 412.085 + dy, 288.524 + dx, 412.355 + dy));
        operations.addItem(new CurveTo(288.184 + dx, 412.453 + dy, 287.946 + dx, 412.683 + dy, 287.940 + dx, 413.047 + dy));
        operations.addItem(new CurveTo(287.927 + dx, 413.801 + dy, 288.784 + dx, 413.868 + dy, 288.888 + dx, 413.869 + dy));
        operations.addItem(new LineTo(296.245 + dx, 413.995 + dy));
        operations.addItem(new CurveTo(296.349 + dx, 413.997 + dy, 297.207 + dx, 413.960 + dy, 297.220 + dx, 413.206 + dy));
        operations.addItem(new CurveTo(297.227 + dx, 412.842 + dy, 296.997 + dx, 412.604 + dy, 296.660 + dx, 412.494 + dy));
        operations.addItem(new CurveTo(295.755 + dx, 412.193 + dy, 295.784 + dx, 412.037 + dy, 295.801 + dx, 411.075 + dy));
        operations.addItem(new LineTo(296.033 + dx, 397.453 + dy));
        // Ends group six.
        operations.addItem(new FillPath());
        // Group seven has three subpaths. This one starts with a step just 0.052 wide in x
        // (301.738 to 301.790), then runs through two more lines and two curves back to its start.
        operations.addItem(new MoveTo(301.738 + dx, 407.510 + dy));
        operations.addItem(new LineTo(301.790 + dx, 407.511 + dy));
        operations.addItem(new LineTo(303.319 + dx, 403.247 + dy));
        operations.addItem(new LineTo(303.396 + dx, 398.776 + dy));
        operations.addItem(new CurveTo(303.867 + dx, 395.533 + dy, 305.513 + dx, 396.576 + dy, 305.533 + dx, 395.458 + dy));
        operations.addItem(new CurveTo(305.546 + dx, 394.652 + dy, 304.480 + dx, 394.686 + dy, 304.194 + dx, 394.681 + dy));
        operations.addItem(new LineTo(301.230 + dx, 394.630 + dy));
        operations.addItem(new CurveTo(300.944 + dx, 394.625 + dy, 299.879 + dx, 394.555 + dy, 299.866 + dx, 395.361 + dy));
        operations.addItem(new CurveTo(299.846 + dx, 396.479 + dy, 301.527 + dx, 395.493 + dy, 301.888 + dx, 398.750 + dy));
        operations.addItem(new LineTo(301.738 + dx, 407.510 + dy));
        // Second subpath of group seven, a closed outline from x about 311.219 to 320.518, right
        // of the first one.
        operations.addItem(new MoveTo(312.362 + dx, 414.271 + dy));
        operations.addItem(new LineTo(319.225 + dx, 414.388 + dy));
        operations.addItem(new CurveTo(319.329 + dx, 414.390 + dy, 320.187 + dx, 414.353 + dy, 320.200 + dx, 413.599 + dy));
        operations.addItem(new CurveTo(320.207 + dx, 413.235 + dy, 319.977 + dx, 412.997 + dy, 319.640 + dx, 412.887 + dy));
        operations.addItem(new CurveTo(318.736 + dx, 412.586 + dy, 318.764 + dx, 412.430 + dy, 318.781 + dx, 411.468 + dy));
        operations.addItem(new LineTo(319.013 + dx, 397.846 + dy));
        operations.addItem(new CurveTo(319.030 + dx, 396.885 + dy, 319.007 + dx, 396.728 + dy, 319.921 + dx, 396.458 + dy));
        operations.addItem(new CurveTo(320.261 + dx, 396.360 + dy, 320.499 + dx, 396.130 + dy, 320.505 + dx, 395.766 + dy));
        operations.addItem(new CurveTo(320.518 + dx, 395.012 + dy, 319.661 + dx, 394.945 + dy, 319.557 + dx, 394.943 + dy));
        operations.addItem(new LineTo(312.200 + dx, 394.818 + dy));
        operations.addItem(new CurveTo(312.096 + dx, 394.816 + dy, 311.238 + dx, 394.853 + dy, 311.225 + dx, 395.607 + dy));
        operations.addItem(new CurveTo(311.219 + dx, 395.971 + dy, 311.449 + dx, 396.209 + dy, 311.785 + dx, 396.319 + dy));
        operations.addItem(new CurveTo(312.690 + dx, 396.620 + dy, 312.661 + dx, 396.776 + dy, 312.645 + dx, 397.737 + dy));
        operations.addItem(new LineTo(312.362 + dx, 414.271 + dy));
        // Third subpath of group seven: nine straight segments in a row, then four curves
        // returning to (300.534, 414.069). Its points overlap the x span of both earlier subpaths
        // of this group, so the fill rule decides how the shared area is painted.
        operations.addItem(new MoveTo(300.534 + dx, 414.069 + dy));
        operations.addItem(new LineTo(307.137 + dx, 414.181 + dy));
        operations.addItem(new LineTo(310.055 + dx, 406.248 + dy));
        operations.addItem(new LineTo(310.107 + dx, 406.249 + dy));
        operations.addItem(new LineTo(311.203 + dx, 410.585 + dy));
        operations.addItem(new LineTo(311.255 + dx, 410.585 + dy));
        operations.addItem(new LineTo(311.336 + dx, 405.854 + dy));
        operations.addItem(new LineTo(308.223 + dx, 394.750 + dy));
        operations.addItem(new LineTo(307.469 + dx, 394.737 + dy));
        operations.addItem(new LineTo(301.761 + dx, 410.735 + dy));
        operations.addItem(new CurveTo(301.624 + dx, 411.123 + dy, 301.488 + dx, 411.511 + dy, 301.274 + dx, 411.845 + dy));
        operations.addItem(new CurveTo(301.033 + dx, 412.231 + dy, 300.924 + dx, 412.541 + dy, 300.482 + dx, 412.560 + dy));
        operations.addItem(new CurveTo(300.169 + dx, 412.580 + dy, 299.466 + dx, 412.620 + dy, 299.456 + dx, 413.244 + dy));
        operations.addItem(new CurveTo(299.442 + dx, 414.050 + dy, 300.222 + dx, 414.063 + dy, 300.534 + dx, 414.069 + dy));
        // Ends group seven, painting its three subpaths together.
        operations.addItem(new FillPath());
        // Group eight repeats group one shifted by about (125.351, 2.145): 197.799 + 125.351 =
        // 323.150 and 412.311 + 2.145 = 414.456. The ratio 2.145 / 125.351 ≈ 0.0171 matches group
        // four's 0.913 / 53.395 ≈ 0.0171. The repeated shapes thus sit along a line rising about
        // 0.017 in y per unit of x. dy moves that line but never changes its slope.
        operations.addItem(new MoveTo(323.150 + dx, 414.456 + dy));
        operations.addItem(new LineTo(330.013 + dx, 414.573 + dy));
        operations.addItem(new LineTo(330.346 + dx, 395.128 + dy));
        operations.addItem(new LineTo(323.483 + dx, 395.011 + dy));
        operations.addItem(new CurveTo(323.379 + dx, 395.009 + dy, 322.520 + dx, 395.046 + dy, 322.507 + dx, 395.800 + dy));
        operations.addItem(new CurveTo(322.501 + dx, 396.164 + dy, 322.731 + dx, 396.402 + dy, 323.067 + dx, 396.512 + dy));
        operations.addItem(new CurveTo(323.972 + dx, 396.813 + dy, 323.943 + dx, 396.969 + dy, 323.927 + dx, 397.931 + dy));
        operations.addItem(new LineTo(323.694 + dx, 411.552 + dy));
        operations.addItem(new CurveTo(323.678 + dx, 412.514 + dy, 323.701 + dx, 412.671 + dy, 322.786 + dx, 412.941 + dy));
        operations.addItem(new CurveTo(322.447 + dx, 413.039 + dy, 322.208 + dx, 413.269 + dy, 322.202 + dx, 413.633 + dy));
        operations.addItem(new CurveTo(322.189 + dx, 414.387 + dy, 323.046 + dx, 414.454 + dy, 323.150 + dx, 414.456 + dy));
        operations.addItem(new MoveTo(331.183 + dx, 414.593 + dy));
        operations.addItem(new LineTo(336.980 + dx, 414.692 + dy));
        operations.addItem(new LineTo(337.070 + dx, 409.415 + dy));
        operations.addItem(new CurveTo(337.073 + dx, 409.285 + dy, 337.055 + dx, 408.790 + dy, 336.275 + dx, 408.777 + dy));
        operations.addItem(new CurveTo(335.833 + dx, 408.770 + dy, 335.699 + dx, 409.027 + dy, 335.562 + dx, 409.415 + dy));
        operations.addItem(new CurveTo(334.850 + dx, 411.509 + dy, 333.503 + dx, 412.760 + dy, 331.209 + dx, 413.085 + dy));
        operations.addItem(new LineTo(331.183 + dx, 414.593 + dy));
        operations.addItem(new MoveTo(331.490 + dx, 396.656 + dy));
        operations.addItem(new CurveTo(333.591 + dx, 396.952 + dy, 335.178 + dx, 398.409 + dy, 335.844 + dx, 400.501 + dy));
        operations.addItem(new CurveTo(336.020 + dx, 400.894 + dy, 336.169 + dx, 401.312 + dy, 336.637 + dx, 401.320 + dy));
        operations.addItem(new CurveTo(337.469 + dx, 401.335 + dy, 337.404 + dx, 400.553 + dy, 337.406 + dx, 400.449 + dy));
        operations.addItem(new LineTo(337.495 + dx, 395.250 + dy));
        operations.addItem(new LineTo(331.516 + dx, 395.148 + dy));
        operations.addItem(new LineTo(331.490 + dx, 396.656 + dy));
        operations.addItem(new MoveTo(331.332 + dx, 405.910 + dy));
        operations.addItem(new CurveTo(332.418 + dx, 406.215 + dy, 332.895 + dx, 407.237 + dy, 333.112 + dx, 408.229 + dy));
        operations.addItem(new CurveTo(333.234 + dx, 408.673 + dy, 333.383 + dx, 409.092 + dy, 333.929 + dx, 409.101 + dy));
        operations.addItem(new CurveTo(334.735 + dx, 409.115 + dy, 334.621 + dx, 408.177 + dy, 334.625 + dx, 407.969 + dy));
        operations.addItem(new LineTo(334.721 + dx, 402.354 + dy));
        operations.addItem(new CurveTo(334.724 + dx, 402.146 + dy, 334.870 + dx, 401.212 + dy, 334.064 + dx, 401.198 + dy));
        operations.addItem(new CurveTo(333.518 + dx, 401.189 + dy, 333.355 + dx, 401.602 + dy, 333.218 + dx, 402.042 + dy));
        operations.addItem(new CurveTo(332.967 + dx, 403.026 + dy, 332.456 + dx, 404.031 + dy, 331.359 + dx, 404.299 + dy));
        operations.addItem(new LineTo(331.332 + dx, 405.910 + dy));
        // Ends group eight, four subpaths like groups one and four.
        operations.addItem(new FillPath());
        // Group nine has three subpaths. This short one is a narrow column: it runs from y 409.880
        // down to 399.455 near x 342 to 343, then curves out to a base at about y 395.3.
        operations.addItem(new MoveTo(341.405 + dx, 409.879 + dy));
        operations.addItem(new LineTo(341.457 + dx, 409.880 + dy));
        operations.addItem(new LineTo(342.957 + dx, 407.305 + dy));
        operations.addItem(new LineTo(343.091 + dx, 399.455 + dy));
        operations.addItem(new CurveTo(343.563 + dx, 396.212 + dy, 345.209 + dx, 397.255 + dy, 345.228 + dx, 396.137 + dy));
        operations.addItem(new CurveTo(345.242 + dx, 395.331 + dy, 344.175 + dx, 395.365 + dy, 343.889 + dx, 395.360 + dy));
        operations.addItem(new LineTo(340.926 + dx, 395.309 + dy));
        operations.addItem(new CurveTo(340.640 + dx, 395.304 + dy, 339.575 + dx, 395.234 + dy, 339.561 + dx, 396.040 + dy));
        operations.addItem(new CurveTo(339.542 + dx, 397.158 + dy, 341.223 + dx, 396.172 + dy, 341.583 + dx, 399.429 + dy));
        operations.addItem(new LineTo(341.405 + dx, 409.879 + dy));
        // Second subpath of group nine, at the right end of the group near x 351 to 357.
        operations.addItem(new MoveTo(353.438 + dx, 410.267 + dy));
        operations.addItem(new CurveTo(353.374 + dx, 413.984 + dy, 351.259 + dx, 412.960 + dy, 351.239 + dx, 414.156 + dy));
        operations.addItem(new CurveTo(351.227 + dx, 414.884 + dy, 352.083 + dx, 414.950 + dy, 352.344 + dx, 414.955 + dy));
        operations.addItem(new LineTo(355.879 + dx, 415.015 + dy));
        operations.addItem(new CurveTo(356.139 + dx, 415.020 + dy, 356.998 + dx, 414.982 + dy, 357.010 + dx, 414.254 + dy));
        operations.addItem(new CurveTo(357.030 + dx, 413.059 + dy, 354.882 + dx, 414.010 + dy, 354.945 + dx, 410.293 + dy));
        operations.addItem(new LineTo(355.053 + dx, 403.976 + dy));
        operations.addItem(new LineTo(355.001 + dx, 403.975 + dy));
        operations.addItem(new LineTo(353.501 + dx, 406.576 + dy));
        operations.addItem(new LineTo(353.438 + dx, 410.267 + dy));
        // Third subpath of group nine. Its long edge runs from (351.324, 395.487) to (341.529,
        // 411.728), crossing the group's x span diagonally, and it returns along another straight
        // edge from (347.300, 414.869).
        operations.addItem(new MoveTo(355.090 + dx, 401.844 + dy));
        operations.addItem(new LineTo(355.198 + dx, 395.553 + dy));
        operations.addItem(new LineTo(351.324 + dx, 395.487 + dy));
        operations.addItem(new LineTo(341.529 + dx, 411.728 + dy));
        operations.addItem(new CurveTo(341.101 + dx, 412.448 + dy, 340.964 + dx, 412.836 + dy, 340.101 + dx, 413.107 + dy));
        operations.addItem(new CurveTo(339.657 + dx, 413.256 + dy, 339.317 + dx, 413.354 + dy, 339.307 + dx, 413.926 + dy));
        operations.addItem(new CurveTo(339.294 + dx, 414.706 + dy, 340.074 + dx, 414.719 + dy, 340.619 + dx, 414.754 + dy));
        operations.addItem(new LineTo(347.300 + dx, 414.869 + dy));
        operations.addItem(new LineTo(355.090 + dx, 401.844 + dy));
        // Ends group nine, painting its three subpaths as one fill.
        operations.addItem(new FillPath());
        // Group ten has three subpaths. This first one spans x 362.248 to 371.548. The next two
        // are small pieces just right of it (x 370.930 to 374.779) and just left of it (x 358.478
        // to 362.248).
        operations.addItem(new MoveTo(363.392 + dx, 415.144 + dy));
        operations.addItem(new LineTo(369.761 + dx, 415.253 + dy));
        operations.addItem(new LineTo(370.043 + dx, 398.719 + dy));
        operations.addItem(new CurveTo(370.060 + dx, 397.758 + dy, 370.036 + dx, 397.601 + dy, 370.951 + dx, 397.331 + dy));
        operations.addItem(new CurveTo(371.291 + dx, 397.233 + dy, 371.529 + dx, 397.003 + dy, 371.535 + dx, 396.639 + dy));
        operations.addItem(new CurveTo(371.548 + dx, 395.885 + dy, 370.691 + dx, 395.818 + dy, 370.587 + dx, 395.816 + dy));
        operations.addItem(new LineTo(363.230 + dx, 395.691 + dy));
        operations.addItem(new CurveTo(363.126 + dx, 395.689 + dy, 362.267 + dx, 395.726 + dy, 362.254 + dx, 396.480 + dy));
        operations.addItem(new CurveTo(362.248 + dx, 396.844 + dy, 362.478 + dx, 397.082 + dy, 362.814 + dx, 397.192 + dy));
        operations.addItem(new CurveTo(363.719 + dx, 397.493 + dy, 363.691 + dx, 397.649 + dy, 363.674 + dx, 398.611 + dy));
        operations.addItem(new LineTo(363.392 + dx, 415.144 + dy));
        // Right-hand piece of group ten. Its edge at x 370.930 to 370.956 lies inside the first
        // subpath's right edge at 371.548, so the two overlap.
        operations.addItem(new MoveTo(374.777 + dx, 409.280 + dy));
        operations.addItem(new CurveTo(374.779 + dx, 409.176 + dy, 374.712 + dx, 408.525 + dy, 373.932 + dx, 408.511 + dy));
        operations.addItem(new CurveTo(373.204 + dx, 408.499 + dy, 373.063 + dx, 409.172 + dy, 372.975 + dx, 409.743 + dy));
        operations.addItem(new CurveTo(372.718 + dx, 411.117 + dy, 372.324 + dx, 412.826 + dy, 370.956 + dx, 413.765 + dy));
        operations.addItem(new LineTo(370.930 + dx, 415.273 + dy));
        operations.addItem(new LineTo(374.674 + dx, 415.337 + dy));
        operations.addItem(new LineTo(374.777 + dx, 409.280 + dy));
        // Left-hand piece of group ten. Its right edge at x 362.222 to 362.248 meets the first
        // subpath's left edge near 362.248.
        operations.addItem(new MoveTo(358.478 + dx, 415.060 + dy));
        operations.addItem(new LineTo(362.222 + dx, 415.124 + dy));
        operations.addItem(new LineTo(362.248 + dx, 413.616 + dy));
        operations.addItem(new CurveTo(360.912 + dx, 412.631 + dy, 360.578 + dx, 410.909 + dy, 360.367 + dx, 409.527 + dy));
        operations.addItem(new CurveTo(360.299 + dx, 408.954 + dy, 360.181 + dx, 408.276 + dy, 359.453 + dx, 408.264 + dy));
        operations.addItem(new CurveTo(358.673 + dx, 408.250 + dy, 358.584 + dx, 408.899 + dy, 358.582 + dx, 409.003 + dy));
        operations.addItem(new LineTo(358.478 + dx, 415.060 + dy));
        // Ends group ten.
        operations.addItem(new FillPath());
        // Group eleven has two subpaths. This one is a narrow slanted band from about (381.753,
        // 408.879) down to a base near y 396, built mainly from two long straight edges.
        operations.addItem(new MoveTo(381.753 + dx, 408.879 + dy));
        operations.addItem(new LineTo(379.461 + dx, 399.947 + dy));
        operations.addItem(new CurveTo(379.073 + dx, 398.354 + dy, 379.444 + dx, 397.918 + dy, 380.334 + dx, 397.543 + dy));
        operations.addItem(new CurveTo(380.754 + dx, 397.369 + dy, 381.120 + dx, 397.219 + dy, 381.129 + dx, 396.699 + dy));
        operations.addItem(new CurveTo(381.142 + dx, 395.971 + dy, 380.309 + dx, 395.983 + dy, 379.789 + dx, 395.974 + dy));
        operations.addItem(new LineTo(376.800 + dx, 395.923 + dy));
        operations.addItem(new CurveTo(376.280 + dx, 395.914 + dy, 375.344 + dx, 395.924 + dy, 375.331 + dx, 396.678 + dy));
        operations.addItem(new CurveTo(375.320 + dx, 397.302 + dy, 375.762 + dx, 397.283 + dy, 376.329 + dx, 397.579 + dy));
        operations.addItem(new CurveTo(376.870 + dx, 397.874 + dy, 377.562 + dx, 398.484 + dy, 378.024 + dx, 400.338 + dy));
        operations.addItem(new LineTo(380.949 + dx, 411.804 + dy));
        operations.addItem(new LineTo(381.027 + dx, 411.805 + dy));
        operations.addItem(new LineTo(381.753 + dx, 408.879 + dy));
        // Second subpath of group eleven. Its longest straight edge, from (387.619, 415.558) to
        // (391.800, 399.196), drops 16.362 in y over 4.181 in x.
        operations.addItem(new MoveTo(384.668 + dx, 401.102 + dy));
        operations.addItem(new LineTo(380.873 + dx, 401.037 + dy));
        operations.addItem(new LineTo(381.211 + dx, 402.551 + dy));
        operations.addItem(new LineTo(384.383 + dx, 402.605 + dy));
        operations.addItem(new LineTo(381.560 + dx, 414.051 + dy));
        operations.addItem(new LineTo(381.874 + dx, 415.460 + dy));
        operations.addItem(new LineTo(387.619 + dx, 415.558 + dy));
        operations.addItem(new LineTo(391.800 + dx, 399.196 + dy));
        operations.addItem(new CurveTo(391.968 + dx, 398.470 + dy, 392.003 + dx, 397.977 + dy, 392.736 + dx, 397.677 + dy));
        operations.addItem(new CurveTo(393.102 + dx, 397.528 + dy, 393.391 + dx, 397.351 + dy, 393.399 + dx, 396.883 + dy));
        operations.addItem(new CurveTo(393.411 + dx, 396.181 + dy, 392.475 + dx, 396.191 + dy, 391.981 + dx, 396.182 + dy));
        operations.addItem(new LineTo(385.508 + dx, 396.072 + dy));
        operations.addItem(new CurveTo(384.988 + dx, 396.063 + dy, 384.234 + dx, 396.102 + dy, 384.222 + dx, 396.778 + dy));
        operations.addItem(new CurveTo(384.215 + dx, 397.194 + dy, 384.369 + dx, 397.326 + dy, 384.704 + dx, 397.514 + dy));
        operations.addItem(new CurveTo(385.373 + dx, 397.916 + dy, 385.474 + dx, 398.099 + dy, 385.222 + dx, 399.109 + dy));
        operations.addItem(new LineTo(384.668 + dx, 401.102 + dy));
        // Ends group eleven.
        operations.addItem(new FillPath());
        // Group twelve, the last, has two subpaths. This one spans y from about 396.245 to 415.817
        // and reaches the drawing's top edge.
        operations.addItem(new MoveTo(402.483 + dx, 396.362 + dy));
        operations.addItem(new LineTo(395.621 + dx, 396.245 + dy));
        operations.addItem(new CurveTo(395.517 + dx, 396.243 + dy, 394.658 + dx, 396.280 + dy, 394.645 + dx, 397.034 + dy));
        operations.addItem(new CurveTo(394.639 + dx, 397.398 + dy, 394.869 + dx, 397.636 + dy, 395.205 + dx, 397.746 + dy));
        operations.addItem(new CurveTo(396.110 + dx, 398.047 + dy, 396.081 + dx, 398.203 + dy, 396.065 + dx, 399.165 + dy));
        operations.addItem(new LineTo(395.832 + dx, 412.787 + dy));
        operations.addItem(new CurveTo(395.815 + dx, 413.748 + dy, 395.839 + dx, 413.905 + dy, 394.924 + dx, 414.175 + dy));
        operations.addItem(new CurveTo(394.584 + dx, 414.273 + dy, 394.346 + dx, 414.503 + dy, 394.340 + dx, 414.867 + dy));
        operations.addItem(new CurveTo(394.327 + dx, 415.621 + dy, 395.184 + dx, 415.688 + dy, 395.288 + dx, 415.690 + dy));
        operations.addItem(new LineTo(402.645 + dx, 415.815 + dy));
        operations.addItem(new CurveTo(402.749 + dx, 415.817 + dy, 403.608 + dx, 415.780 + dy, 403.621 + dx, 415.026 + dy));
        operations.addItem(new CurveTo(403.627 + dx, 414.662 + dy, 403.397 + dx, 414.424 + dy, 403.061 + dx, 414.314 + dy));
        operations.addItem(new CurveTo(402.156 + dx, 414.013 + dy, 402.184 + dx, 413.857 + dy, 402.201 + dx, 412.896 + dy));
        operations.addItem(new LineTo(402.483 + dx, 396.362 + dy));
        // Second subpath of group twelve. It reaches x 409.138, the largest x literal, so it sets
        // the right edge of the whole drawing before offset.
        operations.addItem(new MoveTo(403.628 + dx, 397.890 + dy));
        operations.addItem(new CurveTo(405.728 + dx, 398.212 + dy, 406.893 + dx, 400.052 + dy, 407.398 + dx, 402.479 + dy));
        operations.addItem(new CurveTo(407.518 + dx, 403.053 + dy, 407.827 + dx, 403.214 + dy, 408.373 + dx, 403.224 + dy));
        operations.addItem(new CurveTo(408.971 + dx, 403.234 + dy, 409.031 + dx, 402.741 + dy, 409.040 + dx, 402.247 + dy));
        operations.addItem(new LineTo(409.138 + dx, 396.476 + dy));
        operations.addItem(new LineTo(403.653 + dx, 396.382 + dy));
        operations.addItem(new LineTo(403.628 + dx, 397.890 + dy));
        // Final fill. Because the method ends on a FillPath, no subpath started here is left
        // pending for whatever the caller appends next.
        operations.addItem(new FillPath());
    }

    /**
     * Takes no offset of its own: it forwards the caller's list with dx and dy both 0.0, so no
     * caller-chosen shift enters the drawing.
     */
    private static void appendDefaultOutline(final ItemList<PdfObject> operations) {
        // The same list reference is passed on, so anything added through it is visible to this
        // method's caller. Both offsets are the double literal 0.0.
        appendGlyphOutline(operations, 0.0, 0.0);
    }
}
