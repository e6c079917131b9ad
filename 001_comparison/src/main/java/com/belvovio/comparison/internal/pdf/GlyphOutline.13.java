/*
 * Appends a fixed row of filled vector outlines to an ItemList that the caller supplies, as PDF
 * path items. Each coordinate is written as a literal plus an offset, so the whole row can be
 * placed anywhere. The private helper emits MoveTo, LineTo and CurveTo items in subpaths, with a
 * FillPath item after each group of subpaths. The zero-offset entry point passes the caller's list
 * to addGlyphOutline4. Nothing is kept between calls: the list argument is the only state, and
 * this code only appends to it, so calls made on one list come out in the order they are made.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.thirdparty.pdfengine.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;

/**
 * Has no fields and every member is static, so the output depends only on the arguments passed in.
 */
final class GlyphOutline {
    // Adds the path segments of a row of glyph outlines to the item list, shifted by (tx, ty).
    private static void addGlyphPath2(ItemList<PdfObject> items, double tx, double ty) {
        // Every subpath in this method ends with a segment back to its own MoveTo point rather
        // than with a separate close item. Changing the first point of a subpath therefore also
        // means changing its last segment. Here the closing LineTo repeats (197.805, 410.671).
        items.addItem(new MoveTo(197.805 + tx, 410.671 + ty));
        // Each CurveTo carries three x,y pairs. As with the PDF c operator, the first two pairs
        // are control points and the third is where the curve ends and the next segment begins.
        items.addItem(new CurveTo(197.788 + tx, 411.707 + ty, 197.813 + tx, 411.875 + ty, 196.828 + tx, 412.167 + ty));
        items.addItem(new CurveTo(196.462 + tx, 412.272 + ty, 196.206 + tx, 412.52 + ty, 196.199 + tx, 412.912 + ty));
        items.addItem(new CurveTo(196.185 + tx, 413.724 + ty, 197.108 + tx, 413.796 + ty, 197.22 + tx, 413.797 + ty));
        // The two LineTos here form the long straight sides of this outline. They run from y
        // 413.924 down to 396.119, a drop of about 17.8 units.
        items.addItem(new LineTo(204.611 + tx, 413.924 + ty));
        items.addItem(new LineTo(204.915 + tx, 396.119 + ty));
        items.addItem(new CurveTo(204.933 + tx, 395.083 + ty, 204.908 + tx, 394.914 + ty, 205.893 + tx, 394.623 + ty));
        items.addItem(new CurveTo(206.259 + tx, 394.517 + ty, 206.515 + tx, 394.27 + ty, 206.522 + tx, 393.878 + ty));
        items.addItem(new CurveTo(206.535 + tx, 393.066 + ty, 205.613 + tx, 392.994 + ty, 205.501 + tx, 392.992 + ty));
        items.addItem(new LineTo(197.578 + tx, 392.857 + ty));
        items.addItem(new CurveTo(197.466 + tx, 392.855 + ty, 196.541 + tx, 392.895 + ty, 196.527 + tx, 393.707 + ty));
        items.addItem(new CurveTo(196.52 + tx, 394.099 + ty, 196.768 + tx, 394.355 + ty, 197.13 + tx, 394.473 + ty));
        // This curve returns to x 198.056, just right of the MoveTo's 197.805. The LineTo after it
        // closes that last 0.25 units.
        items.addItem(new CurveTo(198.105 + tx, 394.798 + ty, 198.074 + tx, 394.966 + ty, 198.056 + tx, 396.001 + ty));
        items.addItem(new LineTo(197.805 + tx, 410.671 + ty));
        // Begins a second subpath with no FillPath before it, so the same fill that paints the
        // first subpath also paints this one. Its points all lie between x 205.87 and 212.213.
        items.addItem(new MoveTo(205.87 + tx, 413.945 + ty));
        items.addItem(new LineTo(212.113 + tx, 414.052 + ty));
        items.addItem(new LineTo(212.211 + tx, 408.369 + ty));
        items.addItem(new CurveTo(212.213 + tx, 408.229 + ty, 212.194 + tx, 407.697 + ty, 211.354 + tx, 407.682 + ty));
        items.addItem(new CurveTo(210.878 + tx, 407.674 + ty, 210.733 + tx, 407.952 + ty, 210.586 + tx, 408.369 + ty));
        items.addItem(new CurveTo(209.82 + tx, 410.625 + ty, 208.368 + tx, 411.972 + ty, 205.898 + tx, 412.322 + ty));
        items.addItem(new LineTo(205.87 + tx, 413.945 + ty));
        // Third subpath of the first group. It sits lower than the previous one, at y about 399.5
        // to 408.0 against about 407.7 to 414.1.
        items.addItem(new MoveTo(206.03 + tx, 404.595 + ty));
        items.addItem(new CurveTo(207.201 + tx, 404.923 + ty, 207.714 + tx, 406.024 + ty, 207.948 + tx, 407.092 + ty));
        items.addItem(new CurveTo(208.08 + tx, 407.57 + ty, 208.24 + tx, 408.021 + ty, 208.828 + tx, 408.031 + ty));
        items.addItem(new CurveTo(209.696 + tx, 408.046 + ty, 209.573 + tx, 407.036 + ty, 209.577 + tx, 406.812 + ty));
        items.addItem(new LineTo(209.68 + tx, 400.765 + ty));
        items.addItem(new CurveTo(209.684 + tx, 400.541 + ty, 209.841 + tx, 399.535 + ty, 208.973 + tx, 399.521 + ty));
        items.addItem(new CurveTo(208.386 + tx, 399.51 + ty, 208.21 + tx, 399.956 + ty, 208.062 + tx, 400.429 + ty));
        items.addItem(new CurveTo(207.792 + tx, 401.489 + ty, 207.241 + tx, 402.571 + ty, 206.06 + tx, 402.859 + ty));
        items.addItem(new LineTo(206.03 + tx, 404.595 + ty));
        // Paints every subpath added since the method began. Under PDF path rules a fill also ends
        // the current path, so the next MoveTo starts a fresh group. Moving a FillPath changes
        // which subpaths are filled together, and so how any overlap among them is resolved.
        items.addItem(new FillPath());
        // Opens the second group, which has two subpaths. This one covers x up to 222.389 and the
        // next one starts at x 223.276, so the two never overlap horizontally and the fill rule
        // does not affect this pair.
        items.addItem(new MoveTo(222.044 + tx, 413.018 + ty));
        items.addItem(new CurveTo(220.737 + tx, 412.52 + ty, 220.639 + tx, 411.678 + ty, 220.651 + tx, 410.978 + ty));
        items.addItem(new LineTo(220.899 + tx, 396.476 + ty));
        // The LineTo just after this curve is a short step of about 1.6 units in y. It closes the
        // left piece along x 222.4 before the two large curves swing out to x 213.4.
        items.addItem(new CurveTo(220.911 + tx, 395.776 + ty, 221.037 + tx, 394.938 + ty, 222.361 + tx, 394.485 + ty));
        items.addItem(new LineTo(222.389 + tx, 392.861 + ty));
        items.addItem(new CurveTo(216.445 + tx, 393.292 + ty, 213.592 + tx, 398.031 + ty, 213.496 + tx, 403.603 + ty));
        items.addItem(new CurveTo(213.401 + tx, 409.174 + ty, 216.091 + tx, 414.008 + ty, 222.017 + tx, 414.642 + ty));
        items.addItem(new LineTo(222.044 + tx, 413.018 + ty));
        // Mirrors the previous subpath. A straight LineTo runs along one side and two large curves
        // form the other, bulging out to x 232.264.
        items.addItem(new MoveTo(223.621 + tx, 394.507 + ty));
        items.addItem(new CurveTo(224.929 + tx, 395.005 + ty, 225.026 + tx, 395.847 + ty, 225.014 + tx, 396.547 + ty));
        items.addItem(new LineTo(224.766 + tx, 411.048 + ty));
        items.addItem(new CurveTo(224.754 + tx, 411.748 + ty, 224.628 + tx, 412.586 + ty, 223.304 + tx, 413.039 + ty));
        items.addItem(new LineTo(223.276 + tx, 414.663 + ty));
        items.addItem(new CurveTo(229.221 + tx, 414.233 + ty, 232.074 + tx, 409.493 + ty, 232.169 + tx, 403.922 + ty));
        items.addItem(new CurveTo(232.264 + tx, 398.351 + ty, 229.575 + tx, 393.516 + ty, 223.649 + tx, 392.883 + ty));
        items.addItem(new LineTo(223.621 + tx, 394.507 + ty));
        // Ends the second group.
        items.addItem(new FillPath());
        // Repeats the first subpath of the first group moved by (37.822, 0.647). For example,
        // (197.805, 410.671) plus that offset gives (235.627, 411.318), and every later point in
        // this run shifts the same way.
        items.addItem(new MoveTo(235.627 + tx, 411.318 + ty));
        items.addItem(new CurveTo(235.61 + tx, 412.354 + ty, 235.635 + tx, 412.522 + ty, 234.65 + tx, 412.814 + ty));
        items.addItem(new CurveTo(234.284 + tx, 412.919 + ty, 234.027 + tx, 413.167 + ty, 234.021 + tx, 413.559 + ty));
        items.addItem(new CurveTo(234.007 + tx, 414.371 + ty, 234.93 + tx, 414.443 + ty, 235.042 + tx, 414.445 + ty));
        items.addItem(new LineTo(242.433 + tx, 414.571 + ty));
        items.addItem(new LineTo(242.737 + tx, 396.766 + ty));
        items.addItem(new CurveTo(242.755 + tx, 395.73 + ty, 242.73 + tx, 395.561 + ty, 243.715 + tx, 395.27 + ty));
        items.addItem(new CurveTo(244.081 + tx, 395.164 + ty, 244.337 + tx, 394.917 + ty, 244.344 + tx, 394.525 + ty));
        items.addItem(new CurveTo(244.357 + tx, 393.713 + ty, 243.435 + tx, 393.641 + ty, 243.323 + tx, 393.639 + ty));
        items.addItem(new LineTo(235.4 + tx, 393.504 + ty));
        items.addItem(new CurveTo(235.288 + tx, 393.502 + ty, 234.363 + tx, 393.542 + ty, 234.349 + tx, 394.354 + ty));
        items.addItem(new CurveTo(234.342 + tx, 394.746 + ty, 234.59 + tx, 395.002 + ty, 234.952 + tx, 395.12 + ty));
        items.addItem(new CurveTo(235.927 + tx, 395.445 + ty, 235.896 + tx, 395.613 + ty, 235.878 + tx, 396.648 + ty));
        items.addItem(new LineTo(235.627 + tx, 411.318 + ty));
        // Second subpath of this group. It starts with a LineTo only 0.14 units long, from x
        // 243.692 to 243.832. The curve after it therefore starts from (243.832, 414.595), not
        // from the MoveTo point.
        items.addItem(new MoveTo(243.692 + tx, 414.592 + ty));
        items.addItem(new LineTo(243.832 + tx, 414.595 + ty));
        items.addItem(new CurveTo(245.652 + tx, 414.626 + ty, 247.555 + tx, 414.715 + ty, 249.249 + tx, 413.931 + ty));
        items.addItem(new CurveTo(251.14 + tx, 413.04 + ty, 252.118 + tx, 411.516 + ty, 252.183 + tx, 409.389 + ty));
        items.addItem(new CurveTo(252.294 + tx, 406.17 + ty, 250.19 + tx, 404.734 + ty, 247.346 + tx, 404.013 + ty));
        // A step of 0.056 in y joins two curved runs. Without it, the next curve would start from
        // (247.346, 404.013).
        items.addItem(new LineTo(247.347 + tx, 403.957 + ty));
        items.addItem(new CurveTo(249.845 + tx, 403.636 + ty, 252.237 + tx, 402.949 + ty, 252.343 + tx, 399.982 + ty));
        items.addItem(new LineTo(252.385 + tx, 397.519 + ty));
        // These four short curves form a small detail near x 252.3 to 254.7, between y about 394.4
        // and 397.6. The run then sweeps back left through (246.865, 394.456).
        items.addItem(new CurveTo(252.39 + tx, 397.267 + ty, 252.315 + tx, 396.706 + ty, 252.679 + tx, 396.712 + ty));
        items.addItem(new CurveTo(253.127 + tx, 396.719 + ty, 253.197 + tx, 397.533 + ty, 253.869 + tx, 397.544 + ty));
        items.addItem(new CurveTo(254.233 + tx, 397.55 + ty, 254.688 + tx, 397.138 + ty, 254.695 + tx, 396.746 + ty));
        items.addItem(new CurveTo(254.709 + tx, 395.934 + ty, 253.803 + tx, 394.883 + ty, 253.195 + tx, 394.396 + ty));
        items.addItem(new CurveTo(252.257 + tx, 393.596 + ty, 251.253 + tx, 393.355 + ty, 250.049 + tx, 393.334 + ty));
        items.addItem(new CurveTo(248.845 + tx, 393.314 + ty, 247.748 + tx, 393.603 + ty, 246.865 + tx, 394.456 + ty));
        items.addItem(new CurveTo(245.868 + tx, 395.447 + ty, 245.707 + tx, 396.676 + ty, 245.684 + tx, 397.992 + ty));
        items.addItem(new LineTo(245.652 + tx, 399.896 + ty));
        items.addItem(new CurveTo(245.63 + tx, 401.184 + ty, 245.575 + tx, 402.751 + ty, 243.892 + tx, 402.89 + ty));
        // Rises from y 402.89 to 404.542 at x about 243.9. The two curves and LineTos that follow
        // climb back to the start at (243.692, 414.592).
        items.addItem(new LineTo(243.864 + tx, 404.542 + ty));
        items.addItem(new CurveTo(245.374 + tx, 404.708 + ty, 245.554 + tx, 405.635 + ty, 245.53 + tx, 407.007 + ty));
        items.addItem(new LineTo(245.473 + tx, 410.394 + ty));
        items.addItem(new CurveTo(245.448 + tx, 411.794 + ty, 245.129 + tx, 412.461 + ty, 243.721 + tx, 412.941 + ty));
        items.addItem(new LineTo(243.692 + tx, 414.592 + ty));
        // Ends the third group.
        items.addItem(new FillPath());
        // Fourth group, with three subpaths. This first one spans x 275.012 to 281.485 and y about
        // 407.1 to 415.7.
        items.addItem(new MoveTo(275.012 + tx, 415.548 + ty));
        items.addItem(new CurveTo(276.049 + tx, 415.538 + ty, 278.223 + tx, 414.483 + ty, 278.951 + tx, 414.496 + ty));
        items.addItem(new CurveTo(279.371 + tx, 414.503 + ty, 279.536 + tx, 414.674 + ty, 279.698 + tx, 415.04 + ty));
        items.addItem(new CurveTo(279.859 + tx, 415.407 + ty, 280.051 + tx, 415.634 + ty, 280.443 + tx, 415.641 + ty));
        items.addItem(new CurveTo(281.339 + tx, 415.657 + ty, 281.354 + tx, 414.789 + ty, 281.357 + tx, 414.649 + ty));
        items.addItem(new LineTo(281.468 + tx, 408.154 + ty));
        items.addItem(new CurveTo(281.47 + tx, 408.014 + ty, 281.485 + tx, 407.146 + ty, 280.589 + tx, 407.131 + ty));
        items.addItem(new CurveTo(280.001 + tx, 407.12 + ty, 279.657 + tx, 407.591 + ty, 279.536 + tx, 408.121 + ty));
        items.addItem(new CurveTo(279.021 + tx, 410.38 + ty, 277.656 + tx, 413.269 + ty, 275.04 + tx, 413.925 + ty));
        items.addItem(new LineTo(275.012 + tx, 415.548 + ty));
        // Has no closing LineTo. Its last CurveTo ends exactly at (280.789, 400.357), the point
        // its MoveTo set, and that is what closes the loop.
        items.addItem(new MoveTo(280.789 + tx, 400.357 + ty));
        items.addItem(new CurveTo(281.321 + tx, 400.366 + ty, 281.636 + tx, 399.923 + ty, 281.645 + tx, 399.42 + ty));
        items.addItem(new CurveTo(281.628 + tx, 397.123 + ty, 278.298 + tx, 393.706 + ty, 275.385 + tx, 393.768 + ty));
        items.addItem(new LineTo(275.357 + tx, 395.392 + ty));
        // A single LineTo of about 1.6 units in y, at x 275.4, joins the outer curve to the inner
        // curve that climbs back up.
        items.addItem(new CurveTo(277.504 + tx, 395.904 + ty, 279.3 + tx, 397.363 + ty, 279.88 + tx, 399.445 + ty));
        items.addItem(new CurveTo(280.04 + tx, 399.924 + ty, 280.201 + tx, 400.347 + ty, 280.789 + tx, 400.357 + ty));
        // Third subpath of the group. Its largest x is 274.125, while the other two start at x
        // 275.012 or more, so it does not overlap them.
        items.addItem(new MoveTo(274.125 + tx, 393.746 + ty));
        items.addItem(new CurveTo(267.964 + tx, 393.753 + ty, 264.972 + tx, 398.378 + ty, 264.874 + tx, 404.117 + ty));
        items.addItem(new CurveTo(264.764 + tx, 410.585 + ty, 268.325 + tx, 415.238 + ty, 273.753 + tx, 415.527 + ty));
        items.addItem(new LineTo(273.78 + tx, 413.903 + ty));
        items.addItem(new CurveTo(272.441 + tx, 413.6 + ty, 272.013 + tx, 412.445 + ty, 272.033 + tx, 411.269 + ty));
        // The long straight edge at x about 272.2 runs from y 411.269 down to 397.999. The two big
        // curves before it form the far side, reaching out to x 264.764.
        items.addItem(new LineTo(272.26 + tx, 397.999 + ty));
        items.addItem(new CurveTo(272.28 + tx, 396.823 + ty, 272.748 + tx, 395.683 + ty, 274.097 + tx, 395.37 + ty));
        items.addItem(new LineTo(274.125 + tx, 393.746 + ty));
        // Ends the fourth group.
        items.addItem(new FillPath());
        // Repeats the second group moved by (69.737, 1.193), so (222.044, 413.018) becomes
        // (291.781, 414.211). Across every repeat in this method, y rises about 0.0171 per unit of
        // x (1.193 / 69.737). The whole row is therefore drawn tilted by roughly one degree, and
        // tx and ty can move that tilted row but cannot level it.
        items.addItem(new MoveTo(291.781 + tx, 414.211 + ty));
        items.addItem(new CurveTo(290.474 + tx, 413.713 + ty, 290.376 + tx, 412.871 + ty, 290.388 + tx, 412.171 + ty));
        items.addItem(new LineTo(290.636 + tx, 397.669 + ty));
        items.addItem(new CurveTo(290.648 + tx, 396.969 + ty, 290.774 + tx, 396.131 + ty, 292.098 + tx, 395.678 + ty));
        items.addItem(new LineTo(292.126 + tx, 394.054 + ty));
        items.addItem(new CurveTo(286.182 + tx, 394.485 + ty, 283.328 + tx, 399.224 + ty, 283.233 + tx, 404.796 + ty));
        items.addItem(new CurveTo(283.138 + tx, 410.367 + ty, 285.827 + tx, 415.201 + ty, 291.753 + tx, 415.835 + ty));
        items.addItem(new LineTo(291.781 + tx, 414.211 + ty));
        items.addItem(new MoveTo(293.358 + tx, 395.699 + ty));
        items.addItem(new CurveTo(294.666 + tx, 396.198 + ty, 294.763 + tx, 397.04 + ty, 294.751 + tx, 397.74 + ty));
        items.addItem(new LineTo(294.503 + tx, 412.241 + ty));
        items.addItem(new CurveTo(294.491 + tx, 412.941 + ty, 294.365 + tx, 413.779 + ty, 293.041 + tx, 414.233 + ty));
        items.addItem(new LineTo(293.013 + tx, 415.856 + ty));
        items.addItem(new CurveTo(298.957 + tx, 415.426 + ty, 301.811 + tx, 410.686 + ty, 301.906 + tx, 405.115 + ty));
        items.addItem(new CurveTo(302.001 + tx, 399.544 + ty, 299.312 + tx, 394.709 + ty, 293.386 + tx, 394.076 + ty));
        items.addItem(new LineTo(293.358 + tx, 395.699 + ty));
        // Ends the fifth group.
        items.addItem(new FillPath());
        // Sixth group, with three subpaths. This first one opens with a LineTo that moves only
        // 0.056 in x and 0.001 in y before the longer edges begin.
        items.addItem(new MoveTo(305.964 + tx, 408.573 + ty));
        items.addItem(new LineTo(306.02 + tx, 408.574 + ty));
        items.addItem(new LineTo(307.666 + tx, 403.981 + ty));
        items.addItem(new LineTo(307.749 + tx, 399.166 + ty));
        // Two curves round the bottom right, then a LineTo of about 3.2 units in x at y near 394.7
        // forms the bottom. Two matching curves lead back up to x 306.125.
        items.addItem(new CurveTo(308.256 + tx, 395.674 + ty, 310.029 + tx, 396.797 + ty, 310.05 + tx, 395.593 + ty));
        items.addItem(new CurveTo(310.065 + tx, 394.725 + ty, 308.916 + tx, 394.762 + ty, 308.608 + tx, 394.756 + ty));
        items.addItem(new LineTo(305.417 + tx, 394.702 + ty));
        items.addItem(new CurveTo(305.109 + tx, 394.696 + ty, 303.962 + tx, 394.621 + ty, 303.947 + tx, 395.489 + ty));
        items.addItem(new CurveTo(303.927 + tx, 396.692 + ty, 305.737 + tx, 395.631 + ty, 306.125 + tx, 399.138 + ty));
        items.addItem(new LineTo(305.964 + tx, 408.573 + ty));
        // Its lower part matches the first subpath of the first group shifted by (119.653, 2.047):
        // (317.231, 394.904) lines up with (197.578, 392.857) there. The top differs, because here
        // the rounded corner is on the right, at x about 325.8.
        items.addItem(new MoveTo(317.405 + tx, 415.853 + ty));
        items.addItem(new LineTo(324.796 + tx, 415.98 + ty));
        items.addItem(new CurveTo(324.908 + tx, 415.982 + ty, 325.832 + tx, 415.942 + ty, 325.846 + tx, 415.13 + ty));
        items.addItem(new CurveTo(325.853 + tx, 414.738 + ty, 325.605 + tx, 414.482 + ty, 325.243 + tx, 414.363 + ty));
        items.addItem(new CurveTo(324.269 + tx, 414.039 + ty, 324.299 + tx, 413.871 + ty, 324.317 + tx, 412.835 + ty));
        items.addItem(new LineTo(324.568 + tx, 398.166 + ty));
        items.addItem(new CurveTo(324.586 + tx, 397.13 + ty, 324.561 + tx, 396.961 + ty, 325.546 + tx, 396.67 + ty));
        items.addItem(new CurveTo(325.912 + tx, 396.564 + ty, 326.168 + tx, 396.317 + ty, 326.175 + tx, 395.925 + ty));
        items.addItem(new CurveTo(326.189 + tx, 395.113 + ty, 325.266 + tx, 395.041 + ty, 325.154 + tx, 395.039 + ty));
        items.addItem(new LineTo(317.231 + tx, 394.904 + ty));
        items.addItem(new CurveTo(317.119 + tx, 394.902 + ty, 316.194 + tx, 394.942 + ty, 316.18 + tx, 395.754 + ty));
        items.addItem(new CurveTo(316.173 + tx, 396.146 + ty, 316.421 + tx, 396.402 + ty, 316.783 + tx, 396.52 + ty));
        items.addItem(new CurveTo(317.758 + tx, 396.845 + ty, 317.727 + tx, 397.013 + ty, 317.709 + tx, 398.048 + ty));
        items.addItem(new LineTo(317.405 + tx, 415.853 + ty));
        // Built mostly from straight edges, with curves only at the top-left corner. It starts and
        // ends at (304.667, 415.636).
        items.addItem(new MoveTo(304.667 + tx, 415.636 + ty));
        items.addItem(new LineTo(311.778 + tx, 415.757 + ty));
        // These pairs of LineTos, 0.056 apart in x, make tiny steps at (314.92, 407.214) and
        // (316.156, 411.884). Removing either pair would merge two edges into one slanted line.
        items.addItem(new LineTo(314.92 + tx, 407.214 + ty));
        items.addItem(new LineTo(314.976 + tx, 407.215 + ty));
        items.addItem(new LineTo(316.156 + tx, 411.884 + ty));
        items.addItem(new LineTo(316.212 + tx, 411.885 + ty));
        items.addItem(new LineTo(316.299 + tx, 406.789 + ty));
        items.addItem(new LineTo(312.947 + tx, 394.831 + ty));
        items.addItem(new LineTo(312.136 + tx, 394.817 + ty));
        items.addItem(new LineTo(305.988 + tx, 412.046 + ty));
        // These four curves turn the corner from the long diagonal edge back to the MoveTo point,
        // passing x 303.506 at the far left.
        items.addItem(new CurveTo(305.841 + tx, 412.463 + ty, 305.694 + tx, 412.881 + ty, 305.464 + tx, 413.241 + ty));
        items.addItem(new CurveTo(305.205 + tx, 413.657 + ty, 305.087 + tx, 413.991 + ty, 304.61 + tx, 414.01 + ty));
        items.addItem(new CurveTo(304.274 + tx, 414.033 + ty, 303.517 + tx, 414.076 + ty, 303.506 + tx, 414.748 + ty));
        items.addItem(new CurveTo(303.491 + tx, 415.616 + ty, 304.331 + tx, 415.63 + ty, 304.667 + tx, 415.636 + ty));
        // Ends the sixth group.
        items.addItem(new FillPath());
        // The seventh group repeats the sixth moved by (24.608, 0.421): (305.964, 408.573) becomes
        // (330.572, 408.994), and the other two subpaths shift the same way.
        items.addItem(new MoveTo(330.572 + tx, 408.994 + ty));
        items.addItem(new LineTo(330.628 + tx, 408.995 + ty));
        items.addItem(new LineTo(332.275 + tx, 404.402 + ty));
        items.addItem(new LineTo(332.357 + tx, 399.587 + ty));
        items.addItem(new CurveTo(332.865 + tx, 396.095 + ty, 334.638 + tx, 397.218 + ty, 334.658 + tx, 396.014 + ty));
        items.addItem(new CurveTo(334.673 + tx, 395.146 + ty, 333.524 + tx, 395.182 + ty, 333.216 + tx, 395.177 + ty));
        items.addItem(new LineTo(330.025 + tx, 395.123 + ty));
        items.addItem(new CurveTo(329.717 + tx, 395.117 + ty, 328.57 + tx, 395.042 + ty, 328.555 + tx, 395.91 + ty));
        items.addItem(new CurveTo(328.535 + tx, 397.113 + ty, 330.345 + tx, 396.052 + ty, 330.733 + tx, 399.559 + ty));
        items.addItem(new LineTo(330.572 + tx, 408.994 + ty));
        items.addItem(new MoveTo(342.013 + tx, 416.274 + ty));
        items.addItem(new LineTo(349.404 + tx, 416.401 + ty));
        items.addItem(new CurveTo(349.516 + tx, 416.403 + ty, 350.44 + tx, 416.363 + ty, 350.454 + tx, 415.551 + ty));
        items.addItem(new CurveTo(350.461 + tx, 415.159 + ty, 350.213 + tx, 414.902 + ty, 349.851 + tx, 414.784 + ty));
        items.addItem(new CurveTo(348.877 + tx, 414.46 + ty, 348.908 + tx, 414.292 + ty, 348.925 + tx, 413.256 + ty));
        items.addItem(new LineTo(349.176 + tx, 398.587 + ty));
        items.addItem(new CurveTo(349.194 + tx, 397.551 + ty, 349.169 + tx, 397.382 + ty, 350.154 + tx, 397.091 + ty));
        items.addItem(new CurveTo(350.52 + tx, 396.985 + ty, 350.776 + tx, 396.738 + ty, 350.783 + tx, 396.346 + ty));
        items.addItem(new CurveTo(350.797 + tx, 395.534 + ty, 349.874 + tx, 395.462 + ty, 349.762 + tx, 395.46 + ty));
        items.addItem(new LineTo(341.839 + tx, 395.325 + ty));
        items.addItem(new CurveTo(341.727 + tx, 395.323 + ty, 340.802 + tx, 395.363 + ty, 340.788 + tx, 396.175 + ty));
        items.addItem(new CurveTo(340.782 + tx, 396.567 + ty, 341.029 + tx, 396.823 + ty, 341.391 + tx, 396.941 + ty));
        items.addItem(new CurveTo(342.366 + tx, 397.266 + ty, 342.335 + tx, 397.434 + ty, 342.317 + tx, 398.469 + ty));
        items.addItem(new LineTo(342.013 + tx, 416.274 + ty));
        items.addItem(new MoveTo(329.275 + tx, 416.057 + ty));
        items.addItem(new LineTo(336.386 + tx, 416.178 + ty));
        items.addItem(new LineTo(339.528 + tx, 407.635 + ty));
        items.addItem(new LineTo(339.584 + tx, 407.636 + ty));
        items.addItem(new LineTo(340.765 + tx, 412.305 + ty));
        items.addItem(new LineTo(340.821 + tx, 412.306 + ty));
        items.addItem(new LineTo(340.908 + tx, 407.21 + ty));
        items.addItem(new LineTo(337.556 + tx, 395.251 + ty));
        items.addItem(new LineTo(336.744 + tx, 395.238 + ty));
        items.addItem(new LineTo(330.596 + tx, 412.467 + ty));
        items.addItem(new CurveTo(330.449 + tx, 412.884 + ty, 330.302 + tx, 413.302 + ty, 330.072 + tx, 413.662 + ty));
        items.addItem(new CurveTo(329.813 + tx, 414.078 + ty, 329.695 + tx, 414.412 + ty, 329.219 + tx, 414.431 + ty));
        items.addItem(new CurveTo(328.882 + tx, 414.454 + ty, 328.125 + tx, 414.497 + ty, 328.114 + tx, 415.169 + ty));
        items.addItem(new CurveTo(328.099 + tx, 416.037 + ty, 328.939 + tx, 416.051 + ty, 329.275 + tx, 416.057 + ty));
        // Ends the seventh group.
        items.addItem(new FillPath());
        // Eighth group, with four subpaths and one FillPath at the end. This first one has two
        // long straight edges, from x 353.631 to 361.022 across the top and then down to y
        // 395.659.
        items.addItem(new MoveTo(353.631 + tx, 416.473 + ty));
        items.addItem(new LineTo(361.022 + tx, 416.6 + ty));
        items.addItem(new LineTo(361.38 + tx, 395.659 + ty));
        items.addItem(new LineTo(353.989 + tx, 395.533 + ty));
        items.addItem(new CurveTo(353.877 + tx, 395.531 + ty, 352.952 + tx, 395.571 + ty, 352.938 + tx, 396.383 + ty));
        items.addItem(new CurveTo(352.932 + tx, 396.775 + ty, 353.179 + tx, 397.031 + ty, 353.542 + tx, 397.149 + ty));
        items.addItem(new CurveTo(354.516 + tx, 397.474 + ty, 354.485 + tx, 397.641 + ty, 354.467 + tx, 398.677 + ty));
        items.addItem(new LineTo(354.217 + tx, 413.347 + ty));
        items.addItem(new CurveTo(354.199 + tx, 414.383 + ty, 354.224 + tx, 414.551 + ty, 353.239 + tx, 414.842 + ty));
        items.addItem(new CurveTo(352.873 + tx, 414.948 + ty, 352.617 + tx, 415.196 + ty, 352.61 + tx, 415.588 + ty));
        // Closes by a CurveTo ending at (353.631, 416.473), the MoveTo point, so no extra LineTo
        // is needed.
        items.addItem(new CurveTo(352.596 + tx, 416.4 + ty, 353.519 + tx, 416.471 + ty, 353.631 + tx, 416.473 + ty));
        // Same as the second subpath of the first group moved by (156.412, 2.676): (205.87,
        // 413.945) becomes (362.282, 416.621).
        items.addItem(new MoveTo(362.282 + tx, 416.621 + ty));
        items.addItem(new LineTo(368.525 + tx, 416.728 + ty));
        items.addItem(new LineTo(368.622 + tx, 411.045 + ty));
        items.addItem(new CurveTo(368.624 + tx, 410.905 + ty, 368.605 + tx, 410.373 + ty, 367.766 + tx, 410.358 + ty));
        items.addItem(new CurveTo(367.29 + tx, 410.35 + ty, 367.145 + tx, 410.628 + ty, 366.998 + tx, 411.045 + ty));
        items.addItem(new CurveTo(366.231 + tx, 413.3 + ty, 364.78 + tx, 414.648 + ty, 362.31 + tx, 414.997 + ty));
        items.addItem(new LineTo(362.282 + tx, 416.621 + ty));
        // Three curves followed by three LineTos, the last one returning to (362.612, 397.304). It
        // lies between y about 395.7 and 402.3.
        items.addItem(new MoveTo(362.612 + tx, 397.304 + ty));
        items.addItem(new CurveTo(364.875 + tx, 397.623 + ty, 366.584 + tx, 399.193 + ty, 367.302 + tx, 401.445 + ty));
        items.addItem(new CurveTo(367.491 + tx, 401.868 + ty, 367.651 + tx, 402.319 + ty, 368.155 + tx, 402.328 + ty));
        items.addItem(new CurveTo(369.051 + tx, 402.343 + ty, 368.981 + tx, 401.502 + ty, 368.983 + tx, 401.39 + ty));
        items.addItem(new LineTo(369.079 + tx, 395.791 + ty));
        items.addItem(new LineTo(362.64 + tx, 395.681 + ty));
        items.addItem(new LineTo(362.612 + tx, 397.304 + ty));
        // Same as the third subpath of the first group moved by (156.412, 2.676): (206.03,
        // 404.595) becomes (362.442, 407.271).
        items.addItem(new MoveTo(362.442 + tx, 407.271 + ty));
        items.addItem(new CurveTo(363.612 + tx, 407.599 + ty, 364.125 + tx, 408.7 + ty, 364.359 + tx, 409.768 + ty));
        items.addItem(new CurveTo(364.491 + tx, 410.246 + ty, 364.651 + tx, 410.697 + ty, 365.239 + tx, 410.707 + ty));
        items.addItem(new CurveTo(366.107 + tx, 410.722 + ty, 365.984 + tx, 409.712 + ty, 365.988 + tx, 409.488 + ty));
        items.addItem(new LineTo(366.092 + tx, 403.441 + ty));
        items.addItem(new CurveTo(366.095 + tx, 403.217 + ty, 366.253 + tx, 402.211 + ty, 365.385 + tx, 402.196 + ty));
        items.addItem(new CurveTo(364.797 + tx, 402.186 + ty, 364.621 + tx, 402.631 + ty, 364.473 + tx, 403.105 + ty));
        items.addItem(new CurveTo(364.203 + tx, 404.164 + ty, 363.652 + tx, 405.247 + ty, 362.471 + tx, 405.535 + ty));
        items.addItem(new LineTo(362.442 + tx, 407.271 + ty));
        // Ends the eighth group.
        items.addItem(new FillPath());
        // Ninth group. This subpath resembles the one that opens the sixth group, but it is not an
        // exact copy. Its first two points are offset by (67.326, 2.972), yet its next LineTo goes
        // to (374.961, 408.773), where a constant offset would give about (374.992, 406.953).
        items.addItem(new MoveTo(373.29 + tx, 411.545 + ty));
        items.addItem(new LineTo(373.346 + tx, 411.546 + ty));
        items.addItem(new LineTo(374.961 + tx, 408.773 + ty));
        items.addItem(new LineTo(375.106 + tx, 400.319 + ty));
        items.addItem(new CurveTo(375.614 + tx, 396.827 + ty, 377.387 + tx, 397.949 + ty, 377.407 + tx, 396.745 + ty));
        items.addItem(new CurveTo(377.422 + tx, 395.878 + ty, 376.273 + tx, 395.914 + ty, 375.966 + tx, 395.909 + ty));
        items.addItem(new LineTo(372.774 + tx, 395.854 + ty));
        items.addItem(new CurveTo(372.466 + tx, 395.849 + ty, 371.319 + tx, 395.773 + ty, 371.304 + tx, 396.641 + ty));
        items.addItem(new CurveTo(371.284 + tx, 397.845 + ty, 373.094 + tx, 396.784 + ty, 373.482 + tx, 400.291 + ty));
        items.addItem(new LineTo(373.29 + tx, 411.545 + ty));
        // Starts at the top right and makes one curved cap at y about 416 to 417. It returns
        // through short LineTos to (386.248, 411.963).
        items.addItem(new MoveTo(386.248 + tx, 411.963 + ty));
        items.addItem(new CurveTo(386.18 + tx, 415.966 + ty, 383.902 + tx, 414.863 + ty, 383.88 + tx, 416.151 + ty));
        items.addItem(new CurveTo(383.867 + tx, 416.934 + ty, 384.79 + tx, 417.006 + ty, 385.07 + tx, 417.011 + ty));
        items.addItem(new LineTo(388.877 + tx, 417.076 + ty));
        items.addItem(new CurveTo(389.157 + tx, 417.081 + ty, 390.082 + tx, 417.041 + ty, 390.095 + tx, 416.257 + ty));
        items.addItem(new CurveTo(390.117 + tx, 414.969 + ty, 387.804 + tx, 415.994 + ty, 387.872 + tx, 411.99 + ty));
        items.addItem(new LineTo(387.988 + tx, 405.187 + ty));
        items.addItem(new LineTo(387.932 + tx, 405.186 + ty));
        items.addItem(new LineTo(386.316 + tx, 407.987 + ty));
        items.addItem(new LineTo(386.248 + tx, 411.963 + ty));
        // Its straight edges run from (388.028, 402.892) down to (383.972, 396.046) and then up to
        // (373.424, 413.535). Curves appear only at the top-left corner.
        items.addItem(new MoveTo(388.028 + tx, 402.892 + ty));
        items.addItem(new LineTo(388.144 + tx, 396.117 + ty));
        items.addItem(new LineTo(383.972 + tx, 396.046 + ty));
        items.addItem(new LineTo(373.424 + tx, 413.535 + ty));
        items.addItem(new CurveTo(372.962 + tx, 414.312 + ty, 372.815 + tx, 414.729 + ty, 371.886 + tx, 415.021 + ty));
        items.addItem(new CurveTo(371.407 + tx, 415.181 + ty, 371.042 + tx, 415.287 + ty, 371.031 + tx, 415.903 + ty));
        items.addItem(new CurveTo(371.017 + tx, 416.743 + ty, 371.857 + tx, 416.757 + ty, 372.444 + tx, 416.795 + ty));
        items.addItem(new LineTo(379.639 + tx, 416.918 + ty));
        items.addItem(new LineTo(388.028 + tx, 402.892 + ty));
        // Ends the ninth group.
        items.addItem(new FillPath());
        // Tenth group. This subpath shares its lower edges with the first subpath of the first
        // group shifted by (199.216, 3.408), for example (404.131, 399.527) against (204.915,
        // 396.119). Its top, however, is a single LineTo from (396.968, 417.215).
        items.addItem(new MoveTo(396.968 + tx, 417.215 + ty));
        items.addItem(new LineTo(403.827 + tx, 417.332 + ty));
        items.addItem(new LineTo(404.131 + tx, 399.527 + ty));
        items.addItem(new CurveTo(404.149 + tx, 398.491 + ty, 404.124 + tx, 398.323 + ty, 405.109 + tx, 398.031 + ty));
        items.addItem(new CurveTo(405.475 + tx, 397.926 + ty, 405.731 + tx, 397.678 + ty, 405.738 + tx, 397.286 + ty));
        items.addItem(new CurveTo(405.752 + tx, 396.474 + ty, 404.829 + tx, 396.402 + ty, 404.717 + tx, 396.4 + ty));
        items.addItem(new LineTo(396.794 + tx, 396.265 + ty));
        items.addItem(new CurveTo(396.682 + tx, 396.263 + ty, 395.757 + tx, 396.303 + ty, 395.743 + tx, 397.115 + ty));
        items.addItem(new CurveTo(395.737 + tx, 397.507 + ty, 395.984 + tx, 397.763 + ty, 396.346 + tx, 397.882 + ty));
        items.addItem(new CurveTo(397.321 + tx, 398.206 + ty, 397.29 + tx, 398.374 + ty, 397.272 + tx, 399.409 + ty));
        items.addItem(new LineTo(396.968 + tx, 417.215 + ty));
        // Right-hand piece of the group. Its control points reach x 409.231, the largest x
        // anywhere in this method.
        items.addItem(new MoveTo(409.229 + tx, 410.9 + ty));
        items.addItem(new CurveTo(409.231 + tx, 410.788 + ty, 409.159 + tx, 410.086 + ty, 408.319 + tx, 410.072 + ty));
        items.addItem(new CurveTo(407.536 + tx, 410.058 + ty, 407.383 + tx, 410.784 + ty, 407.289 + tx, 411.398 + ty));
        // This curve ends at (405.114, 415.73). Two LineTos then close the piece along the top, at
        // y about 417.4, and down the right side.
        items.addItem(new CurveTo(407.011 + tx, 412.878 + ty, 406.588 + tx, 414.719 + ty, 405.114 + tx, 415.73 + ty));
        items.addItem(new LineTo(405.087 + tx, 417.353 + ty));
        items.addItem(new LineTo(409.118 + tx, 417.422 + ty));
        items.addItem(new LineTo(409.229 + tx, 410.9 + ty));
        // Roughly mirrors the previous subpath about x 400.4, with straight edges along the top
        // and a curve down to about y 409.8 on its left side.
        items.addItem(new MoveTo(391.677 + tx, 417.124 + ty));
        items.addItem(new LineTo(395.708 + tx, 417.193 + ty));
        items.addItem(new LineTo(395.736 + tx, 415.569 + ty));
        items.addItem(new CurveTo(394.298 + tx, 414.509 + ty, 393.937 + tx, 412.654 + ty, 393.711 + tx, 411.166 + ty));
        items.addItem(new CurveTo(393.637 + tx, 410.549 + ty, 393.51 + tx, 409.819 + ty, 392.726 + tx, 409.805 + ty));
        items.addItem(new CurveTo(391.886 + tx, 409.791 + ty, 391.79 + tx, 410.489 + ty, 391.788 + tx, 410.601 + ty));
        items.addItem(new LineTo(391.677 + tx, 417.124 + ty));
        // Last fill. After it the current path is empty again, so a caller that appends more items
        // to the same list starts a new path.
        items.addItem(new FillPath());
    }

    /**
     * Returns nothing. It passes the caller's list through unchanged, so any items that
     * addGlyphOutline4 adds end up in that list, in the order that method adds them.
     */
    private static void addGlyphPathAtOrigin(ItemList<PdfObject> items) {
        addGlyphOutline4(items, 0, 0);
    }
}
