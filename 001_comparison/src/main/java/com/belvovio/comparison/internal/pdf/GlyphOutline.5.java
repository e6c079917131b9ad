/*
 * Builds a fixed vector outline by appending path entries to an ItemList of PdfObject supplied by
 * the caller. The single method adds MoveTo, LineTo and CurveTo entries in drawing order. Each run
 * of MoveTo starts a closed subpath that ends on its own start point, and a FillPath entry follows
 * each group of subpaths, eleven groups in all. Every x coordinate, control points included, gets
 * dx added, and every y coordinate gets dy, so the whole outline moves as one piece with no
 * scaling or rotation. No state is kept between calls: the only effect is that the passed list
 * grows, and the new entries go after anything it already holds.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;

/**
 * Has no fields and keeps all its work in the static method below. Calling that method twice on
 * the same list leaves two full copies of the sequence, one after the other.
 */
final class GlyphOutline
{
    // Appends a fixed sequence of path operators, offset by dx and dy, to the given list.
    private static void appendGlyphOutline(ItemList<PdfObject> content, double dx, double dy)
    {
        // The first group starts here. A MoveTo opens a subpath at the shifted point, so dx = 10
        // and dy = -5 give (210.303, 402.82). Line and curve entries only make sense after a
        // MoveTo, so it has to stay first.
        content.addItem(new MoveTo(200.303 + dx, 407.82 + dy));
        // A very short step: x grows by 0.052 and y by 0.001. It is still part of the outline, and
        // the next segment starts from its end, so removing it would move that start.
        content.addItem(new LineTo(200.355 + dx, 407.821 + dy));
        content.addItem(new LineTo(201.856 + dx, 405.247 + dy));
        content.addItem(new LineTo(201.993 + dx, 397.396 + dy));
        // CurveTo takes six values, read as three x,y pairs: two control points and then the end
        // point, in the manner of the PDF curve operator. The next curve starts from (204.131 +
        // dx, 394.079 + dy), the end point here.
        content.addItem(new CurveTo(202.466 + dx, 394.154 + dy, 204.112 + dx, 395.197 + dy, 204.131 + dx, 394.079 + dy));
        content.addItem(new CurveTo(204.145 + dx, 393.273 + dy, 203.078 + dx, 393.307 + dy, 202.792 + dx, 393.302 + dy));
        content.addItem(new LineTo(199.829 + dx, 393.25 + dy));
        content.addItem(new CurveTo(199.543 + dx, 393.245 + dy, 198.478 + dx, 393.174 + dy, 198.464 + dx, 393.98 + dy));
        content.addItem(new CurveTo(198.445 + dx, 395.098 + dy, 200.126 + dx, 394.113 + dy, 200.485 + dx, 397.37 + dy));
        // Returns to the MoveTo point (200.303, 407.82) with an explicit line. Every subpath in
        // this method ends on its own start point, so the outline does not depend on how a fill
        // closes open subpaths.
        content.addItem(new LineTo(200.303 + dx, 407.82 + dy));
        // Second subpath of the first group. A new MoveTo starts another closed loop without
        // painting anything, and the FillPath entry below fills it together with its neighbours.
        content.addItem(new MoveTo(212.336 + dx, 408.212 + dy));
        content.addItem(new CurveTo(212.271 + dx, 411.93 + dy, 210.156 + dx, 410.905 + dy, 210.136 + dx, 412.1 + dy));
        content.addItem(new CurveTo(210.123 + dx, 412.828 + dy, 210.98 + dx, 412.895 + dy, 211.24 + dx, 412.9 + dy));
        content.addItem(new LineTo(214.775 + dx, 412.961 + dy));
        content.addItem(new CurveTo(215.035 + dx, 412.966 + dy, 215.894 + dx, 412.929 + dy, 215.907 + dx, 412.201 + dy));
        content.addItem(new CurveTo(215.928 + dx, 411.005 + dy, 213.779 + dx, 411.956 + dy, 213.844 + dx, 408.238 + dy));
        content.addItem(new LineTo(213.954 + dx, 401.922 + dy));
        content.addItem(new LineTo(213.902 + dx, 401.921 + dy));
        content.addItem(new LineTo(212.4 + dx, 404.521 + dy));
        content.addItem(new LineTo(212.336 + dx, 408.212 + dy));
        // Third and last subpath of the first group. It must come before the FillPath entry below;
        // moved after it, the loop would join the next group instead.
        content.addItem(new MoveTo(213.991 + dx, 399.79 + dy));
        content.addItem(new LineTo(214.101 + dx, 393.499 + dy));
        content.addItem(new LineTo(210.227 + dx, 393.431 + dy));
        content.addItem(new LineTo(200.427 + dx, 409.669 + dy));
        content.addItem(new CurveTo(199.998 + dx, 410.389 + dy, 199.861 + dx, 410.777 + dy, 198.999 + dx, 411.048 + dy));
        content.addItem(new CurveTo(198.554 + dx, 411.196 + dy, 198.214 + dx, 411.294 + dy, 198.204 + dx, 411.866 + dy));
        content.addItem(new CurveTo(198.191 + dx, 412.646 + dy, 198.97 + dx, 412.66 + dy, 199.516 + dx, 412.695 + dy));
        content.addItem(new LineTo(206.197 + dx, 412.812 + dy));
        content.addItem(new LineTo(213.991 + dx, 399.79 + dy));
        // Ends the first group. In a PDF content stream, a fill operator paints every subpath of
        // the current path at once and then clears the path, so the three loops above are filled
        // as one shape and the next MoveTo starts a fresh path.
        content.addItem(new FillPath());
        // The second group starts here and has two subpaths. With dx = 10 and dy = 0, this start
        // point becomes (235.479, 412.03).
        content.addItem(new MoveTo(225.479 + dx, 412.03 + dy));
        content.addItem(new CurveTo(224.265 + dx, 411.567 + dy, 224.175 + dx, 410.785 + dy, 224.186 + dx, 410.135 + dy));
        content.addItem(new LineTo(224.421 + dx, 396.67 + dy));
        content.addItem(new CurveTo(224.432 + dx, 396.02 + dy, 224.55 + dx, 395.242 + dy, 225.779 + dx, 394.821 + dy));
        content.addItem(new LineTo(225.805 + dx, 393.313 + dy));
        // Two curves in a row carry the outline from (225.805, 393.313) to (225.453, 413.538),
        // about 20.2 units up in y. A short line then rejoins the start point.
        content.addItem(new CurveTo(220.286 + dx, 393.711 + dy, 217.635 + dx, 398.112 + dy, 217.544 + dx, 403.285 + dy));
        content.addItem(new CurveTo(217.454 + dx, 408.458 + dy, 219.95 + dx, 412.948 + dy, 225.453 + dx, 413.538 + dy));
        content.addItem(new LineTo(225.479 + dx, 412.03 + dy));
        // Partner loop to the previous subpath. It lies at larger x, from about 226.6 to 235.0
        // before offset, and the FillPath entry below fills both loops.
        content.addItem(new MoveTo(226.949 + dx, 394.841 + dy));
        content.addItem(new CurveTo(228.163 + dx, 395.305 + dy, 228.253 + dx, 396.086 + dy, 228.242 + dx, 396.736 + dy));
        content.addItem(new LineTo(228.007 + dx, 410.202 + dy));
        content.addItem(new CurveTo(227.996 + dx, 410.852 + dy, 227.878 + dx, 411.63 + dy, 226.649 + dx, 412.051 + dy));
        content.addItem(new LineTo(226.622 + dx, 413.558 + dy));
        content.addItem(new CurveTo(232.142 + dx, 413.161 + dy, 234.793 + dx, 408.76 + dy, 234.884 + dx, 403.587 + dy));
        content.addItem(new CurveTo(234.974 + dx, 398.414 + dy, 232.478 + dx, 393.924 + dy, 226.975 + dx, 393.334 + dy));
        content.addItem(new LineTo(226.949 + dx, 394.841 + dy));
        // Closes the second group of two subpaths. Whatever follows starts a new path.
        content.addItem(new FillPath());
        // The third group starts here with the first of its three subpaths, at (240.771, 413.415)
        // before offset. Its first two entries are straight lines, and curves follow.
        content.addItem(new MoveTo(240.771 + dx, 413.415 + dy));
        content.addItem(new LineTo(247.14 + dx, 413.526 + dy));
        content.addItem(new LineTo(247.429 + dx, 396.993 + dy));
        content.addItem(new CurveTo(247.445 + dx, 396.031 + dy, 247.422 + dx, 395.875 + dy, 248.337 + dx, 395.605 + dy));
        content.addItem(new CurveTo(248.677 + dx, 395.507 + dy, 248.915 + dx, 395.277 + dy, 248.921 + dx, 394.913 + dy));
        content.addItem(new CurveTo(248.934 + dx, 394.159 + dy, 248.077 + dx, 394.092 + dy, 247.973 + dx, 394.09 + dy));
        content.addItem(new LineTo(240.616 + dx, 393.962 + dy));
        content.addItem(new CurveTo(240.512 + dx, 393.96 + dy, 239.654 + dx, 393.997 + dy, 239.641 + dx, 394.751 + dy));
        content.addItem(new CurveTo(239.634 + dx, 395.115 + dy, 239.864 + dx, 395.353 + dy, 240.2 + dx, 395.463 + dy));
        content.addItem(new CurveTo(241.105 + dx, 395.765 + dy, 241.076 + dx, 395.92 + dy, 241.06 + dx, 396.882 + dy));
        content.addItem(new LineTo(240.771 + dx, 413.415 + dy));
        // Second subpath of the third group. It starts at x 252.159, beyond the first loop, and
        // closes back on that point after three curves and two lines.
        content.addItem(new MoveTo(252.159 + dx, 407.555 + dy));
        content.addItem(new CurveTo(252.161 + dx, 407.451 + dy, 252.094 + dx, 406.8 + dy, 251.314 + dx, 406.786 + dy));
        content.addItem(new CurveTo(250.586 + dx, 406.774 + dy, 250.445 + dx, 407.447 + dy, 250.357 + dx, 408.018 + dy));
        content.addItem(new CurveTo(250.099 + dx, 409.392 + dy, 249.705 + dx, 411.101 + dy, 248.336 + dx, 412.039 + dy));
        content.addItem(new LineTo(248.31 + dx, 413.547 + dy));
        content.addItem(new LineTo(252.053 + dx, 413.612 + dy));
        content.addItem(new LineTo(252.159 + dx, 407.555 + dy));
        // Third subpath of the third group. It lies between x 235.858 and 239.628, to the left of
        // the first loop, and is still filled with the other two.
        content.addItem(new MoveTo(235.858 + dx, 413.33 + dy));
        content.addItem(new LineTo(239.601 + dx, 413.395 + dy));
        content.addItem(new LineTo(239.628 + dx, 411.887 + dy));
        content.addItem(new CurveTo(238.293 + dx, 410.902 + dy, 237.959 + dx, 409.18 + dy, 237.749 + dx, 407.798 + dy));
        content.addItem(new CurveTo(237.681 + dx, 407.225 + dy, 237.563 + dx, 406.546 + dy, 236.835 + dx, 406.534 + dy));
        content.addItem(new CurveTo(236.055 + dx, 406.52 + dy, 235.965 + dx, 407.169 + dy, 235.964 + dx, 407.273 + dy));
        content.addItem(new LineTo(235.858 + dx, 413.33 + dy));
        // Ends the third group, so its three loops are painted together.
        content.addItem(new FillPath());
        // The fourth group starts here and has two subpaths. Its first loop opens with a straight
        // line that drops about 8.9 units in y before the curves.
        content.addItem(new MoveTo(267.973 + dx, 407.311 + dy));
        content.addItem(new LineTo(265.685 + dx, 398.378 + dy));
        content.addItem(new CurveTo(265.297 + dx, 396.785 + dy, 265.668 + dx, 396.35 + dy, 266.559 + dx, 395.975 + dy));
        content.addItem(new CurveTo(266.978 + dx, 395.8 + dy, 267.345 + dx, 395.651 + dy, 267.354 + dx, 395.131 + dy));
        content.addItem(new CurveTo(267.366 + dx, 394.403 + dy, 266.534 + dx, 394.414 + dy, 266.014 + dx, 394.405 + dy));
        content.addItem(new LineTo(263.025 + dx, 394.353 + dy));
        content.addItem(new CurveTo(262.505 + dx, 394.344 + dy, 261.568 + dx, 394.354 + dy, 261.555 + dx, 395.108 + dy));
        content.addItem(new CurveTo(261.544 + dx, 395.732 + dy, 261.987 + dx, 395.713 + dy, 262.554 + dx, 396.009 + dy));
        content.addItem(new CurveTo(263.095 + dx, 396.305 + dy, 263.786 + dx, 396.915 + dy, 264.248 + dx, 398.769 + dy));
        content.addItem(new LineTo(267.168 + dx, 410.236 + dy));
        // A LineTo to a point only 0.078 further in x and 0.001 in y. The closing line that
        // follows starts from here.
        content.addItem(new LineTo(267.246 + dx, 410.237 + dy));
        content.addItem(new LineTo(267.973 + dx, 407.311 + dy));
        // Second subpath of the fourth group, made mostly of straight lines and ending with a
        // short line back to (270.891, 399.535).
        content.addItem(new MoveTo(270.891 + dx, 399.535 + dy));
        content.addItem(new LineTo(267.096 + dx, 399.469 + dy));
        content.addItem(new LineTo(267.434 + dx, 400.983 + dy));
        content.addItem(new LineTo(270.605 + dx, 401.038 + dy));
        content.addItem(new LineTo(267.779 + dx, 412.483 + dy));
        content.addItem(new LineTo(268.092 + dx, 413.892 + dy));
        content.addItem(new LineTo(273.838 + dx, 413.993 + dy));
        content.addItem(new LineTo(278.023 + dx, 397.631 + dy));
        content.addItem(new CurveTo(278.192 + dx, 396.906 + dy, 278.227 + dx, 396.413 + dy, 278.96 + dx, 396.113 + dy));
        content.addItem(new CurveTo(279.327 + dx, 395.964 + dy, 279.616 + dx, 395.787 + dy, 279.624 + dx, 395.319 + dy));
        content.addItem(new CurveTo(279.636 + dx, 394.617 + dy, 278.7 + dx, 394.627 + dy, 278.206 + dx, 394.618 + dy));
        content.addItem(new LineTo(271.733 + dx, 394.505 + dy));
        content.addItem(new CurveTo(271.213 + dx, 394.496 + dy, 270.458 + dx, 394.535 + dy, 270.447 + dx, 395.211 + dy));
        content.addItem(new CurveTo(270.439 + dx, 395.627 + dy, 270.593 + dx, 395.759 + dy, 270.928 + dx, 395.947 + dy));
        content.addItem(new CurveTo(271.597 + dx, 396.349 + dy, 271.698 + dx, 396.533 + dy, 271.446 + dx, 397.543 + dy));
        content.addItem(new LineTo(270.891 + dx, 399.535 + dy));
        // Ends the fourth group of two subpaths.
        content.addItem(new FillPath());
        // The fifth group starts here and has two subpaths. The four curves that follow run from
        // (289.331, 414.263) down to (289.541, 402.253).
        content.addItem(new MoveTo(289.331 + dx, 414.263 + dy));
        content.addItem(new CurveTo(291.801 + dx, 414.306 + dy, 293.261 + dx, 414.072 + dy, 294.495 + dx, 413.391 + dy));
        content.addItem(new CurveTo(296.439 + dx, 412.281 + dy, 297.222 + dx, 410.578 + dy, 297.26 + dx, 408.395 + dy));
        content.addItem(new CurveTo(297.299 + dx, 406.211 + dy, 296.575 + dx, 404.482 + dy, 294.671 + dx, 403.305 + dy));
        content.addItem(new CurveTo(293.461 + dx, 402.582 + dy, 292.01 + dx, 402.296 + dy, 289.541 + dx, 402.253 + dy));
        content.addItem(new LineTo(289.514 + dx, 403.761 + dy));
        content.addItem(new CurveTo(291.043 + dx, 404.074 + dy, 291.102 + dx, 405.141 + dy, 291.08 + dx, 406.415 + dy));
        content.addItem(new LineTo(291.012 + dx, 410.34 + dy));
        content.addItem(new CurveTo(290.991 + dx, 411.51 + dy, 290.739 + dx, 412.572 + dy, 289.357 + dx, 412.755 + dy));
        content.addItem(new LineTo(289.331 + dx, 414.263 + dy));
        // Second subpath of the fifth group. It uses one long straight line from y 414.243 down to
        // 397.71, and curves at both ends.
        content.addItem(new MoveTo(281.843 + dx, 411.22 + dy));
        content.addItem(new CurveTo(281.826 + dx, 412.182 + dy, 281.85 + dx, 412.338 + dy, 280.935 + dx, 412.608 + dy));
        content.addItem(new CurveTo(280.595 + dx, 412.707 + dy, 280.357 + dx, 412.936 + dy, 280.351 + dx, 413.3 + dy));
        content.addItem(new CurveTo(280.337 + dx, 414.054 + dy, 281.194 + dx, 414.121 + dy, 281.298 + dx, 414.123 + dy));
        content.addItem(new LineTo(288.161 + dx, 414.243 + dy));
        content.addItem(new LineTo(288.45 + dx, 397.71 + dy));
        content.addItem(new CurveTo(288.466 + dx, 396.748 + dy, 288.443 + dx, 396.591 + dy, 289.358 + dx, 396.321 + dy));
        content.addItem(new CurveTo(289.698 + dx, 396.223 + dy, 289.936 + dx, 395.993 + dy, 289.942 + dx, 395.629 + dy));
        content.addItem(new CurveTo(289.955 + dx, 394.875 + dy, 289.098 + dx, 394.808 + dy, 288.994 + dx, 394.807 + dy));
        content.addItem(new LineTo(281.638 + dx, 394.678 + dy));
        content.addItem(new CurveTo(281.534 + dx, 394.676 + dy, 280.675 + dx, 394.713 + dy, 280.662 + dx, 395.467 + dy));
        content.addItem(new CurveTo(280.655 + dx, 395.831 + dy, 280.885 + dx, 396.069 + dy, 281.221 + dx, 396.179 + dy));
        content.addItem(new CurveTo(282.126 + dx, 396.481 + dy, 282.098 + dx, 396.637 + dy, 282.081 + dx, 397.598 + dy));
        content.addItem(new LineTo(281.843 + dx, 411.22 + dy));
        // Ends the fifth group.
        content.addItem(new FillPath());
        // The sixth group repeats the fifth group's order of entry types. Each coordinate is moved
        // by about 18.561 in x and 0.324 in y; the pairs compared differ by at most 0.001 from
        // that amount. For the start point, 289.331 + 18.561 = 307.892 and 414.263 + 0.324 =
        // 414.587.
        content.addItem(new MoveTo(307.892 + dx, 414.587 + dy));
        content.addItem(new CurveTo(310.362 + dx, 414.63 + dy, 311.822 + dx, 414.396 + dy, 313.056 + dx, 413.715 + dy));
        content.addItem(new CurveTo(315.0 + dx, 412.605 + dy, 315.783 + dx, 410.902 + dy, 315.821 + dx, 408.719 + dy));
        content.addItem(new CurveTo(315.859 + dx, 406.535 + dy, 315.135 + dx, 404.806 + dy, 313.232 + dx, 403.629 + dy));
        content.addItem(new CurveTo(312.022 + dx, 402.906 + dy, 310.571 + dx, 402.62 + dy, 308.101 + dx, 402.577 + dy));
        content.addItem(new LineTo(308.075 + dx, 404.085 + dy));
        content.addItem(new CurveTo(309.604 + dx, 404.398 + dy, 309.663 + dx, 405.465 + dy, 309.641 + dx, 406.739 + dy));
        content.addItem(new LineTo(309.573 + dx, 410.664 + dy));
        content.addItem(new CurveTo(309.552 + dx, 411.834 + dy, 309.3 + dx, 412.896 + dy, 307.918 + dx, 413.079 + dy));
        content.addItem(new LineTo(307.892 + dx, 414.587 + dy));
        // Second subpath of the sixth group, matching the fifth group's second subpath under the
        // same shift.
        content.addItem(new MoveTo(300.404 + dx, 411.544 + dy));
        content.addItem(new CurveTo(300.387 + dx, 412.506 + dy, 300.41 + dx, 412.663 + dy, 299.496 + dx, 412.932 + dy));
        content.addItem(new CurveTo(299.156 + dx, 413.031 + dy, 298.918 + dx, 413.26 + dy, 298.911 + dx, 413.624 + dy));
        content.addItem(new CurveTo(298.898 + dx, 414.378 + dy, 299.755 + dx, 414.445 + dy, 299.859 + dx, 414.447 + dy));
        content.addItem(new LineTo(306.722 + dx, 414.567 + dy));
        content.addItem(new LineTo(307.01 + dx, 398.034 + dy));
        content.addItem(new CurveTo(307.027 + dx, 397.072 + dy, 307.004 + dx, 396.915 + dy, 307.919 + dx, 396.645 + dy));
        content.addItem(new CurveTo(308.259 + dx, 396.547 + dy, 308.497 + dx, 396.317 + dy, 308.503 + dx, 395.953 + dy));
        content.addItem(new CurveTo(308.516 + dx, 395.199 + dy, 307.659 + dx, 395.132 + dy, 307.555 + dx, 395.131 + dy));
        content.addItem(new LineTo(300.198 + dx, 395.002 + dy));
        // The value 395 is an int literal. Adding the double dy promotes it, so the sum equals
        // 395.0 + dy.
        content.addItem(new CurveTo(300.095 + dx, 395 + dy, 299.236 + dx, 395.038 + dy, 299.223 + dx, 395.791 + dy));
        content.addItem(new CurveTo(299.216 + dx, 396.155 + dy, 299.446 + dx, 396.393 + dy, 299.782 + dx, 396.503 + dy));
        content.addItem(new CurveTo(300.687 + dx, 396.805 + dy, 300.658 + dx, 396.961 + dy, 300.642 + dx, 397.922 + dy));
        content.addItem(new LineTo(300.404 + dx, 411.544 + dy));
        // Ends the sixth group.
        content.addItem(new FillPath());
        // The seventh group starts here. Its first subpath has the same pattern as the second
        // subpath of the fifth group, moved by about 37.59 in x and 0.656 in y; for example,
        // 281.843 + 37.59 = 319.433.
        content.addItem(new MoveTo(319.433 + dx, 411.876 + dy));
        content.addItem(new CurveTo(319.416 + dx, 412.838 + dy, 319.439 + dx, 412.995 + dy, 318.524 + dx, 413.265 + dy));
        content.addItem(new CurveTo(318.185 + dx, 413.363 + dy, 317.947 + dx, 413.593 + dy, 317.94 + dx, 413.957 + dy));
        content.addItem(new CurveTo(317.927 + dx, 414.711 + dy, 318.784 + dx, 414.777 + dy, 318.888 + dx, 414.779 + dy));
        content.addItem(new LineTo(325.751 + dx, 414.899 + dy));
        content.addItem(new LineTo(326.039 + dx, 398.366 + dy));
        content.addItem(new CurveTo(326.056 + dx, 397.404 + dy, 326.033 + dx, 397.247 + dy, 326.948 + dx, 396.977 + dy));
        content.addItem(new CurveTo(327.287 + dx, 396.879 + dy, 327.526 + dx, 396.649 + dy, 327.532 + dx, 396.285 + dy));
        content.addItem(new CurveTo(327.545 + dx, 395.532 + dy, 326.688 + dx, 395.465 + dy, 326.584 + dx, 395.463 + dy));
        content.addItem(new LineTo(319.227 + dx, 395.335 + dy));
        content.addItem(new CurveTo(319.123 + dx, 395.333 + dy, 318.264 + dx, 395.37 + dy, 318.251 + dx, 396.124 + dy));
        content.addItem(new CurveTo(318.245 + dx, 396.487 + dy, 318.475 + dx, 396.726 + dy, 318.811 + dx, 396.835 + dy));
        content.addItem(new CurveTo(319.716 + dx, 397.137 + dy, 319.687 + dx, 397.293 + dy, 319.67 + dx, 398.255 + dy));
        content.addItem(new LineTo(319.433 + dx, 411.876 + dy));
        // Second subpath of the seventh group. Its twenty-one segments after the MoveTo are more
        // than any other subpath in this method.
        content.addItem(new MoveTo(326.921 + dx, 414.919 + dy));
        content.addItem(new LineTo(327.051 + dx, 414.922 + dy));
        content.addItem(new CurveTo(328.74 + dx, 414.951 + dy, 330.507 + dx, 415.034 + dy, 332.08 + dx, 414.307 + dy));
        content.addItem(new CurveTo(333.837 + dx, 413.48 + dy, 334.746 + dx, 412.065 + dy, 334.806 + dx, 410.09 + dy));
        content.addItem(new CurveTo(334.91 + dx, 407.102 + dy, 332.957 + dx, 405.767 + dy, 330.316 + dx, 405.097 + dy));
        // A straight step of 0.001 in x and 0.052 in y. The following curve starts from its end
        // point.
        content.addItem(new LineTo(330.317 + dx, 405.045 + dy));
        content.addItem(new CurveTo(332.637 + dx, 404.748 + dy, 334.858 + dx, 404.11 + dy, 334.958 + dx, 401.356 + dy));
        content.addItem(new LineTo(334.998 + dx, 399.068 + dy));
        content.addItem(new CurveTo(335.002 + dx, 398.834 + dy, 334.933 + dx, 398.313 + dy, 335.271 + dx, 398.319 + dy));
        content.addItem(new CurveTo(335.687 + dx, 398.326 + dy, 335.752 + dx, 399.081 + dy, 336.376 + dx, 399.092 + dy));
        content.addItem(new CurveTo(336.714 + dx, 399.098 + dy, 337.137 + dx, 398.715 + dy, 337.143 + dx, 398.351 + dy));
        content.addItem(new CurveTo(337.156 + dx, 397.598 + dy, 336.315 + dx, 396.621 + dy, 335.751 + dx, 396.169 + dy));
        content.addItem(new CurveTo(334.88 + dx, 395.426 + dy, 333.948 + dx, 395.201 + dy, 332.83 + dx, 395.182 + dy));
        content.addItem(new CurveTo(331.712 + dx, 395.162 + dy, 330.693 + dx, 395.43 + dy, 329.873 + dx, 396.222 + dy));
        content.addItem(new CurveTo(328.947 + dx, 397.142 + dy, 328.797 + dx, 398.284 + dy, 328.776 + dx, 399.506 + dy));
        content.addItem(new LineTo(328.745 + dx, 401.273 + dy));
        content.addItem(new CurveTo(328.724 + dx, 402.469 + dy, 328.673 + dx, 403.924 + dy, 327.11 + dx, 404.053 + dy));
        content.addItem(new LineTo(327.083 + dx, 405.587 + dy));
        content.addItem(new CurveTo(328.485 + dx, 405.741 + dy, 328.652 + dx, 406.603 + dy, 328.63 + dx, 407.876 + dy));
        content.addItem(new LineTo(328.575 + dx, 411.022 + dy));
        content.addItem(new CurveTo(328.552 + dx, 412.322 + dy, 328.255 + dx, 412.94 + dy, 326.948 + dx, 413.386 + dy));
        content.addItem(new LineTo(326.921 + dx, 414.919 + dy));
        // Ends the seventh group of two subpaths.
        content.addItem(new FillPath());
        // The eighth group repeats the second group's sequence of entry types, moved by about
        // 120.204 in x and 2.099 in y. For example, 225.479 + 120.204 = 345.683 and 412.03 + 2.099
        // = 414.129.
        content.addItem(new MoveTo(345.683 + dx, 414.129 + dy));
        content.addItem(new CurveTo(344.469 + dx, 413.666 + dy, 344.379 + dx, 412.884 + dy, 344.39 + dx, 412.234 + dy));
        content.addItem(new LineTo(344.625 + dx, 398.768 + dy));
        content.addItem(new CurveTo(344.636 + dx, 398.118 + dy, 344.754 + dx, 397.34 + dy, 345.983 + dx, 396.92 + dy));
        content.addItem(new LineTo(346.01 + dx, 395.412 + dy));
        content.addItem(new CurveTo(340.49 + dx, 395.81 + dy, 337.839 + dx, 400.21 + dy, 337.749 + dx, 405.383 + dy));
        content.addItem(new CurveTo(337.659 + dx, 410.556 + dy, 340.155 + dx, 415.047 + dy, 345.657 + dx, 415.637 + dy));
        content.addItem(new LineTo(345.683 + dx, 414.129 + dy));
        // Partner loop matching the second group's second subpath under the same shift.
        content.addItem(new MoveTo(347.153 + dx, 396.94 + dy));
        content.addItem(new CurveTo(348.367 + dx, 397.403 + dy, 348.458 + dx, 398.185 + dy, 348.446 + dx, 398.835 + dy));
        content.addItem(new LineTo(348.211 + dx, 412.301 + dy));
        content.addItem(new CurveTo(348.2 + dx, 412.951 + dy, 348.083 + dx, 413.729 + dy, 346.853 + dx, 414.149 + dy));
        content.addItem(new LineTo(346.827 + dx, 415.657 + dy));
        content.addItem(new CurveTo(352.346 + dx, 415.259 + dy, 354.998 + dx, 410.859 + dy, 355.088 + dx, 405.686 + dy));
        content.addItem(new CurveTo(355.178 + dx, 400.513 + dy, 352.682 + dx, 396.022 + dy, 347.18 + dx, 395.432 + dy));
        content.addItem(new LineTo(347.153 + dx, 396.94 + dy));
        // Ends the eighth group.
        content.addItem(new FillPath());
        // The ninth group starts here and has two subpaths. The first one opens with a long line
        // that rises from y 396.092 to 412.72.
        content.addItem(new MoveTo(366.358 + dx, 396.157 + dy));
        content.addItem(new LineTo(362.614 + dx, 396.092 + dy));
        content.addItem(new LineTo(357.332 + dx, 412.72 + dy));
        content.addItem(new CurveTo(357.111 + dx, 413.47 + dy, 357.187 + dx, 413.55 + dy, 356.48 + dx, 413.849 + dy));
        content.addItem(new CurveTo(356.165 + dx, 414 + dy, 355.953 + dx, 414.23 + dy, 355.947 + dx, 414.594 + dy));
        content.addItem(new CurveTo(355.932 + dx, 415.452 + dy, 357.024 + dx, 415.445 + dy, 357.622 + dx, 415.456 + dy));
        content.addItem(new LineTo(363.315 + dx, 415.555 + dy));
        content.addItem(new CurveTo(363.913 + dx, 415.565 + dy, 365.158 + dx, 415.743 + dy, 365.174 + dx, 414.807 + dy));
        content.addItem(new CurveTo(365.192 + dx, 413.793 + dy, 364.041 + dx, 414.215 + dy, 364.059 + dx, 413.15 + dy));
        content.addItem(new CurveTo(364.065 + dx, 412.838 + dy, 364.119 + dx, 412.708 + dy, 364.202 + dx, 412.398 + dy));
        content.addItem(new LineTo(367.623 + dx, 401.172 + dy));
        content.addItem(new LineTo(366.358 + dx, 396.157 + dy));
        // Second subpath of the ninth group. It starts at (367.333, 405.822) and ends with a
        // nearly flat line back to that point.
        content.addItem(new MoveTo(367.333 + dx, 405.822 + dy));
        content.addItem(new LineTo(368.767 + dx, 411.593 + dy));
        content.addItem(new CurveTo(368.89 + dx, 412.012 + dy, 368.939 + dx, 412.168 + dy, 368.931 + dx, 412.61 + dy));
        content.addItem(new CurveTo(368.918 + dx, 413.338 + dy, 368.599 + dx, 413.775 + dy, 367.919 + dx, 413.997 + dy));
        content.addItem(new CurveTo(367.474 + dx, 414.145 + dy, 367.108 + dx, 414.295 + dy, 367.098 + dx, 414.815 + dy));
        content.addItem(new CurveTo(367.084 + dx, 415.621 + dy, 368.02 + dx, 415.637 + dy, 368.566 + dx, 415.646 + dy));
        content.addItem(new LineTo(371.426 + dx, 415.696 + dy));
        content.addItem(new CurveTo(371.998 + dx, 415.706 + dy, 372.958 + dx, 415.827 + dy, 372.972 + dx, 414.995 + dy));
        content.addItem(new CurveTo(372.982 + dx, 414.423 + dy, 372.62 + dx, 414.339 + dy, 372.181 + dx, 414.123 + dy));
        content.addItem(new CurveTo(371.511 + dx, 413.8 + dy, 371.279 + dx, 413.665 + dy, 370.874 + dx, 413.034 + dy));
        content.addItem(new CurveTo(370.546 + dx, 412.482 + dy, 370.348 + dx, 411.881 + dy, 370.203 + dx, 411.28 + dy));
        content.addItem(new LineTo(368.16 + dx, 403.158 + dy));
        // A step of 0.052 in x and 0.001 in y. The closing line that follows starts from here.
        content.addItem(new LineTo(368.108 + dx, 403.157 + dy));
        content.addItem(new LineTo(367.333 + dx, 405.822 + dy));
        // Ends the ninth group.
        content.addItem(new FillPath());
        // The tenth group starts here. It holds four subpaths, more than any other group, and all
        // four are filled by the single FillPath entry after them.
        content.addItem(new MoveTo(375.013 + dx, 415.759 + dy));
        content.addItem(new LineTo(381.876 + dx, 415.879 + dy));
        // Straight edges drop about 19.4 units in y (415.879 to 396.434) before the curves at the
        // lower end.
        content.addItem(new LineTo(382.215 + dx, 396.434 + dy));
        content.addItem(new LineTo(375.352 + dx, 396.314 + dy));
        content.addItem(new CurveTo(375.248 + dx, 396.313 + dy, 374.389 + dx, 396.35 + dy, 374.376 + dx, 397.103 + dy));
        content.addItem(new CurveTo(374.37 + dx, 397.467 + dy, 374.6 + dx, 397.705 + dy, 374.936 + dx, 397.815 + dy));
        content.addItem(new CurveTo(375.841 + dx, 398.117 + dy, 375.812 + dx, 398.273 + dy, 375.795 + dx, 399.234 + dy));
        content.addItem(new LineTo(375.558 + dx, 412.856 + dy));
        content.addItem(new CurveTo(375.541 + dx, 413.818 + dy, 375.564 + dx, 413.975 + dy, 374.649 + dx, 414.245 + dy));
        content.addItem(new CurveTo(374.31 + dx, 414.343 + dy, 374.072 + dx, 414.573 + dy, 374.065 + dx, 414.937 + dy));
        // This subpath closes with a curve instead of a LineTo. The curve ends exactly on the
        // MoveTo point (375.013, 415.759), so the loop is still closed.
        content.addItem(new CurveTo(374.052 + dx, 415.69 + dy, 374.909 + dx, 415.757 + dy, 375.013 + dx, 415.759 + dy));
        // Second subpath of the tenth group, near the top of its y range, from 410.085 to 416.
        content.addItem(new MoveTo(383.046 + dx, 415.899 + dy));
        content.addItem(new LineTo(388.843 + dx, 416 + dy));
        content.addItem(new LineTo(388.935 + dx, 410.723 + dy));
        content.addItem(new CurveTo(388.937 + dx, 410.593 + dy, 388.92 + dx, 410.099 + dy, 388.14 + dx, 410.085 + dy));
        content.addItem(new CurveTo(387.698 + dx, 410.078 + dy, 387.563 + dx, 410.335 + dy, 387.427 + dx, 410.723 + dy));
        content.addItem(new CurveTo(386.714 + dx, 412.817 + dy, 385.366 + dx, 414.068 + dy, 383.072 + dx, 414.392 + dy));
        content.addItem(new LineTo(383.046 + dx, 415.899 + dy));
        // Third subpath of the tenth group, near the bottom, between y 396.454 and 402.643.
        content.addItem(new MoveTo(383.359 + dx, 397.962 + dy));
        content.addItem(new CurveTo(385.46 + dx, 398.259 + dy, 387.047 + dx, 399.717 + dy, 387.712 + dx, 401.809 + dy));
        content.addItem(new CurveTo(387.887 + dx, 402.202 + dy, 388.036 + dx, 402.62 + dy, 388.504 + dx, 402.629 + dy));
        content.addItem(new CurveTo(389.336 + dx, 402.643 + dy, 389.271 + dx, 401.862 + dy, 389.273 + dx, 401.758 + dy));
        content.addItem(new LineTo(389.364 + dx, 396.559 + dy));
        content.addItem(new LineTo(383.385 + dx, 396.454 + dy));
        content.addItem(new LineTo(383.359 + dx, 397.962 + dy));
        // Fourth subpath of the tenth group, in the middle band between y 402.506 and 410.422.
        content.addItem(new MoveTo(383.197 + dx, 407.217 + dy));
        content.addItem(new CurveTo(384.284 + dx, 407.522 + dy, 384.76 + dx, 408.544 + dy, 384.977 + dx, 409.536 + dy));
        content.addItem(new CurveTo(385.099 + dx, 409.98 + dy, 385.248 + dx, 410.399 + dy, 385.794 + dx, 410.409 + dy));
        content.addItem(new CurveTo(386.6 + dx, 410.422 + dy, 386.486 + dx, 409.484 + dy, 386.49 + dx, 409.276 + dy));
        content.addItem(new LineTo(386.588 + dx, 403.661 + dy));
        content.addItem(new CurveTo(386.591 + dx, 403.453 + dy, 386.738 + dx, 402.52 + dy, 385.932 + dx, 402.506 + dy));
        content.addItem(new CurveTo(385.386 + dx, 402.496 + dy, 385.223 + dx, 402.909 + dy, 385.085 + dx, 403.349 + dy));
        content.addItem(new CurveTo(384.834 + dx, 404.333 + dy, 384.322 + dx, 405.338 + dy, 383.225 + dx, 405.605 + dy));
        content.addItem(new LineTo(383.197 + dx, 407.217 + dy));
        // Ends the tenth group of four subpaths.
        content.addItem(new FillPath());
        // The eleventh and last group starts here and has two subpaths. Its first loop begins with
        // two long curves through (408.457, 406.617).
        content.addItem(new MoveTo(399.865 + dx, 416.193 + dy));
        content.addItem(new CurveTo(404.283 + dx, 416.322 + dy, 408.028 + dx, 413.319 + dy, 408.457 + dx, 406.617 + dy));
        content.addItem(new CurveTo(408.85 + dx, 400.513 + dy, 404.519 + dx, 396.823 + dy, 400.204 + dx, 396.748 + dy));
        content.addItem(new LineTo(400.178 + dx, 398.256 + dy));
        content.addItem(new CurveTo(401.76 + dx, 398.491 + dy, 401.812 + dx, 399.975 + dy, 401.795 + dx, 400.962 + dy));
        content.addItem(new LineTo(401.602 + dx, 412.037 + dy));
        content.addItem(new CurveTo(401.584 + dx, 413.025 + dy, 401.48 + dx, 414.505 + dy, 399.891 + dx, 414.685 + dy));
        content.addItem(new LineTo(399.865 + dx, 416.193 + dy));
        // Second subpath of the last group. It starts at (399.034, 396.728) and returns there with
        // a straight line.
        content.addItem(new MoveTo(399.034 + dx, 396.728 + dy));
        content.addItem(new LineTo(392.431 + dx, 396.613 + dy));
        content.addItem(new CurveTo(391.859 + dx, 396.603 + dy, 391.209 + dx, 396.643 + dy, 391.195 + dx, 397.397 + dy));
        content.addItem(new CurveTo(391.189 + dx, 397.761 + dy, 391.419 + dx, 397.999 + dy, 391.755 + dx, 398.109 + dy));
        content.addItem(new CurveTo(392.66 + dx, 398.411 + dy, 392.631 + dx, 398.566 + dy, 392.614 + dx, 399.528 + dy));
        content.addItem(new LineTo(392.377 + dx, 413.15 + dy));
        content.addItem(new CurveTo(392.37 + dx, 413.54 + dy, 392.41 + dx, 414.243 + dy, 391.913 + dx, 414.39 + dy));
        content.addItem(new CurveTo(391.39 + dx, 414.563 + dy, 390.895 + dx, 414.632 + dy, 390.884 + dx, 415.282 + dy));
        content.addItem(new CurveTo(390.872 + dx, 415.958 + dy, 391.52 + dx, 416.047 + dy, 392.04 + dx, 416.056 + dy));
        content.addItem(new LineTo(398.695 + dx, 416.172 + dy));
        content.addItem(new LineTo(399.034 + dx, 396.728 + dy));
        // Final entry. After the call the list has grown by 288 entries and ends with a FillPath,
        // so no path is left open before anything the caller adds next.
        content.addItem(new FillPath());
    }
}
