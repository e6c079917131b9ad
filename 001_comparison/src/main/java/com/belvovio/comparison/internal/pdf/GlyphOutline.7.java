/*
 * Builds filled vector shapes by appending PDF path operators to a list the caller supplies. Every
 * hard-coded coordinate gets the same dx and dy added, so the whole set moves as one piece without
 * scaling. Each shape is a subpath that MoveTo opens and LineTo and CurveTo continue, and each
 * CurveTo takes two control points and an end point. A FillPath then paints every subpath gathered
 * since the previous fill. Order matters: each segment starts at the current point left by the one
 * before it.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.engine.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;

/**
 * Package-private and final, with only static helpers: callers in this package pass in the list to
 * append to and get nothing back.
 */
final class GlyphOutline {

    // Appends the line and curve segments of one outline, shifted by (dx, dy).
    private static void addExpiredGlyphs(ItemList<PdfObject> items, double dx, double dy) {
        // First subpath of the first group. With dx = 10 and dy = -5 this becomes MoveTo(239.924,
        // 410.349), and every later point moves by the same pair.
        items.addItem(new MoveTo(229.924 + dx, 415.349 + dy));
        // Top edge, 8.447 wide, rising 0.144 in y. The whole set tilts like this: the first
        // group's top is near y 415.3 and the last group's near 417.7, so y climbs about 0.0171
        // per unit of x.
        items.addItem(new LineTo(238.371 + dx, 415.493 + dy));
        // The right edge drops about 23.93 to y 391.561. This gives the stem its full height
        // before the rounded bottom-left corner begins.
        items.addItem(new LineTo(238.78 + dx, 391.561 + dy));
        items.addItem(new LineTo(230.333 + dx, 391.417 + dy));
        // This curve starts from (230.333, 391.417), the current point left by the previous
        // LineTo. Reordering these lines would make each curve start from the wrong place.
        items.addItem(new CurveTo(230.205 + dx, 391.415 + dy, 229.148 + dx, 391.461 + dy, 229.132 + dx, 392.389 + dy));
        items.addItem(new CurveTo(229.125 + dx, 392.837 + dy, 229.408 + dx, 393.129 + dy, 229.821 + dx, 393.265 + dy));
        items.addItem(new CurveTo(230.935 + dx, 393.636 + dy, 230.9 + dx, 393.827 + dy, 230.88 + dx, 395.011 + dy));
        // Straight inner edge about 16.77 long, from y 395.011 to 411.776. It joins the three
        // curves that round the bottom end to the three that round the top end.
        items.addItem(new LineTo(230.593 + dx, 411.776 + dy));
        items.addItem(new CurveTo(230.573 + dx, 412.96 + dy, 230.602 + dx, 413.152 + dy, 229.476 + dx, 413.485 + dy));
        items.addItem(new CurveTo(229.058 + dx, 413.606 + dy, 228.765 + dx, 413.889 + dy, 228.757 + dx, 414.337 + dy));
        // The last end point equals the MoveTo point of the first line, so the outline returns to
        // its start and no separate close operator is appended.
        items.addItem(new CurveTo(228.741 + dx, 415.265 + dy, 229.796 + dx, 415.347 + dy, 229.924 + dx, 415.349 + dy));
        // Second subpath. It opens at x 239.811, about 1.03 right of the first subpath's right
        // edge, and stays near the top of the group.
        items.addItem(new MoveTo(239.811 + dx, 415.518 + dy));
        items.addItem(new LineTo(246.945 + dx, 415.64 + dy));
        items.addItem(new LineTo(247.056 + dx, 409.145 + dy));
        items.addItem(new CurveTo(247.059 + dx, 408.985 + dy, 247.037 + dx, 408.377 + dy, 246.078 + dx, 408.36 + dy));
        items.addItem(new CurveTo(245.534 + dx, 408.351 + dy, 245.368 + dx, 408.668 + dy, 245.2 + dx, 409.145 + dy));
        items.addItem(new CurveTo(244.324 + dx, 411.723 + dy, 242.665 + dx, 413.263 + dy, 239.842 + dx, 413.662 + dy));
        // Ends back on this subpath's own start point, (239.811, 415.518).
        items.addItem(new LineTo(239.811 + dx, 415.518 + dy));
        // Third subpath, lying along the bottom of the group from y about 391.6 to 399.2.
        items.addItem(new MoveTo(240.188 + dx, 393.442 + dy));
        items.addItem(new CurveTo(242.774 + dx, 393.806 + dy, 244.727 + dx, 395.599 + dy, 245.548 + dx, 398.174 + dy));
        items.addItem(new CurveTo(245.763 + dx, 398.658 + dy, 245.947 + dx, 399.173 + dy, 246.523 + dx, 399.183 + dy));
        items.addItem(new CurveTo(247.546 + dx, 399.2 + dy, 247.467 + dx, 398.239 + dy, 247.469 + dx, 398.111 + dy));
        items.addItem(new LineTo(247.578 + dx, 391.712 + dy));
        items.addItem(new LineTo(240.219 + dx, 391.586 + dy));
        items.addItem(new LineTo(240.188 + dx, 393.442 + dy));
        // Fourth subpath, placed vertically between the second and third, from y about 399.0 to
        // 408.8.
        items.addItem(new MoveTo(239.993 + dx, 404.832 + dy));
        items.addItem(new CurveTo(241.331 + dx, 405.207 + dy, 241.917 + dx, 406.465 + dy, 242.185 + dx, 407.686 + dy));
        items.addItem(new CurveTo(242.335 + dx, 408.232 + dy, 242.519 + dx, 408.747 + dy, 243.191 + dx, 408.759 + dy));
        items.addItem(new CurveTo(244.182 + dx, 408.776 + dy, 244.042 + dx, 407.621 + dy, 244.046 + dx, 407.365 + dy));
        items.addItem(new LineTo(244.164 + dx, 400.454 + dy));
        items.addItem(new CurveTo(244.169 + dx, 400.198 + dy, 244.348 + dx, 399.049 + dy, 243.357 + dx, 399.033 + dy));
        items.addItem(new CurveTo(242.685 + dx, 399.021 + dy, 242.484 + dx, 399.53 + dy, 242.315 + dx, 400.071 + dy));
        items.addItem(new CurveTo(242.006 + dx, 401.282 + dy, 241.377 + dx, 402.519 + dy, 240.027 + dx, 402.848 + dy));
        items.addItem(new LineTo(239.993 + dx, 404.832 + dy));
        items.addItem(new FillPath());
        // Second group, spanning x about 248.96 to 270.49. It opens at the right and works round
        // clockwise in coordinate order.
        items.addItem(new MoveTo(268.607 + dx, 395.336 + dy));
        items.addItem(new CurveTo(268.905 + dx, 394.765 + dy, 269.039 + dx, 394.415 + dy, 269.652 + dx, 394.105 + dy));
        items.addItem(new CurveTo(270.104 + dx, 393.889 + dy, 270.459 + dx, 393.703 + dy, 270.469 + dx, 393.127 + dy));
        items.addItem(new CurveTo(270.486 + dx, 392.103 + dy, 269.238 + dx, 392.082 + dy, 268.503 + dx, 392.07 + dy));
        // Straight bottom edge from x 268.503 to 261.048, about 7.46 long.
        items.addItem(new LineTo(261.048 + dx, 391.942 + dy));
        items.addItem(new CurveTo(260.28 + dx, 391.929 + dy, 258.843 + dx, 391.745 + dy, 258.823 + dx, 392.928 + dy));
        items.addItem(new CurveTo(258.809 + dx, 393.728 + dy, 259.897 + dx, 393.715 + dy, 259.884 + dx, 394.483 + dy));
        items.addItem(new CurveTo(259.875 + dx, 395.059 + dy, 259.679 + dx, 395.279 + dy, 259.446 + dx, 395.787 + dy));
        // Long diagonal edge: x falls 8.571 while y rises 16.496, from (259.446, 395.787) to
        // (250.875, 412.283).
        items.addItem(new LineTo(250.875 + dx, 412.283 + dy));
        items.addItem(new CurveTo(250.478 + dx, 413.077 + dy, 250.41 + dx, 413.299 + dy, 249.634 + dx, 413.734 + dy));
        items.addItem(new CurveTo(249.247 + dx, 413.952 + dy, 248.988 + dx, 414.075 + dy, 248.98 + dx, 414.587 + dy));
        items.addItem(new CurveTo(248.96 + dx, 415.739 + dy, 250.209 + dx, 415.696 + dy, 251.041 + dx, 415.711 + dy));
        items.addItem(new LineTo(258.431 + dx, 415.837 + dy));
        items.addItem(new CurveTo(259.231 + dx, 415.85 + dy, 260.479 + dx, 415.872 + dy, 260.498 + dx, 414.784 + dy));
        items.addItem(new CurveTo(260.513 + dx, 413.92 + dy, 259.516 + dx, 414.159 + dy, 259.53 + dx, 413.327 + dy));
        items.addItem(new CurveTo(259.537 + dx, 412.943 + dy, 259.668 + dx, 412.753 + dy, 259.834 + dx, 412.436 + dy));
        // Returns to the start point given by the MoveTo that opened this subpath.
        items.addItem(new LineTo(268.607 + dx, 395.336 + dy));
        // Second subpath of this group, near its top right, from y about 407.9 to 416.0.
        items.addItem(new MoveTo(262.663 + dx, 409.828 + dy));
        items.addItem(new LineTo(263.127 + dx, 410.764 + dy));
        items.addItem(new CurveTo(263.469 + dx, 411.346 + dy, 263.844 + dx, 411.865 + dy, 263.832 + dx, 412.536 + dy));
        items.addItem(new CurveTo(263.819 + dx, 413.304 + dy, 263.429 + dx, 413.682 + dy, 262.784 + dx, 413.991 + dy));
        items.addItem(new CurveTo(262.364 + dx, 414.208 + dy, 262.009 + dx, 414.394 + dy, 261.999 + dx, 414.938 + dy));
        items.addItem(new CurveTo(261.996 + dx, 415.161 + dy, 262.087 + dx, 415.419 + dy, 262.244 + dx, 415.582 + dy));
        items.addItem(new CurveTo(262.59 + dx, 415.94 + dy, 263.007 + dx, 415.915 + dy, 263.455 + dx, 415.922 + dy));
        items.addItem(new LineTo(267.742 + dx, 415.996 + dy));
        items.addItem(new CurveTo(268.254 + dx, 416.004 + dy, 269.278 + dx, 415.99 + dy, 269.291 + dx, 415.222 + dy));
        items.addItem(new CurveTo(269.303 + dx, 414.55 + dy, 268.763 + dx, 414.317 + dy, 268.255 + dx, 414.052 + dy));
        items.addItem(new CurveTo(267.21 + dx, 413.426 + dy, 266.614 + dx, 412.712 + dy, 265.991 + dx, 411.709 + dy));
        items.addItem(new LineTo(263.656 + dx, 407.893 + dy));
        // The two straight segments end on the starting point (262.663, 409.828), closing the
        // outline.
        items.addItem(new LineTo(262.663 + dx, 409.828 + dy));
        // Third subpath, near the lower left of the group, closed by the two LineTo steps at its
        // end.
        items.addItem(new MoveTo(256.552 + dx, 398.49 + dy));
        items.addItem(new LineTo(255.992 + dx, 397.521 + dy));
        items.addItem(new CurveTo(255.65 + dx, 396.939 + dy, 254.869 + dx, 395.805 + dy, 254.882 + dx, 395.069 + dy));
        items.addItem(new CurveTo(254.908 + dx, 393.534 + dy, 256.786 + dx, 394.142 + dy, 256.808 + dx, 392.862 + dy));
        items.addItem(new CurveTo(256.814 + dx, 392.51 + dy, 256.564 + dx, 392.154 + dy, 256.279 + dx, 391.989 + dy));
        items.addItem(new CurveTo(255.961 + dx, 391.823 + dy, 255.257 + dx, 391.843 + dy, 254.937 + dx, 391.838 + dy));
        items.addItem(new LineTo(251.193 + dx, 391.774 + dy));
        items.addItem(new CurveTo(250.586 + dx, 391.764 + dy, 249.593 + dx, 391.779 + dy, 249.579 + dx, 392.611 + dy));
        items.addItem(new CurveTo(249.569 + dx, 393.218 + dy, 249.981 + dx, 393.418 + dy, 250.458 + dx, 393.618 + dy));
        items.addItem(new CurveTo(251.57 + dx, 394.085 + dy, 252.072 + dx, 394.669 + dy, 252.695 + dx, 395.672 + dy));
        items.addItem(new LineTo(255.526 + dx, 400.457 + dy));
        items.addItem(new LineTo(256.552 + dx, 398.49 + dy));
        // Paints the three subpaths begun since the previous fill as one path.
        items.addItem(new FillPath());
        // Third group, spanning x about 271.45 to 292.33. This right-hand subpath bulges out to an
        // end point at x 292.28, y 409.022.
        items.addItem(new MoveTo(282.523 + dx, 416.249 + dy));
        items.addItem(new CurveTo(285.563 + dx, 416.301 + dy, 287.36 + dx, 416.011 + dy, 288.879 + dx, 415.173 + dy));
        items.addItem(new CurveTo(291.27 + dx, 413.806 + dy, 292.234 + dx, 411.71 + dy, 292.28 + dx, 409.022 + dy));
        items.addItem(new CurveTo(292.326 + dx, 406.335 + dy, 291.434 + dx, 404.207 + dy, 289.091 + dx, 402.759 + dy));
        items.addItem(new CurveTo(287.602 + dx, 401.87 + dy, 285.815 + dx, 401.519 + dy, 282.776 + dx, 401.467 + dy));
        // A short straight step of 1.856 up the inner side. It matches the step in the last
        // LineTo, which closes the outline from 414.393 to 416.249.
        items.addItem(new LineTo(282.744 + dx, 403.323 + dy));
        items.addItem(new CurveTo(284.626 + dx, 403.707 + dy, 284.699 + dx, 405.021 + dy, 284.673 + dx, 406.588 + dy));
        items.addItem(new LineTo(284.59 + dx, 411.419 + dy));
        items.addItem(new CurveTo(284.566 + dx, 412.859 + dy, 284.255 + dx, 414.166 + dy, 282.555 + dx, 414.393 + dy));
        items.addItem(new LineTo(282.523 + dx, 416.249 + dy));
        // Left subpath of the group: a stem with rounded corners on the left side only, since its
        // right side is two straight edges.
        items.addItem(new MoveTo(273.306 + dx, 412.507 + dy));
        items.addItem(new CurveTo(273.286 + dx, 413.691 + dy, 273.315 + dx, 413.883 + dy, 272.189 + dx, 414.216 + dy));
        items.addItem(new CurveTo(271.771 + dx, 414.337 + dy, 271.478 + dx, 414.62 + dy, 271.47 + dx, 415.068 + dy));
        items.addItem(new CurveTo(271.454 + dx, 415.996 + dy, 272.509 + dx, 416.078 + dy, 272.637 + dx, 416.08 + dy));
        items.addItem(new LineTo(281.084 + dx, 416.224 + dy));
        // Straight right edge dropping 20.349, from y 416.224 to 395.875.
        items.addItem(new LineTo(281.431 + dx, 395.875 + dy));
        items.addItem(new CurveTo(281.452 + dx, 394.692 + dy, 281.423 + dx, 394.499 + dy, 282.549 + dx, 394.166 + dy));
        items.addItem(new CurveTo(282.967 + dx, 394.045 + dy, 283.26 + dx, 393.763 + dy, 283.267 + dx, 393.315 + dy));
        items.addItem(new CurveTo(283.283 + dx, 392.387 + dy, 282.228 + dx, 392.305 + dy, 282.1 + dx, 392.302 + dy));
        items.addItem(new LineTo(273.046 + dx, 392.148 + dy));
        items.addItem(new CurveTo(272.918 + dx, 392.146 + dy, 271.861 + dx, 392.192 + dy, 271.845 + dx, 393.12 + dy));
        items.addItem(new CurveTo(271.837 + dx, 393.567 + dy, 272.121 + dx, 393.86 + dy, 272.534 + dx, 393.995 + dy));
        items.addItem(new CurveTo(273.648 + dx, 394.366 + dy, 273.613 + dx, 394.558 + dy, 273.592 + dx, 395.742 + dy));
        items.addItem(new LineTo(273.306 + dx, 412.507 + dy));
        // Fill for the two subpaths that began at the two MoveTo lines above.
        items.addItem(new FillPath());
        // Fourth group, a single subpath: a stem with rounded ends at both top and bottom.
        items.addItem(new MoveTo(304.691 + dx, 396.273 + dy));
        items.addItem(new CurveTo(304.712 + dx, 395.09 + dy, 304.683 + dx, 394.897 + dy, 305.809 + dx, 394.564 + dy));
        items.addItem(new CurveTo(306.227 + dx, 394.443 + dy, 306.52 + dx, 394.16 + dy, 306.527 + dx, 393.712 + dy));
        items.addItem(new CurveTo(306.543 + dx, 392.785 + dy, 305.488 + dx, 392.703 + dy, 305.36 + dx, 392.7 + dy));
        // Bottom edge 9.054 long, from x 305.36 to 296.306. The top edge built further down spans
        // the same width.
        items.addItem(new LineTo(296.306 + dx, 392.546 + dy));
        items.addItem(new CurveTo(296.178 + dx, 392.544 + dy, 295.121 + dx, 392.589 + dy, 295.105 + dx, 393.517 + dy));
        items.addItem(new CurveTo(295.098 + dx, 393.965 + dy, 295.381 + dx, 394.258 + dy, 295.794 + dx, 394.393 + dy));
        items.addItem(new CurveTo(296.908 + dx, 394.764 + dy, 296.873 + dx, 394.956 + dy, 296.853 + dx, 396.14 + dy));
        // Left edge about 16.77 long, from y 396.14 to 412.905.
        items.addItem(new LineTo(296.566 + dx, 412.905 + dy));
        items.addItem(new CurveTo(296.546 + dx, 414.089 + dy, 296.575 + dx, 414.281 + dy, 295.449 + dx, 414.614 + dy));
        items.addItem(new CurveTo(295.031 + dx, 414.735 + dy, 294.738 + dx, 415.018 + dy, 294.73 + dx, 415.466 + dy));
        items.addItem(new CurveTo(294.714 + dx, 416.394 + dy, 295.769 + dx, 416.476 + dy, 295.897 + dx, 416.478 + dy));
        items.addItem(new LineTo(304.952 + dx, 416.633 + dy));
        items.addItem(new CurveTo(305.08 + dx, 416.635 + dy, 306.137 + dx, 416.589 + dy, 306.152 + dx, 415.661 + dy));
        items.addItem(new CurveTo(306.16 + dx, 415.213 + dy, 305.877 + dx, 414.92 + dy, 305.463 + dx, 414.785 + dy));
        items.addItem(new CurveTo(304.349 + dx, 414.414 + dy, 304.385 + dx, 414.223 + dy, 304.405 + dx, 413.039 + dy));
        items.addItem(new LineTo(304.691 + dx, 396.273 + dy));
        // Fills the lone subpath of this group.
        items.addItem(new FillPath());
        // Fifth group. This left subpath has the same shape as the one starting at (273.306,
        // 412.507), moved by about (37.722, 0.645). For example, 281.084 + 37.722 = 318.806, which
        // matches the 318.805 two lines below to within 0.001.
        items.addItem(new MoveTo(311.028 + dx, 413.152 + dy));
        items.addItem(new CurveTo(311.008 + dx, 414.336 + dy, 311.036 + dx, 414.529 + dy, 309.91 + dx, 414.861 + dy));
        items.addItem(new CurveTo(309.492 + dx, 414.982 + dy, 309.199 + dx, 415.265 + dy, 309.192 + dx, 415.713 + dy));
        items.addItem(new CurveTo(309.176 + dx, 416.641 + dy, 310.231 + dx, 416.723 + dy, 310.359 + dx, 416.725 + dy));
        items.addItem(new LineTo(318.805 + dx, 416.87 + dy));
        items.addItem(new LineTo(319.153 + dx, 396.521 + dy));
        items.addItem(new CurveTo(319.173 + dx, 395.337 + dy, 319.144 + dx, 395.145 + dy, 320.27 + dx, 394.812 + dy));
        items.addItem(new CurveTo(320.688 + dx, 394.691 + dy, 320.981 + dx, 394.408 + dy, 320.989 + dx, 393.96 + dy));
        items.addItem(new CurveTo(321.005 + dx, 393.032 + dy, 319.95 + dx, 392.95 + dy, 319.822 + dx, 392.948 + dy));
        items.addItem(new LineTo(310.767 + dx, 392.793 + dy));
        items.addItem(new CurveTo(310.639 + dx, 392.791 + dy, 309.583 + dx, 392.837 + dy, 309.567 + dx, 393.765 + dy));
        items.addItem(new CurveTo(309.559 + dx, 394.213 + dy, 309.842 + dx, 394.506 + dy, 310.256 + dx, 394.641 + dy));
        items.addItem(new CurveTo(311.37 + dx, 395.012 + dy, 311.334 + dx, 395.203 + dy, 311.314 + dx, 396.387 + dy));
        items.addItem(new LineTo(311.028 + dx, 413.152 + dy));
        // Right subpath of the fifth group, reaching out to x 332.835 in its lower curves.
        items.addItem(new MoveTo(320.245 + dx, 416.894 + dy));
        items.addItem(new LineTo(320.405 + dx, 416.897 + dy));
        items.addItem(new CurveTo(322.485 + dx, 416.932 + dy, 324.659 + dx, 417.034 + dy, 326.595 + dx, 416.138 + dy));
        items.addItem(new CurveTo(328.757 + dx, 415.119 + dy, 329.874 + dx, 413.378 + dy, 329.948 + dx, 410.947 + dy));
        items.addItem(new CurveTo(330.075 + dx, 407.269 + dy, 327.671 + dx, 405.628 + dy, 324.42 + dx, 404.804 + dy));
        // A very short straight segment, moving 0.001 in x and -0.064 in y, that joins the upper
        // curve to the next one.
        items.addItem(new LineTo(324.421 + dx, 404.74 + dy));
        items.addItem(new CurveTo(327.276 + dx, 404.373 + dy, 330.01 + dx, 403.587 + dy, 330.131 + dx, 400.197 + dy));
        items.addItem(new LineTo(330.18 + dx, 397.381 + dy));
        items.addItem(new CurveTo(330.184 + dx, 397.093 + dy, 330.099 + dx, 396.452 + dy, 330.515 + dx, 396.459 + dy));
        // This curve and its neighbours form a small hook near x 330 to 333 and y 393.8 to 397.4
        // before the outline heads back left.
        items.addItem(new CurveTo(331.027 + dx, 396.468 + dy, 331.108 + dx, 397.397 + dy, 331.875 + dx, 397.41 + dy));
        items.addItem(new CurveTo(332.291 + dx, 397.417 + dy, 332.811 + dx, 396.946 + dy, 332.819 + dx, 396.498 + dy));
        items.addItem(new CurveTo(332.835 + dx, 395.57 + dy, 331.799 + dx, 394.368 + dy, 331.105 + dx, 393.813 + dy));
        items.addItem(new CurveTo(330.032 + dx, 392.898 + dy, 328.885 + dx, 392.622 + dy, 327.509 + dx, 392.599 + dy));
        items.addItem(new CurveTo(326.133 + dx, 392.576 + dy, 324.879 + dx, 392.906 + dy, 323.871 + dx, 393.881 + dy));
        items.addItem(new CurveTo(322.731 + dx, 395.014 + dy, 322.547 + dx, 396.419 + dy, 322.521 + dx, 397.922 + dy));
        items.addItem(new LineTo(322.484 + dx, 400.098 + dy));
        items.addItem(new CurveTo(322.459 + dx, 401.57 + dy, 322.396 + dx, 403.361 + dy, 320.474 + dx, 403.52 + dy));
        // Straight inner step about 1.89 long, from y 403.52 to 405.408. Between its two curves it
        // closes a notch in the left side.
        items.addItem(new LineTo(320.441 + dx, 405.408 + dy));
        items.addItem(new CurveTo(322.166 + dx, 405.598 + dy, 322.372 + dx, 406.657 + dy, 322.345 + dx, 408.225 + dy));
        items.addItem(new LineTo(322.279 + dx, 412.096 + dy));
        items.addItem(new CurveTo(322.252 + dx, 413.696 + dy, 321.887 + dx, 414.458 + dy, 320.277 + dx, 415.006 + dy));
        items.addItem(new LineTo(320.245 + dx, 416.894 + dy));
        // Fill covering the two subpaths of the fifth group.
        items.addItem(new FillPath());
        // Sixth group. It repeats all four subpaths of the first group moved by (105.103, 1.798)
        // to within 0.001. For example, 229.924 + 105.103 = 335.027 and 415.349 + 1.798 = 417.147,
        // which is this MoveTo. The y shift is again about 0.0171 times the x shift.
        items.addItem(new MoveTo(335.027 + dx, 417.147 + dy));
        items.addItem(new LineTo(343.473 + dx, 417.292 + dy));
        items.addItem(new LineTo(343.882 + dx, 393.359 + dy));
        items.addItem(new LineTo(335.436 + dx, 393.215 + dy));
        items.addItem(new CurveTo(335.308 + dx, 393.213 + dy, 334.251 + dx, 393.259 + dy, 334.235 + dx, 394.187 + dy));
        items.addItem(new CurveTo(334.227 + dx, 394.635 + dy, 334.51 + dx, 394.928 + dy, 334.924 + dx, 395.063 + dy));
        items.addItem(new CurveTo(336.038 + dx, 395.434 + dy, 336.003 + dx, 395.625 + dy, 335.982 + dx, 396.809 + dy));
        items.addItem(new LineTo(335.696 + dx, 413.574 + dy));
        items.addItem(new CurveTo(335.676 + dx, 414.758 + dy, 335.704 + dx, 414.951 + dy, 334.579 + dx, 415.283 + dy));
        items.addItem(new CurveTo(334.16 + dx, 415.404 + dy, 333.868 + dx, 415.687 + dy, 333.86 + dx, 416.135 + dy));
        items.addItem(new CurveTo(333.844 + dx, 417.063 + dy, 334.899 + dx, 417.145 + dy, 335.027 + dx, 417.147 + dy));
        // Copy of the second subpath of the first group: 239.811 + 105.103 gives 344.914 against
        // 344.913 here.
        items.addItem(new MoveTo(344.913 + dx, 417.316 + dy));
        items.addItem(new LineTo(352.048 + dx, 417.438 + dy));
        items.addItem(new LineTo(352.159 + dx, 410.943 + dy));
        items.addItem(new CurveTo(352.162 + dx, 410.783 + dy, 352.14 + dx, 410.175 + dy, 351.18 + dx, 410.158 + dy));
        items.addItem(new CurveTo(350.636 + dx, 410.149 + dy, 350.471 + dx, 410.466 + dy, 350.303 + dx, 410.943 + dy));
        items.addItem(new CurveTo(349.427 + dx, 413.521 + dy, 347.768 + dx, 415.061 + dy, 344.945 + dx, 415.461 + dy));
        items.addItem(new LineTo(344.913 + dx, 417.316 + dy));
        // Copy of the third subpath of the first group, along the bottom.
        items.addItem(new MoveTo(345.29 + dx, 395.24 + dy));
        items.addItem(new CurveTo(347.876 + dx, 395.604 + dy, 349.83 + dx, 397.398 + dy, 350.65 + dx, 399.972 + dy));
        items.addItem(new CurveTo(350.866 + dx, 400.456 + dy, 351.049 + dx, 400.971 + dy, 351.625 + dx, 400.981 + dy));
        items.addItem(new CurveTo(352.649 + dx, 400.998 + dy, 352.569 + dx, 400.037 + dy, 352.571 + dx, 399.909 + dy));
        items.addItem(new LineTo(352.681 + dx, 393.51 + dy));
        items.addItem(new LineTo(345.322 + dx, 393.384 + dy));
        items.addItem(new LineTo(345.29 + dx, 395.24 + dy));
        // Copy of the fourth subpath of the first group, between the top and bottom pieces.
        items.addItem(new MoveTo(345.096 + dx, 406.63 + dy));
        items.addItem(new CurveTo(346.434 + dx, 407.005 + dy, 347.02 + dx, 408.263 + dy, 347.287 + dx, 409.484 + dy));
        items.addItem(new CurveTo(347.438 + dx, 410.03 + dy, 347.621 + dx, 410.545 + dy, 348.293 + dx, 410.557 + dy));
        items.addItem(new CurveTo(349.285 + dx, 410.574 + dy, 349.145 + dx, 409.419 + dy, 349.149 + dx, 409.163 + dy));
        items.addItem(new LineTo(349.267 + dx, 402.253 + dy));
        items.addItem(new CurveTo(349.271 + dx, 401.997 + dy, 349.451 + dx, 400.847 + dy, 348.459 + dx, 400.831 + dy));
        items.addItem(new CurveTo(347.787 + dx, 400.819 + dy, 347.587 + dx, 401.328 + dy, 347.417 + dx, 401.869 + dy));
        items.addItem(new CurveTo(347.109 + dx, 403.08 + dy, 346.479 + dx, 404.317 + dy, 345.13 + dx, 404.646 + dy));
        items.addItem(new LineTo(345.096 + dx, 406.63 + dy));
        // One fill for the four subpaths, as in the first group.
        items.addItem(new FillPath());
        // Seventh group. This right subpath's first curve has a control point at x 376.665. A
        // Bézier curve stays inside the hull of its control points, so the outline reaches no
        // further right than that.
        items.addItem(new MoveTo(365.614 + dx, 417.67 + dy));
        items.addItem(new CurveTo(371.052 + dx, 417.827 + dy, 375.659 + dx, 414.129 + dy, 376.184 + dx, 405.881 + dy));
        items.addItem(new CurveTo(376.665 + dx, 398.368 + dy, 371.334 + dx, 393.829 + dy, 366.022 + dx, 393.738 + dy));
        items.addItem(new LineTo(365.991 + dx, 395.594 + dy));
        // Inner straight edge about 13.63 long, from y 398.924 to 412.554, between two curves.
        items.addItem(new CurveTo(367.938 + dx, 395.883 + dy, 368.003 + dx, 397.708 + dy, 367.982 + dx, 398.924 + dy));
        items.addItem(new LineTo(367.749 + dx, 412.554 + dy));
        items.addItem(new CurveTo(367.729 + dx, 413.77 + dy, 367.601 + dx, 415.592 + dy, 365.645 + dx, 415.815 + dy));
        items.addItem(new LineTo(365.614 + dx, 417.67 + dy));
        // Left subpath, built from the bottom edge leftward and up the rounded left side.
        items.addItem(new MoveTo(364.583 + dx, 393.714 + dy));
        items.addItem(new LineTo(356.456 + dx, 393.575 + dy));
        items.addItem(new CurveTo(355.752 + dx, 393.563 + dy, 354.951 + dx, 393.613 + dy, 354.935 + dx, 394.541 + dy));
        items.addItem(new CurveTo(354.928 + dx, 394.989 + dy, 355.211 + dx, 395.282 + dy, 355.625 + dx, 395.417 + dy));
        items.addItem(new CurveTo(356.738 + dx, 395.788 + dy, 356.703 + dx, 395.979 + dy, 356.683 + dx, 397.163 + dy));
        items.addItem(new LineTo(356.396 + dx, 413.928 + dy));
        items.addItem(new CurveTo(356.388 + dx, 414.408 + dy, 356.438 + dx, 415.273 + dy, 355.826 + dx, 415.455 + dy));
        items.addItem(new CurveTo(355.183 + dx, 415.668 + dy, 354.573 + dx, 415.754 + dy, 354.559 + dx, 416.553 + dy));
        items.addItem(new CurveTo(354.545 + dx, 417.385 + dy, 355.343 + dx, 417.495 + dy, 355.983 + dx, 417.506 + dy));
        items.addItem(new LineTo(364.174 + dx, 417.646 + dy));
        // Straight right edge about 23.93 long, from y 417.646 back down to the starting point
        // (364.583, 393.714).
        items.addItem(new LineTo(364.583 + dx, 393.714 + dy));
        // Final fill, the last item appended, so the list ends with no subpath left open.
        items.addItem(new FillPath());
    }

    /**
     * Calls appendGlyphOutline2 on the same list the caller passed in, with dx and dy both set to
     * 0.0.
     */
    private static void addNotForPublicReleaseGlyphsAtOrigin(ItemList<PdfObject> items) {
        // Adding 0.0 leaves a coordinate unchanged, so this is the zero case of the offset scheme
        // above.
        appendGlyphOutline2(items, 0.0, 0.0);
    }
}
