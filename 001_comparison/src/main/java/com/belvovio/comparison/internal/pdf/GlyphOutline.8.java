/*
 * Appends a fixed vector outline to a list the caller supplies, as a flat sequence of PDF path
 * operators. The worker method writes dozens of subpaths. Each subpath opens with a MoveTo, is
 * traced with straight LineTo and cubic CurveTo segments, and returns to its start. Groups of
 * subpaths are ended by a FillPath. Each x value is offset by dx and each y by dy, so the whole
 * outline moves as one unit without changing shape. The class keeps no state: the list is the only
 * thing shared, and the order of the addItem calls is the drawing order.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;

/**
 * Has no fields and only static methods, so nothing is kept between calls except what each
 * caller's list holds. It is final and package-private, so it cannot be subclassed and is
 * reachable only from this package.
 */
final class GlyphOutline {

    // Appends fixed path operators for an outline, each point shifted by (dx, dy).
    private static void appendGlyphOutline2(ItemList<PdfObject> stringOperators, double dx, double dy) {
        // First subpath of the fill ended further down. MoveTo sets the current point, and the
        // LineTo that closes this subpath returns to this exact point (250.834, 420.582), closing
        // the loop explicitly. As a worked offset, dx = 10 and dy = -5 turn this MoveTo into
        // (260.834, 415.582).
        stringOperators.addItem(new MoveTo(250.834 + dx, 420.582 + dy));
        // A step of only 0.048 in x at nearly constant y. It is followed by a diagonal down to
        // (252.267, 418.207), so the top edge has a small flat before the slope begins.
        stringOperators.addItem(new LineTo(250.882 + dx, 420.583 + dy));
        stringOperators.addItem(new LineTo(252.267 + dx, 418.207 + dy));
        stringOperators.addItem(new LineTo(252.394 + dx, 410.96 + dy));
        // Each CurveTo takes six values, read as in the PDF cubic Bézier operator: two control
        // points, then the end point, with the current point as the start. Here the curve runs
        // from (252.394, 410.96) to (254.368, 407.898) via controls (252.83, 407.967) and (254.35,
        // 408.93). Its end point is where the next segment starts, so the argument order must stay
        // as written.
        stringOperators.addItem(new CurveTo(252.83 + dx, 407.967 + dy, 254.35 + dx, 408.93 + dy, 254.368 + dx, 407.898 + dy));
        stringOperators.addItem(new CurveTo(254.381 + dx, 407.154 + dy, 253.396 + dx, 407.185 + dy, 253.132 + dx, 407.181 + dy));
        stringOperators.addItem(new LineTo(250.396 + dx, 407.133 + dy));
        // This curve and the next one mirror the pair just above, from the other side. They climb
        // from (250.396, 407.133) back up to (251.002, 410.936), where the straight LineTo returns
        // to the subpath's start.
        stringOperators.addItem(new CurveTo(250.133 + dx, 407.128 + dy, 249.15 + dx, 407.063 + dy, 249.137 + dx, 407.807 + dy));
        stringOperators.addItem(new CurveTo(249.119 + dx, 408.839 + dy, 250.671 + dx, 407.93 + dy, 251.002 + dx, 410.936 + dy));
        stringOperators.addItem(new LineTo(250.834 + dx, 420.582 + dy));

        // Second subpath of the same fill. A new MoveTo without a painting operator in between
        // keeps it in the current path. It is therefore filled together with the subpaths before
        // and after it, up to the next FillPath.
        stringOperators.addItem(new MoveTo(261.941 + dx, 420.944 + dy));
        stringOperators.addItem(new CurveTo(261.881 + dx, 424.375 + dy, 259.93 + dx, 423.429 + dy, 259.91 + dx, 424.533 + dy));
        stringOperators.addItem(new CurveTo(259.898 + dx, 425.205 + dy, 260.69 + dx, 425.267 + dy, 260.929 + dx, 425.271 + dy));
        stringOperators.addItem(new LineTo(264.193 + dx, 425.328 + dy));
        stringOperators.addItem(new CurveTo(264.433 + dx, 425.332 + dy, 265.226 + dx, 425.298 + dy, 265.237 + dx, 424.626 + dy));
        stringOperators.addItem(new CurveTo(265.256 + dx, 423.522 + dy, 263.273 + dx, 424.4 + dy, 263.333 + dx, 420.968 + dy));
        // These three straight steps form a flat of 0.048 at y = 415.137, then a diagonal to
        // (262.0, 417.537). This is the same small flat-then-slope pattern as at the start of the
        // first subpath, here at the lower end.
        stringOperators.addItem(new LineTo(263.435 + dx, 415.137 + dy));
        stringOperators.addItem(new LineTo(263.387 + dx, 415.137 + dy));
        stringOperators.addItem(new LineTo(262.0 + dx, 417.537 + dy));
        stringOperators.addItem(new LineTo(261.941 + dx, 420.944 + dy));

        // Third subpath of this group. It ends back at (263.469, 413.17), and the FillPath right
        // after it fills all three subpaths together. Where subpaths overlap, whether the overlap
        // stays filled depends on the fill rule the operator applies, so moving one of these
        // shapes can open or close a hole.
        stringOperators.addItem(new MoveTo(263.469 + dx, 413.17 + dy));
        stringOperators.addItem(new LineTo(263.57 + dx, 407.363 + dy));
        stringOperators.addItem(new LineTo(259.995 + dx, 407.3 + dy));
        // The longest straight edge of this subpath. It runs from (259.995, 407.3) to (250.948,
        // 422.288), moving -9.047 in x and +14.988 in y. It is one LineTo, so changing either end
        // point tilts the whole edge.
        stringOperators.addItem(new LineTo(250.948 + dx, 422.288 + dy));
        stringOperators.addItem(new CurveTo(250.553 + dx, 422.954 + dy, 250.426 + dx, 423.311 + dy, 249.63 + dx, 423.562 + dy));
        stringOperators.addItem(new CurveTo(249.219 + dx, 423.698 + dy, 248.906 + dx, 423.789 + dy, 248.896 + dx, 424.317 + dy));
        stringOperators.addItem(new CurveTo(248.884 + dx, 425.037 + dy, 249.604 + dx, 425.049 + dy, 250.107 + dx, 425.082 + dy));
        stringOperators.addItem(new LineTo(256.274 + dx, 425.19 + dy));
        stringOperators.addItem(new LineTo(263.469 + dx, 413.17 + dy));
        // Paints the path built since the method started, so the three subpaths above are filled
        // in one operation. The next MoveTo then begins a new path.
        stringOperators.addItem(new FillPath());

        // Left half of a two-subpath group. It runs down from (274.073, 424.468) to (274.35,
        // 408.583), then sweeps left through x ≈ 266.749 and back up to (274.049, 425.86) before
        // returning to its start.
        stringOperators.addItem(new MoveTo(274.073 + dx, 424.468 + dy));
        stringOperators.addItem(new CurveTo(272.953 + dx, 424.041 + dy, 272.869 + dx, 423.319 + dy, 272.88 + dx, 422.719 + dy));
        // The inner straight edge drops 12.43 in y (422.719 to 410.289) while x moves only 0.217.
        // It leans slightly rather than being exactly vertical.
        stringOperators.addItem(new LineTo(273.097 + dx, 410.289 + dy));
        stringOperators.addItem(new CurveTo(273.107 + dx, 409.689 + dy, 273.216 + dx, 408.971 + dy, 274.35 + dx, 408.583 + dy));
        stringOperators.addItem(new LineTo(274.375 + dx, 407.191 + dy));
        // These two CurveTo segments meet at (266.749, 416.396), the leftmost point of this
        // subpath, and together form the outer arc. Changing that shared point moves the join of
        // both curves.
        stringOperators.addItem(new CurveTo(269.28 + dx, 407.559 + dy, 266.832 + dx, 411.62 + dy, 266.749 + dx, 416.396 + dy));
        stringOperators.addItem(new CurveTo(266.666 + dx, 421.171 + dy, 268.97 + dx, 425.315 + dy, 274.049 + dx, 425.86 + dy));
        stringOperators.addItem(new LineTo(274.073 + dx, 424.468 + dy));

        // Roughly point-symmetric with the previous subpath about (274.75, 416.5). (274.073,
        // 424.468) pairs with (275.43, 408.602), and the leftmost x 266.749 pairs with the
        // rightmost 282.754. 2 × 274.75 − 274.073 = 275.427, which is within 0.003 of 275.43.
        stringOperators.addItem(new MoveTo(275.43 + dx, 408.602 + dy));
        stringOperators.addItem(new CurveTo(276.551 + dx, 409.03 + dy, 276.634 + dx, 409.751 + dy, 276.624 + dx, 410.351 + dy));
        stringOperators.addItem(new LineTo(276.407 + dx, 422.781 + dy));
        stringOperators.addItem(new CurveTo(276.397 + dx, 423.381 + dy, 276.288 + dx, 424.099 + dy, 275.153 + dx, 424.487 + dy));
        stringOperators.addItem(new LineTo(275.129 + dx, 425.879 + dy));
        stringOperators.addItem(new CurveTo(280.224 + dx, 425.512 + dy, 282.671 + dx, 421.45 + dy, 282.754 + dx, 416.675 + dy));
        stringOperators.addItem(new CurveTo(282.838 + dx, 411.9 + dy, 280.534 + dx, 407.755 + dy, 275.455 + dx, 407.21 + dy));
        stringOperators.addItem(new LineTo(275.43 + dx, 408.602 + dy));
        // Fills the two halves in one operation. They share no points: the inner edges sit near x
        // ≈ 274.1–274.35 and x ≈ 275.15–275.43, so they are painted as separate regions with a gap
        // between them.
        stringOperators.addItem(new FillPath());

        // First of three subpaths. It opens at (288.189, 425.747), runs right to 294.068 and down
        // the right edge to about y = 410.6, then uses small curves around y ≈ 407.8–409.3 before
        // climbing the left edge at x ≈ 288.2–288.5.
        stringOperators.addItem(new MoveTo(288.189 + dx, 425.747 + dy));
        stringOperators.addItem(new LineTo(294.068 + dx, 425.849 + dy));
        stringOperators.addItem(new LineTo(294.334 + dx, 410.588 + dy));
        stringOperators.addItem(new CurveTo(294.35 + dx, 409.7 + dy, 294.328 + dx, 409.556 + dy, 295.173 + dx, 409.307 + dy));
        stringOperators.addItem(new CurveTo(295.487 + dx, 409.216 + dy, 295.706 + dx, 409.004 + dy, 295.712 + dx, 408.668 + dy));
        stringOperators.addItem(new CurveTo(295.724 + dx, 407.972 + dy, 294.933 + dx, 407.91 + dy, 294.837 + dx, 407.909 + dy));
        stringOperators.addItem(new LineTo(288.046 + dx, 407.79 + dy));
        stringOperators.addItem(new CurveTo(287.951 + dx, 407.788 + dy, 287.158 + dx, 407.823 + dy, 287.146 + dx, 408.518 + dy));
        stringOperators.addItem(new CurveTo(287.14 + dx, 408.854 + dy, 287.352 + dx, 409.074 + dy, 287.662 + dx, 409.176 + dy));
        stringOperators.addItem(new CurveTo(288.497 + dx, 409.454 + dy, 288.471 + dx, 409.598 + dy, 288.456 + dx, 410.486 + dy));
        stringOperators.addItem(new LineTo(288.189 + dx, 425.747 + dy));

        // Small piece to the right of the previous subpath, at x ≈ 295.1–298.7. Its top edge at y
        // ≈ 425.87–425.93 lines up with that subpath's top at 425.849.
        stringOperators.addItem(new MoveTo(298.701 + dx, 420.338 + dy));
        stringOperators.addItem(new CurveTo(298.703 + dx, 420.242 + dy, 298.641 + dx, 419.641 + dy, 297.921 + dx, 419.628 + dy));
        stringOperators.addItem(new CurveTo(297.249 + dx, 419.616 + dy, 297.118 + dx, 420.238 + dy, 297.037 + dx, 420.765 + dy));
        stringOperators.addItem(new CurveTo(296.799 + dx, 422.033 + dy, 296.436 + dx, 423.61 + dy, 295.172 + dx, 424.477 + dy));
        stringOperators.addItem(new LineTo(295.148 + dx, 425.868 + dy));
        stringOperators.addItem(new LineTo(298.603 + dx, 425.929 + dy));
        stringOperators.addItem(new LineTo(298.701 + dx, 420.338 + dy));

        // Left counterpart of the piece at 78, mirrored about x ≈ 291.2: 298.701 pairs with
        // 283.654 (mean 291.18), and 295.148 with 287.134 (mean 291.14). The y values match
        // closely, so the mirror is left-right only.
        stringOperators.addItem(new MoveTo(283.654 + dx, 425.668 + dy));
        stringOperators.addItem(new LineTo(287.109 + dx, 425.728 + dy));
        stringOperators.addItem(new LineTo(287.134 + dx, 424.336 + dy));
        stringOperators.addItem(new CurveTo(285.901 + dx, 423.427 + dy, 285.593 + dx, 421.837 + dy, 285.399 + dx, 420.562 + dy));
        stringOperators.addItem(new CurveTo(285.336 + dx, 420.033 + dy, 285.227 + dx, 419.406 + dy, 284.556 + dx, 419.395 + dy));
        stringOperators.addItem(new CurveTo(283.836 + dx, 419.382 + dy, 283.753 + dx, 419.981 + dy, 283.751 + dx, 420.077 + dy));
        stringOperators.addItem(new LineTo(283.654 + dx, 425.668 + dy));
        // Fills the three subpaths of this group together, then starts a new path.
        stringOperators.addItem(new FillPath());

        // Same shape as the subpath at 148. Each point there is this one's point plus (32.419,
        // 0.566); for example, 309.721 + 32.419 = 342.14 and 424.323 + 0.566 = 424.889. Both are
        // written out in full, so editing one leaves the other unchanged.
        stringOperators.addItem(new MoveTo(309.736 + dx, 423.435 + dy));
        stringOperators.addItem(new CurveTo(309.721 + dx, 424.323 + dy, 309.742 + dx, 424.467 + dy, 308.898 + dx, 424.716 + dy));
        stringOperators.addItem(new CurveTo(308.584 + dx, 424.807 + dy, 308.365 + dx, 425.019 + dy, 308.359 + dx, 425.355 + dy));
        stringOperators.addItem(new CurveTo(308.347 + dx, 426.051 + dy, 309.138 + dx, 426.113 + dy, 309.234 + dx, 426.114 + dy));
        stringOperators.addItem(new LineTo(315.569 + dx, 426.225 + dy));
        // The straight right edge, from (315.569, 426.225) down to (315.835, 410.964). It is one
        // LineTo spanning 15.261 in y, with the notched corners made by the CurveTo runs at each
        // end.
        stringOperators.addItem(new LineTo(315.835 + dx, 410.964 + dy));
        stringOperators.addItem(new CurveTo(315.85 + dx, 410.076 + dy, 315.829 + dx, 409.931 + dy, 316.673 + dx, 409.682 + dy));
        stringOperators.addItem(new CurveTo(316.987 + dx, 409.591 + dy, 317.207 + dx, 409.379 + dy, 317.212 + dx, 409.043 + dy));
        stringOperators.addItem(new CurveTo(317.225 + dx, 408.347 + dy, 316.434 + dx, 408.286 + dy, 316.338 + dx, 408.284 + dy));
        stringOperators.addItem(new LineTo(309.547 + dx, 408.165 + dy));
        stringOperators.addItem(new CurveTo(309.451 + dx, 408.164 + dy, 308.658 + dx, 408.198 + dy, 308.646 + dx, 408.894 + dy));
        stringOperators.addItem(new CurveTo(308.64 + dx, 409.23 + dy, 308.852 + dx, 409.45 + dy, 309.162 + dx, 409.551 + dy));
        stringOperators.addItem(new CurveTo(309.998 + dx, 409.83 + dy, 309.971 + dx, 409.973 + dy, 309.956 + dx, 410.861 + dy));
        stringOperators.addItem(new LineTo(309.736 + dx, 423.435 + dy));

        // Small piece beside the previous subpath's top edge. It starts at (316.648, 426.244),
        // just right of that subpath's corner at 315.569, and curves down to about y = 420.9 at x
        // ≈ 320.7–322.1.
        stringOperators.addItem(new MoveTo(316.648 + dx, 426.244 + dy));
        stringOperators.addItem(new LineTo(321.999 + dx, 426.337 + dy));
        stringOperators.addItem(new LineTo(322.084 + dx, 421.466 + dy));
        stringOperators.addItem(new CurveTo(322.086 + dx, 421.346 + dy, 322.07 + dx, 420.89 + dy, 321.351 + dx, 420.877 + dy));
        stringOperators.addItem(new CurveTo(320.943 + dx, 420.87 + dy, 320.819 + dx, 421.108 + dy, 320.692 + dx, 421.466 + dy));
        stringOperators.addItem(new CurveTo(320.034 + dx, 423.398 + dy, 318.79 + dx, 424.553 + dy, 316.673 + dx, 424.852 + dy));
        stringOperators.addItem(new LineTo(316.648 + dx, 426.244 + dy));

        // Middle piece at x ≈ 316.8–320, spanning y ≈ 413.9–421.2. The LineTo at 122 is its
        // straight right edge, and the curve pairs above and below it round its ends.
        stringOperators.addItem(new MoveTo(316.788 + dx, 418.229 + dy));
        stringOperators.addItem(new CurveTo(317.791 + dx, 418.511 + dy, 318.231 + dx, 419.454 + dy, 318.431 + dx, 420.37 + dy));
        stringOperators.addItem(new CurveTo(318.544 + dx, 420.78 + dy, 318.681 + dx, 421.167 + dy, 319.185 + dx, 421.175 + dy));
        stringOperators.addItem(new CurveTo(319.929 + dx, 421.188 + dy, 319.824 + dx, 420.322 + dy, 319.827 + dx, 420.13 + dy));
        stringOperators.addItem(new LineTo(319.918 + dx, 414.947 + dy));
        stringOperators.addItem(new CurveTo(319.921 + dx, 414.755 + dy, 320.056 + dx, 413.894 + dy, 319.312 + dx, 413.881 + dy));
        stringOperators.addItem(new CurveTo(318.808 + dx, 413.872 + dy, 318.658 + dx, 414.253 + dy, 318.531 + dx, 414.659 + dy));
        stringOperators.addItem(new CurveTo(318.299 + dx, 415.567 + dy, 317.827 + dx, 416.495 + dy, 316.814 + dx, 416.741 + dy));
        stringOperators.addItem(new LineTo(316.788 + dx, 418.229 + dy));
        // Fills the three subpaths of this group in one operation.
        stringOperators.addItem(new FillPath());

        // Same construction as the subpath at 47, moved by about (56.44, 0.99). For example,
        // 274.073 + 56.439 = 330.512 and 424.468 + 0.986 = 425.454. The last digit differs in
        // places, so the copies are not exact.
        stringOperators.addItem(new MoveTo(330.512 + dx, 425.454 + dy));
        stringOperators.addItem(new CurveTo(329.391 + dx, 425.026 + dy, 329.308 + dx, 424.305 + dy, 329.318 + dx, 423.705 + dy));
        stringOperators.addItem(new LineTo(329.535 + dx, 411.275 + dy));
        stringOperators.addItem(new CurveTo(329.546 + dx, 410.675 + dy, 329.654 + dx, 409.957 + dy, 330.789 + dx, 409.568 + dy));
        stringOperators.addItem(new LineTo(330.813 + dx, 408.177 + dy));
        stringOperators.addItem(new CurveTo(325.719 + dx, 408.544 + dy, 323.271 + dx, 412.606 + dy, 323.188 + dx, 417.381 + dy));
        stringOperators.addItem(new CurveTo(323.105 + dx, 422.156 + dy, 325.409 + dx, 426.301 + dy, 330.488 + dx, 426.845 + dy));
        stringOperators.addItem(new LineTo(330.512 + dx, 425.454 + dy));

        // Partner of the previous subpath, placed relative to it as the subpath at 56 is to the
        // one at 47. For example, 275.43 + 56.439 = 331.869.
        stringOperators.addItem(new MoveTo(331.869 + dx, 409.587 + dy));
        stringOperators.addItem(new CurveTo(332.99 + dx, 410.015 + dy, 333.073 + dx, 410.736 + dy, 333.063 + dx, 411.336 + dy));
        stringOperators.addItem(new LineTo(332.846 + dx, 423.766 + dy));
        stringOperators.addItem(new CurveTo(332.835 + dx, 424.366 + dy, 332.727 + dx, 425.084 + dy, 331.592 + dx, 425.473 + dy));
        stringOperators.addItem(new LineTo(331.568 + dx, 426.864 + dy));
        stringOperators.addItem(new CurveTo(336.663 + dx, 426.497 + dy, 339.11 + dx, 422.435 + dy, 339.193 + dx, 417.66 + dy));
        stringOperators.addItem(new CurveTo(339.276 + dx, 412.885 + dy, 336.972 + dx, 408.74 + dy, 331.893 + dx, 408.195 + dy));
        stringOperators.addItem(new LineTo(331.869 + dx, 409.587 + dy));
        // Fills this pair together, like the FillPath after the pair at 47 and 56.
        stringOperators.addItem(new FillPath());

        // The translated copy of the subpath at 95 noted there. It is itself repeated at 346,
        // shifted by (-40.95, -24.719).
        stringOperators.addItem(new MoveTo(342.155 + dx, 424.001 + dy));
        stringOperators.addItem(new CurveTo(342.14 + dx, 424.889 + dy, 342.161 + dx, 425.033 + dy, 341.317 + dx, 425.282 + dy));
        stringOperators.addItem(new CurveTo(341.003 + dx, 425.373 + dy, 340.784 + dx, 425.585 + dy, 340.778 + dx, 425.921 + dy));
        stringOperators.addItem(new CurveTo(340.766 + dx, 426.617 + dy, 341.556 + dx, 426.679 + dy, 341.652 + dx, 426.68 + dy));
        stringOperators.addItem(new LineTo(347.987 + dx, 426.791 + dy));
        stringOperators.addItem(new LineTo(348.254 + dx, 411.53 + dy));
        stringOperators.addItem(new CurveTo(348.269 + dx, 410.642 + dy, 348.248 + dx, 410.497 + dy, 349.092 + dx, 410.248 + dy));
        stringOperators.addItem(new CurveTo(349.406 + dx, 410.158 + dy, 349.625 + dx, 409.945 + dy, 349.631 + dx, 409.609 + dy));
        stringOperators.addItem(new CurveTo(349.643 + dx, 408.913 + dy, 348.853 + dx, 408.852 + dy, 348.756 + dx, 408.85 + dy));
        stringOperators.addItem(new LineTo(341.966 + dx, 408.732 + dy));
        stringOperators.addItem(new CurveTo(341.87 + dx, 408.73 + dy, 341.077 + dx, 408.764 + dy, 341.065 + dx, 409.46 + dy));
        stringOperators.addItem(new CurveTo(341.059 + dx, 409.796 + dy, 341.271 + dx, 410.016 + dy, 341.581 + dx, 410.117 + dy));
        stringOperators.addItem(new CurveTo(342.417 + dx, 410.396 + dy, 342.39 + dx, 410.539 + dy, 342.375 + dx, 411.427 + dy));
        stringOperators.addItem(new LineTo(342.155 + dx, 424.001 + dy));

        // Longest subpath in this group. It starts at (349.067, 426.81), bulges right to x ≈ 358.5
        // near y ≈ 411.5, comes back left to about 349.2 and rises to its start. Short straight
        // joins such as (352.202, 417.743) to (352.203, 417.695) sit between curves. Removing one
        // would make the next curve start from the previous end point instead.
        stringOperators.addItem(new MoveTo(349.067 + dx, 426.81 + dy));
        stringOperators.addItem(new LineTo(349.187 + dx, 426.812 + dy));
        stringOperators.addItem(new CurveTo(350.747 + dx, 426.839 + dy, 352.378 + dx, 426.915 + dy, 353.83 + dx, 426.245 + dy));
        stringOperators.addItem(new CurveTo(355.451 + dx, 425.481 + dy, 356.29 + dx, 424.175 + dy, 356.346 + dx, 422.352 + dy));
        stringOperators.addItem(new CurveTo(356.442 + dx, 419.594 + dy, 354.639 + dx, 418.362 + dy, 352.202 + dx, 417.743 + dy));
        stringOperators.addItem(new LineTo(352.203 + dx, 417.695 + dy));
        stringOperators.addItem(new CurveTo(354.344 + dx, 417.421 + dy, 356.394 + dx, 416.832 + dy, 356.487 + dx, 414.289 + dy));
        // A straight stretch of 2.111 in y (414.289 to 412.178) between two curves. It keeps that
        // part of the edge straight before the small curls at x ≈ 356.5–358.5.
        stringOperators.addItem(new LineTo(356.523 + dx, 412.178 + dy));
        stringOperators.addItem(new CurveTo(356.527 + dx, 411.962 + dy, 356.464 + dx, 411.481 + dy, 356.776 + dx, 411.486 + dy));
        stringOperators.addItem(new CurveTo(357.159 + dx, 411.493 + dy, 357.219 + dx, 412.19 + dy, 357.795 + dx, 412.2 + dy));
        stringOperators.addItem(new CurveTo(358.107 + dx, 412.206 + dy, 358.497 + dx, 411.852 + dy, 358.503 + dx, 411.516 + dy));
        stringOperators.addItem(new CurveTo(358.515 + dx, 410.82 + dy, 357.739 + dx, 409.919 + dy, 357.218 + dx, 409.502 + dy));
        stringOperators.addItem(new CurveTo(356.414 + dx, 408.816 + dy, 355.554 + dx, 408.608 + dy, 354.522 + dx, 408.59 + dy));
        stringOperators.addItem(new CurveTo(353.49 + dx, 408.573 + dy, 352.549 + dx, 408.82 + dy, 351.793 + dx, 409.551 + dy));
        stringOperators.addItem(new CurveTo(350.938 + dx, 410.4 + dy, 350.799 + dx, 411.454 + dy, 350.78 + dx, 412.582 + dy));
        stringOperators.addItem(new LineTo(350.751 + dx, 414.213 + dy));
        stringOperators.addItem(new CurveTo(350.732 + dx, 415.317 + dy, 350.685 + dx, 416.661 + dy, 349.242 + dx, 416.78 + dy));
        stringOperators.addItem(new LineTo(349.217 + dx, 418.195 + dy));
        stringOperators.addItem(new CurveTo(350.511 + dx, 418.338 + dy, 350.665 + dx, 419.133 + dy, 350.645 + dx, 420.308 + dy));
        stringOperators.addItem(new LineTo(350.594 + dx, 423.212 + dy));
        stringOperators.addItem(new CurveTo(350.573 + dx, 424.412 + dy, 350.299 + dx, 424.983 + dy, 349.092 + dx, 425.394 + dy));
        stringOperators.addItem(new LineTo(349.067 + dx, 426.81 + dy));
        // Fills the two subpaths of this group together.
        stringOperators.addItem(new FillPath());

        // Starts a second band of subpaths. Here x restarts near 198–213 and y falls to roughly
        // 382–400, below the first band at about 407–427. This subpath traces a rounded outer
        // curve from (205.342, 400.297) out to x ≈ 212.7 and back, with an inner edge at x ≈
        // 206.9–206.96.
        stringOperators.addItem(new MoveTo(205.342 + dx, 400.297 + dy));
        stringOperators.addItem(new CurveTo(207.622 + dx, 400.337 + dy, 208.97 + dx, 400.12 + dy, 210.109 + dx, 399.492 + dy));
        stringOperators.addItem(new CurveTo(211.903 + dx, 398.467 + dy, 212.626 + dx, 396.896 + dy, 212.661 + dx, 394.88 + dy));
        stringOperators.addItem(new CurveTo(212.697 + dx, 392.864 + dy, 212.028 + dx, 391.268 + dy, 210.271 + dx, 390.181 + dy));
        stringOperators.addItem(new CurveTo(209.155 + dx, 389.514 + dy, 207.815 + dx, 389.25 + dy, 205.535 + dx, 389.211 + dy));
        stringOperators.addItem(new LineTo(205.511 + dx, 390.603 + dy));
        stringOperators.addItem(new CurveTo(206.922 + dx, 390.891 + dy, 206.977 + dx, 391.876 + dy, 206.957 + dx, 393.052 + dy));
        stringOperators.addItem(new LineTo(206.893 + dx, 396.676 + dy));
        stringOperators.addItem(new CurveTo(206.875 + dx, 397.755 + dy, 206.641 + dx, 398.735 + dy, 205.366 + dx, 398.905 + dy));
        stringOperators.addItem(new LineTo(205.342 + dx, 400.297 + dy));

        // Same shape as the subpath at 95, shifted by about (-111.306, -25.947). For example,
        // 309.736 − 111.306 = 198.43 and 423.435 − 25.947 = 397.488. It is filled together with
        // the previous subpath.
        stringOperators.addItem(new MoveTo(198.43 + dx, 397.488 + dy));
        stringOperators.addItem(new CurveTo(198.415 + dx, 398.376 + dy, 198.436 + dx, 398.52 + dy, 197.592 + dx, 398.77 + dy));
        stringOperators.addItem(new CurveTo(197.278 + dx, 398.86 + dy, 197.058 + dx, 399.072 + dy, 197.052 + dx, 399.408 + dy));
        stringOperators.addItem(new CurveTo(197.04 + dx, 400.104 + dy, 197.831 + dx, 400.166 + dy, 197.927 + dx, 400.168 + dy));
        stringOperators.addItem(new LineTo(204.262 + dx, 400.278 + dy));
        stringOperators.addItem(new LineTo(204.529 + dx, 385.017 + dy));
        stringOperators.addItem(new CurveTo(204.544 + dx, 384.129 + dy, 204.522 + dx, 383.984 + dy, 205.367 + dx, 383.735 + dy));
        stringOperators.addItem(new CurveTo(205.681 + dx, 383.645 + dy, 205.9 + dx, 383.432 + dy, 205.906 + dx, 383.096 + dy));
        stringOperators.addItem(new CurveTo(205.918 + dx, 382.401 + dy, 205.127 + dx, 382.339 + dy, 205.031 + dx, 382.337 + dy));
        stringOperators.addItem(new LineTo(198.24 + dx, 382.219 + dy));
        stringOperators.addItem(new CurveTo(198.145 + dx, 382.217 + dy, 197.352 + dx, 382.251 + dy, 197.34 + dx, 382.947 + dy));
        stringOperators.addItem(new CurveTo(197.334 + dx, 383.283 + dy, 197.546 + dx, 383.503 + dy, 197.856 + dx, 383.604 + dy));
        stringOperators.addItem(new CurveTo(198.691 + dx, 383.883 + dy, 198.665 + dx, 384.026 + dy, 198.65 + dx, 384.914 + dy));
        stringOperators.addItem(new LineTo(198.43 + dx, 397.488 + dy));
        // Fills this pair together.
        stringOperators.addItem(new FillPath());

        // Runs from its top at y ≈ 400.7 down the band x ≈ 227.6–229.2. It ends in a curved foot
        // at (224.641, 383.784), then climbs back up to (227.628, 396.893).
        stringOperators.addItem(new MoveTo(227.628 + dx, 396.893 + dy));
        stringOperators.addItem(new CurveTo(227.192 + dx, 399.886 + dy, 225.673 + dx, 398.924 + dy, 225.655 + dx, 399.955 + dy));
        stringOperators.addItem(new CurveTo(225.642 + dx, 400.699 + dy, 226.626 + dx, 400.668 + dy, 226.89 + dx, 400.673 + dy));
        stringOperators.addItem(new LineTo(229.626 + dx, 400.721 + dy));
        stringOperators.addItem(new CurveTo(229.89 + dx, 400.725 + dy, 230.873 + dx, 400.79 + dy, 230.886 + dx, 400.047 + dy));
        stringOperators.addItem(new CurveTo(230.904 + dx, 399.015 + dy, 229.352 + dx, 399.924 + dy, 229.02 + dx, 396.918 + dy));
        stringOperators.addItem(new LineTo(229.178 + dx, 387.871 + dy));
        // This curve carries the outer edge from (229.178, 387.871) down to (224.665, 382.368). It
        // is the lowest point of the subpath, with controls at (229.055, 383.909) and (226.225,
        // 382.419).
        stringOperators.addItem(new CurveTo(229.055 + dx, 383.909 + dy, 226.225 + dx, 382.419 + dy, 224.665 + dx, 382.368 + dy));
        stringOperators.addItem(new LineTo(224.641 + dx, 383.784 + dy));
        stringOperators.addItem(new CurveTo(226.837 + dx, 384.494 + dy, 227.679 + dx, 385.757 + dy, 227.785 + dx, 387.895 + dy));
        stringOperators.addItem(new LineTo(227.628 + dx, 396.893 + dy));

        // Companion subpath on the left, at x ≈ 214.5–223.6. Its bottom curve begins at (223.587,
        // 382.301), just left of the foot of the previous subpath at x ≈ 224.64–224.67. The two
        // are filled together but share no points.
        stringOperators.addItem(new MoveTo(223.587 + dx, 382.301 + dy));
        stringOperators.addItem(new CurveTo(221.691 + dx, 382.268 + dy, 220.227 + dx, 382.266 + dy, 218.555 + dx, 383.149 + dy));
        stringOperators.addItem(new CurveTo(216.374 + dx, 384.311 + dy, 216.071 + dx, 385.218 + dy, 216.05 + dx, 386.418 + dy));
        stringOperators.addItem(new LineTo(215.851 + dx, 397.792 + dy));
        stringOperators.addItem(new CurveTo(215.836 + dx, 398.68 + dy, 215.857 + dx, 398.824 + dy, 215.013 + dx, 399.074 + dy));
        stringOperators.addItem(new CurveTo(214.699 + dx, 399.164 + dy, 214.479 + dx, 399.376 + dy, 214.473 + dx, 399.712 + dy));
        stringOperators.addItem(new CurveTo(214.461 + dx, 400.408 + dy, 215.252 + dx, 400.47 + dy, 215.348 + dx, 400.472 + dy));
        stringOperators.addItem(new LineTo(222.139 + dx, 400.59 + dy));
        stringOperators.addItem(new CurveTo(222.235 + dx, 400.592 + dy, 223.028 + dx, 400.558 + dy, 223.04 + dx, 399.862 + dy));
        stringOperators.addItem(new CurveTo(223.046 + dx, 399.526 + dy, 222.834 + dx, 399.306 + dy, 222.523 + dx, 399.205 + dy));
        stringOperators.addItem(new CurveTo(221.688 + dx, 398.926 + dy, 221.715 + dx, 398.783 + dy, 221.73 + dx, 397.895 + dy));
        stringOperators.addItem(new LineTo(221.932 + dx, 386.353 + dy));
        stringOperators.addItem(new CurveTo(221.936 + dx, 386.113 + dy, 221.753 + dx, 384.213 + dy, 223.562 + dx, 383.717 + dy));
        stringOperators.addItem(new LineTo(223.587 + dx, 382.301 + dy));
        // Fills this pair together.
        stringOperators.addItem(new FillPath());

        // Has a straight right edge from (239.97, 382.947) up to (239.656, 400.896), and curved
        // notches at its left corners around x ≈ 232.4–234.
        stringOperators.addItem(new MoveTo(239.97 + dx, 382.947 + dy));
        stringOperators.addItem(new LineTo(233.515 + dx, 382.834 + dy));
        stringOperators.addItem(new CurveTo(233.347 + dx, 382.832 + dy, 232.746 + dx, 382.869 + dy, 232.734 + dx, 383.565 + dy));
        stringOperators.addItem(new CurveTo(232.728 + dx, 383.901 + dy, 232.94 + dx, 384.121 + dy, 233.25 + dx, 384.222 + dy));
        stringOperators.addItem(new CurveTo(234.086 + dx, 384.501 + dy, 234.059 + dx, 384.644 + dy, 234.044 + dx, 385.532 + dy));
        stringOperators.addItem(new LineTo(233.824 + dx, 398.106 + dy));
        stringOperators.addItem(new CurveTo(233.809 + dx, 398.994 + dy, 233.83 + dx, 399.138 + dy, 232.986 + dx, 399.387 + dy));
        stringOperators.addItem(new CurveTo(232.672 + dx, 399.478 + dy, 232.452 + dx, 399.69 + dy, 232.447 + dx, 400.026 + dy));
        stringOperators.addItem(new CurveTo(232.434 + dx, 400.722 + dy, 233.034 + dx, 400.78 + dy, 233.202 + dx, 400.783 + dy));
        stringOperators.addItem(new LineTo(239.656 + dx, 400.896 + dy));
        stringOperators.addItem(new LineTo(239.97 + dx, 382.947 + dy));

        // Right-hand partner that starts about 1.08 right of the previous subpath's top-right
        // point (240.736 vs 239.656). It bulges out twice to x ≈ 248.3–248.8, with a dip to
        // 243.886 at y ≈ 392.3 between, and its inner edge runs at x ≈ 240.8–242.8.
        stringOperators.addItem(new MoveTo(240.736 + dx, 400.915 + dy));
        stringOperators.addItem(new LineTo(241.48 + dx, 400.928 + dy));
        stringOperators.addItem(new CurveTo(242.992 + dx, 400.954 + dy, 244.528 + dx, 400.957 + dy, 245.932 + dx, 400.309 + dy));
        stringOperators.addItem(new CurveTo(247.432 + dx, 399.591 + dy, 248.318 + dx, 398.359 + dy, 248.348 + dx, 396.655 + dy));
        stringOperators.addItem(new CurveTo(248.394 + dx, 394.015 + dy, 246.207 + dx, 392.753 + dy, 243.886 + dx, 392.353 + dy));
        // The dip between the two bulges: a step of 0.048 in y at x ≈ 243.886. The upper and lower
        // curves meet here.
        stringOperators.addItem(new LineTo(243.887 + dx, 392.305 + dy));
        stringOperators.addItem(new CurveTo(246.558 + dx, 391.919 + dy, 248.69 + dx, 390.78 + dy, 248.742 + dx, 387.781 + dy));
        stringOperators.addItem(new CurveTo(248.772 + dx, 386.077 + dy, 248.052 + dx, 384.72 + dy, 246.555 + dx, 383.854 + dy));
        stringOperators.addItem(new CurveTo(245.034 + dx, 382.963 + dy, 243.521 + dx, 383.009 + dy, 241.817 + dx, 382.979 + dy));
        stringOperators.addItem(new LineTo(241.049 + dx, 382.966 + dy));
        stringOperators.addItem(new LineTo(241.025 + dx, 384.358 + dy));
        stringOperators.addItem(new CurveTo(242.632 + dx, 384.458 + dy, 242.808 + dx, 385.373 + dy, 242.793 + dx, 386.237 + dy));
        stringOperators.addItem(new LineTo(242.739 + dx, 389.332 + dy));
        stringOperators.addItem(new CurveTo(242.719 + dx, 390.436 + dy, 242.437 + dx, 391.463 + dy, 240.9 + dx, 391.556 + dy));
        stringOperators.addItem(new LineTo(240.875 + dx, 392.948 + dy));
        stringOperators.addItem(new CurveTo(242.624 + dx, 393.123 + dy, 242.654 + dx, 394.155 + dy, 242.639 + dx, 395.043 + dy));
        stringOperators.addItem(new LineTo(242.597 + dx, 397.443 + dy));
        stringOperators.addItem(new CurveTo(242.579 + dx, 398.451 + dy, 242.203 + dx, 399.404 + dy, 240.76 + dx, 399.523 + dy));
        stringOperators.addItem(new LineTo(240.736 + dx, 400.915 + dy));
        // Fills this pair together.
        stringOperators.addItem(new FillPath());

        // Traced from its bottom-right point (258.159, 383.265), along the base and up the left
        // side to the top. It ends with a straight right edge back down to the start. The pair at
        // 424 and 439 repeats this pair, shifted by (83.554, 1.458).
        stringOperators.addItem(new MoveTo(258.159 + dx, 383.265 + dy));
        stringOperators.addItem(new LineTo(251.824 + dx, 383.154 + dy));
        stringOperators.addItem(new CurveTo(251.728 + dx, 383.152 + dy, 250.935 + dx, 383.187 + dy, 250.923 + dx, 383.882 + dy));
        stringOperators.addItem(new CurveTo(250.917 + dx, 384.218 + dy, 251.129 + dx, 384.438 + dy, 251.439 + dx, 384.54 + dy));
        stringOperators.addItem(new CurveTo(252.275 + dx, 384.818 + dy, 252.248 + dx, 384.962 + dy, 252.233 + dx, 385.85 + dy));
        stringOperators.addItem(new LineTo(252.013 + dx, 398.423 + dy));
        stringOperators.addItem(new CurveTo(251.998 + dx, 399.311 + dy, 252.019 + dx, 399.456 + dy, 251.175 + dx, 399.705 + dy));
        stringOperators.addItem(new CurveTo(250.861 + dx, 399.796 + dy, 250.641 + dx, 400.008 + dy, 250.636 + dx, 400.344 + dy));
        stringOperators.addItem(new CurveTo(250.623 + dx, 401.039 + dy, 251.415 + dx, 401.101 + dy, 251.51 + dx, 401.103 + dy));
        stringOperators.addItem(new LineTo(258.301 + dx, 401.221 + dy));
        stringOperators.addItem(new CurveTo(258.397 + dx, 401.223 + dy, 259.19 + dx, 401.189 + dy, 259.202 + dx, 400.493 + dy));
        stringOperators.addItem(new CurveTo(259.208 + dx, 400.157 + dy, 258.996 + dx, 399.937 + dy, 258.686 + dx, 399.836 + dy));
        stringOperators.addItem(new CurveTo(257.85 + dx, 399.557 + dy, 257.877 + dx, 399.414 + dy, 257.892 + dx, 398.526 + dy));
        stringOperators.addItem(new LineTo(258.159 + dx, 383.265 + dy));

        // Small piece starting at (259.214, 384.675), 1.055 right of the previous subpath's start.
        // It rises to y ≈ 389.6 at x ≈ 263.6, with a straight base from 264.302 back to 259.238
        // along y ≈ 383.3.
        stringOperators.addItem(new MoveTo(259.214 + dx, 384.675 + dy));
        stringOperators.addItem(new CurveTo(261.153 + dx, 384.973 + dy, 262.228 + dx, 386.672 + dy, 262.693 + dx, 388.913 + dy));
        stringOperators.addItem(new CurveTo(262.803 + dx, 389.443 + dy, 263.089 + dx, 389.591 + dy, 263.593 + dx, 389.6 + dy));
        stringOperators.addItem(new CurveTo(264.145 + dx, 389.61 + dy, 264.201 + dx, 389.155 + dy, 264.209 + dx, 388.699 + dy));
        stringOperators.addItem(new LineTo(264.302 + dx, 383.372 + dy));
        stringOperators.addItem(new LineTo(259.238 + dx, 383.283 + dy));
        stringOperators.addItem(new LineTo(259.214 + dx, 384.675 + dy));
        // Fills this pair together.
        stringOperators.addItem(new FillPath());

        // A single subpath, filled on its own by the next FillPath. It is a tall outline at x ≈
        // 265–274, with small curved notches at all four corners, e.g. the bottom-right run
        // 273.396, 273.935, 273.06.
        stringOperators.addItem(new MoveTo(272.557 + dx, 386.204 + dy));
        stringOperators.addItem(new CurveTo(272.573 + dx, 385.316 + dy, 272.551 + dx, 385.172 + dy, 273.396 + dx, 384.923 + dy));
        stringOperators.addItem(new CurveTo(273.709 + dx, 384.832 + dy, 273.929 + dx, 384.62 + dy, 273.935 + dx, 384.284 + dy));
        stringOperators.addItem(new CurveTo(273.947 + dx, 383.588 + dy, 273.156 + dx, 383.526 + dy, 273.06 + dx, 383.525 + dy));
        stringOperators.addItem(new LineTo(266.269 + dx, 383.406 + dy));
        stringOperators.addItem(new CurveTo(266.173 + dx, 383.405 + dy, 265.38 + dx, 383.439 + dy, 265.368 + dx, 384.135 + dy));
        stringOperators.addItem(new CurveTo(265.362 + dx, 384.471 + dy, 265.575 + dx, 384.69 + dy, 265.885 + dx, 384.792 + dy));
        stringOperators.addItem(new CurveTo(266.72 + dx, 385.07 + dy, 266.694 + dx, 385.214 + dy, 266.678 + dx, 386.102 + dy));
        stringOperators.addItem(new LineTo(266.459 + dx, 398.676 + dy));
        stringOperators.addItem(new CurveTo(266.443 + dx, 399.564 + dy, 266.465 + dx, 399.708 + dy, 265.62 + dx, 399.957 + dy));
        stringOperators.addItem(new CurveTo(265.307 + dx, 400.048 + dy, 265.087 + dx, 400.26 + dy, 265.081 + dx, 400.596 + dy));
        stringOperators.addItem(new CurveTo(265.069 + dx, 401.292 + dy, 265.86 + dx, 401.353 + dy, 265.956 + dx, 401.355 + dy));
        stringOperators.addItem(new LineTo(272.747 + dx, 401.474 + dy));
        stringOperators.addItem(new CurveTo(272.843 + dx, 401.475 + dy, 273.635 + dx, 401.441 + dy, 273.648 + dx, 400.745 + dy));
        stringOperators.addItem(new CurveTo(273.654 + dx, 400.409 + dy, 273.441 + dx, 400.19 + dy, 273.131 + dx, 400.088 + dy));
        stringOperators.addItem(new CurveTo(272.296 + dx, 399.81 + dy, 272.322 + dx, 399.666 + dy, 272.338 + dx, 398.778 + dy));
        stringOperators.addItem(new LineTo(272.557 + dx, 386.204 + dy));
        // Fills only the subpath at 299, since the previous FillPath already ended the path before
        // it.
        stringOperators.addItem(new FillPath());

        // First of three subpaths. It starts at (284.091, 402.032), runs right along the top and
        // down to about y = 394.8 at x ≈ 288.9–289.6, then curves back up to its start.
        stringOperators.addItem(new MoveTo(284.091 + dx, 402.032 + dy));
        stringOperators.addItem(new CurveTo(284.979 + dx, 402.023 + dy, 286.843 + dx, 401.12 + dy, 287.467 + dx, 401.13 + dy));
        stringOperators.addItem(new CurveTo(287.827 + dx, 401.137 + dy, 287.968 + dx, 401.283 + dy, 288.107 + dx, 401.598 + dy));
        stringOperators.addItem(new CurveTo(288.245 + dx, 401.912 + dy, 288.41 + dx, 402.107 + dy, 288.746 + dx, 402.113 + dy));
        stringOperators.addItem(new CurveTo(289.514 + dx, 402.126 + dy, 289.527 + dx, 401.383 + dy, 289.529 + dx, 401.263 + dy));
        // The straight right edge of this subpath, 5.568 long in y. The CurveTo pairs at each end
        // round the corners at y ≈ 401.3 and 395.7.
        stringOperators.addItem(new LineTo(289.626 + dx, 395.695 + dy));
        stringOperators.addItem(new CurveTo(289.628 + dx, 395.576 + dy, 289.641 + dx, 394.832 + dy, 288.873 + dx, 394.818 + dy));
        stringOperators.addItem(new CurveTo(288.369 + dx, 394.809 + dy, 288.074 + dx, 395.212 + dy, 287.97 + dx, 395.667 + dy));
        stringOperators.addItem(new CurveTo(287.528 + dx, 397.603 + dy, 286.357 + dx, 400.079 + dy, 284.115 + dx, 400.64 + dy));
        stringOperators.addItem(new LineTo(284.091 + dx, 402.032 + dy));

        // Closed by a CurveTo rather than a LineTo: the last curve ends at the MoveTo point
        // (289.046, 389.013). Changing either value alone would leave a short gap, which the fill
        // would close with a straight edge.
        stringOperators.addItem(new MoveTo(289.046 + dx, 389.013 + dy));
        stringOperators.addItem(new CurveTo(289.502 + dx, 389.02 + dy, 289.773 + dx, 388.641 + dy, 289.78 + dx, 388.209 + dy));
        stringOperators.addItem(new CurveTo(289.767 + dx, 386.241 + dy, 286.913 + dx, 383.31 + dy, 284.416 + dx, 383.363 + dy));
        stringOperators.addItem(new LineTo(284.392 + dx, 384.755 + dy));
        stringOperators.addItem(new CurveTo(286.233 + dx, 385.195 + dy, 287.771 + dx, 386.446 + dy, 288.268 + dx, 388.231 + dy));
        stringOperators.addItem(new CurveTo(288.405 + dx, 388.641 + dy, 288.542 + dx, 389.004 + dy, 289.046 + dx, 389.013 + dy));

        // Left-hand outline of this group. It starts at (283.336, 383.344), arcs left to x ≈ 275.3
        // and up to (283.011, 402.013), then returns down an inner edge at x ≈ 281.5–281.7. Its
        // top and bottom ends sit about 1.08 left of the starts of the other two subpaths.
        stringOperators.addItem(new MoveTo(283.336 + dx, 383.344 + dy));
        stringOperators.addItem(new CurveTo(278.056 + dx, 383.348 + dy, 275.49 + dx, 387.312 + dy, 275.404 + dx, 392.231 + dy));
        stringOperators.addItem(new CurveTo(275.308 + dx, 397.774 + dy, 278.358 + dx, 401.764 + dy, 283.011 + dx, 402.013 + dy));
        stringOperators.addItem(new LineTo(283.035 + dx, 400.621 + dy));
        stringOperators.addItem(new CurveTo(281.887 + dx, 400.361 + dy, 281.521 + dx, 399.371 + dy, 281.538 + dx, 398.363 + dy));
        stringOperators.addItem(new LineTo(281.737 + dx, 386.989 + dy));
        stringOperators.addItem(new CurveTo(281.754 + dx, 385.981 + dy, 282.155 + dx, 385.004 + dy, 283.312 + dx, 384.736 + dy));
        stringOperators.addItem(new LineTo(283.336 + dx, 383.344 + dy));
        // Fills the three subpaths of this group together.
        stringOperators.addItem(new FillPath());

        // Copy of the subpath at 148 shifted by (-40.95, -24.719): 342.155 − 40.95 = 301.205 and
        // 424.001 − 24.719 = 399.282. The next subpath repeats the one at 163 with the same shift,
        // so the whole pair is a translated copy.
        stringOperators.addItem(new MoveTo(301.205 + dx, 399.282 + dy));
        stringOperators.addItem(new CurveTo(301.189 + dx, 400.17 + dy, 301.211 + dx, 400.314 + dy, 300.366 + dx, 400.564 + dy));
        stringOperators.addItem(new CurveTo(300.053 + dx, 400.654 + dy, 299.833 + dx, 400.866 + dy, 299.827 + dx, 401.202 + dy));
        stringOperators.addItem(new CurveTo(299.815 + dx, 401.898 + dy, 300.606 + dx, 401.96 + dy, 300.702 + dx, 401.962 + dy));
        stringOperators.addItem(new LineTo(307.037 + dx, 402.072 + dy));
        stringOperators.addItem(new LineTo(307.303 + dx, 386.811 + dy));
        stringOperators.addItem(new CurveTo(307.319 + dx, 385.923 + dy, 307.297 + dx, 385.779 + dy, 308.142 + dx, 385.529 + dy));
        stringOperators.addItem(new CurveTo(308.455 + dx, 385.439 + dy, 308.675 + dx, 385.227 + dy, 308.681 + dx, 384.891 + dy));
        stringOperators.addItem(new CurveTo(308.693 + dx, 384.195 + dy, 307.902 + dx, 384.133 + dy, 307.806 + dx, 384.131 + dy));
        stringOperators.addItem(new LineTo(301.015 + dx, 384.013 + dy));
        stringOperators.addItem(new CurveTo(300.919 + dx, 384.011 + dy, 300.127 + dx, 384.045 + dy, 300.115 + dx, 384.741 + dy));
        stringOperators.addItem(new CurveTo(300.109 + dx, 385.077 + dy, 300.321 + dx, 385.297 + dy, 300.631 + dx, 385.398 + dy));
        stringOperators.addItem(new CurveTo(301.466 + dx, 385.677 + dy, 301.44 + dx, 385.82 + dy, 301.424 + dx, 386.708 + dy));
        stringOperators.addItem(new LineTo(301.205 + dx, 399.282 + dy));

        // The shifted copy of the subpath at 163: 349.067 − 40.95 = 308.117 and 426.81 − 24.719 =
        // 402.091.
        stringOperators.addItem(new MoveTo(308.117 + dx, 402.091 + dy));
        stringOperators.addItem(new LineTo(308.237 + dx, 402.093 + dy));
        stringOperators.addItem(new CurveTo(309.797 + dx, 402.12 + dy, 311.427 + dx, 402.197 + dy, 312.879 + dx, 401.526 + dy));
        stringOperators.addItem(new CurveTo(314.501 + dx, 400.762 + dy, 315.34 + dx, 399.457 + dy, 315.396 + dx, 397.634 + dy));
        stringOperators.addItem(new CurveTo(315.492 + dx, 394.875 + dy, 313.689 + dx, 393.643 + dy, 311.251 + dx, 393.025 + dy));
        stringOperators.addItem(new LineTo(311.252 + dx, 392.977 + dy));
        stringOperators.addItem(new CurveTo(313.393 + dx, 392.702 + dy, 315.444 + dx, 392.114 + dy, 315.536 + dx, 389.571 + dy));
        stringOperators.addItem(new LineTo(315.573 + dx, 387.459 + dy));
        stringOperators.addItem(new CurveTo(315.577 + dx, 387.243 + dy, 315.513 + dx, 386.762 + dy, 315.825 + dx, 386.768 + dy));
        stringOperators.addItem(new CurveTo(316.209 + dx, 386.774 + dy, 316.269 + dx, 387.471 + dy, 316.845 + dx, 387.482 + dy));
        stringOperators.addItem(new CurveTo(317.157 + dx, 387.487 + dy, 317.547 + dx, 387.134 + dy, 317.553 + dx, 386.798 + dy));
        stringOperators.addItem(new CurveTo(317.565 + dx, 386.102 + dy, 316.789 + dx, 385.2 + dy, 316.268 + dx, 384.783 + dy));
        stringOperators.addItem(new CurveTo(315.464 + dx, 384.097 + dy, 314.603 + dx, 383.89 + dy, 313.571 + dx, 383.872 + dy));
        stringOperators.addItem(new CurveTo(312.54 + dx, 383.854 + dy, 311.599 + dx, 384.101 + dy, 310.842 + dx, 384.832 + dy));
        stringOperators.addItem(new CurveTo(309.987 + dx, 385.682 + dy, 309.849 + dx, 386.735 + dy, 309.829 + dx, 387.863 + dy));
        stringOperators.addItem(new LineTo(309.801 + dx, 389.495 + dy));
        stringOperators.addItem(new CurveTo(309.782 + dx, 390.599 + dy, 309.734 + dx, 391.942 + dy, 308.292 + dx, 392.061 + dy));
        stringOperators.addItem(new LineTo(308.267 + dx, 393.477 + dy));
        stringOperators.addItem(new CurveTo(309.561 + dx, 393.619 + dy, 309.715 + dx, 394.414 + dy, 309.694 + dx, 395.59 + dy));
        stringOperators.addItem(new LineTo(309.644 + dx, 398.493 + dy));
        stringOperators.addItem(new CurveTo(309.623 + dx, 399.693 + dy, 309.349 + dx, 400.264 + dy, 308.142 + dx, 400.675 + dy));
        stringOperators.addItem(new LineTo(308.117 + dx, 402.091 + dy));
        // Fills this pair together.
        stringOperators.addItem(new FillPath());

        // First of four subpaths. It is closed by its final CurveTo returning to (319.203,
        // 402.285), and its right edge is two straight LineTo segments through (325.538, 402.395)
        // and (325.851, 384.446).
        stringOperators.addItem(new MoveTo(319.203 + dx, 402.285 + dy));
        stringOperators.addItem(new LineTo(325.538 + dx, 402.395 + dy));
        stringOperators.addItem(new LineTo(325.851 + dx, 384.446 + dy));
        stringOperators.addItem(new LineTo(319.516 + dx, 384.336 + dy));
        stringOperators.addItem(new CurveTo(319.42 + dx, 384.334 + dy, 318.628 + dx, 384.368 + dy, 318.616 + dx, 385.064 + dy));
        stringOperators.addItem(new CurveTo(318.61 + dx, 385.4 + dy, 318.822 + dx, 385.62 + dy, 319.132 + dx, 385.721 + dy));
        stringOperators.addItem(new CurveTo(319.967 + dx, 386.0 + dy, 319.941 + dx, 386.144 + dy, 319.925 + dx, 387.031 + dy));
        stringOperators.addItem(new LineTo(319.706 + dx, 399.605 + dy));
        stringOperators.addItem(new CurveTo(319.69 + dx, 400.493 + dy, 319.712 + dx, 400.638 + dy, 318.868 + dx, 400.887 + dy));
        stringOperators.addItem(new CurveTo(318.554 + dx, 400.977 + dy, 318.334 + dx, 401.189 + dy, 318.328 + dx, 401.526 + dy));
        stringOperators.addItem(new CurveTo(318.316 + dx, 402.221 + dy, 319.107 + dx, 402.283 + dy, 319.203 + dx, 402.285 + dy));

        // Top piece, the same shape as the one at 110 moved by about (9.97, -23.83): 316.648 +
        // 9.97 = 326.618 and 426.244 − 23.83 = 402.414.
        stringOperators.addItem(new MoveTo(326.618 + dx, 402.414 + dy));
        stringOperators.addItem(new LineTo(331.969 + dx, 402.508 + dy));
        stringOperators.addItem(new LineTo(332.054 + dx, 397.636 + dy));
        stringOperators.addItem(new CurveTo(332.056 + dx, 397.516 + dy, 332.04 + dx, 397.06 + dy, 331.32 + dx, 397.047 + dy));
        stringOperators.addItem(new CurveTo(330.912 + dx, 397.04 + dy, 330.788 + dx, 397.278 + dy, 330.662 + dx, 397.636 + dy));
        stringOperators.addItem(new CurveTo(330.004 + dx, 399.569 + dy, 328.76 + dx, 400.723 + dy, 326.642 + dx, 401.022 + dy));
        stringOperators.addItem(new LineTo(326.618 + dx, 402.414 + dy));

        // Bottom piece with a straight base from (332.45, 384.562) to (326.931, 384.465). It rises
        // on the right to about y = 390.2 and curves back to its start.
        stringOperators.addItem(new MoveTo(326.907 + dx, 385.857 + dy));
        stringOperators.addItem(new CurveTo(328.846 + dx, 386.131 + dy, 330.311 + dx, 387.477 + dy, 330.925 + dx, 389.408 + dy));
        stringOperators.addItem(new CurveTo(331.087 + dx, 389.771 + dy, 331.224 + dx, 390.157 + dy, 331.656 + dx, 390.164 + dy));
        stringOperators.addItem(new CurveTo(332.424 + dx, 390.178 + dy, 332.365 + dx, 389.457 + dy, 332.366 + dx, 389.361 + dy));
        stringOperators.addItem(new LineTo(332.45 + dx, 384.562 + dy));
        stringOperators.addItem(new LineTo(326.931 + dx, 384.465 + dy));
        stringOperators.addItem(new LineTo(326.907 + dx, 385.857 + dy));

        // Middle piece, the same shape as the one at 118 shifted by (9.97, -23.829): 316.788 +
        // 9.97 = 326.758 and 418.229 − 23.829 = 394.4.
        stringOperators.addItem(new MoveTo(326.758 + dx, 394.4 + dy));
        stringOperators.addItem(new CurveTo(327.761 + dx, 394.681 + dy, 328.201 + dx, 395.625 + dy, 328.401 + dx, 396.54 + dy));
        stringOperators.addItem(new CurveTo(328.513 + dx, 396.951 + dy, 328.651 + dx, 397.337 + dy, 329.155 + dx, 397.346 + dy));
        stringOperators.addItem(new CurveTo(329.899 + dx, 397.359 + dy, 329.794 + dx, 396.493 + dy, 329.797 + dx, 396.301 + dy));
        stringOperators.addItem(new LineTo(329.888 + dx, 391.118 + dy));
        stringOperators.addItem(new CurveTo(329.891 + dx, 390.926 + dy, 330.026 + dx, 390.064 + dy, 329.282 + dx, 390.051 + dy));
        stringOperators.addItem(new CurveTo(328.778 + dx, 390.042 + dy, 328.627 + dx, 390.424 + dy, 328.5 + dx, 390.829 + dy));
        stringOperators.addItem(new CurveTo(328.268 + dx, 391.738 + dy, 327.796 + dx, 392.665 + dy, 326.784 + dx, 392.912 + dy));
        stringOperators.addItem(new LineTo(326.758 + dx, 394.4 + dy));
        // Fills all four subpaths of this group in one operation.
        stringOperators.addItem(new FillPath());

        // Copy of the subpath at 275 moved by (83.554, 1.458): 258.159 + 83.554 = 341.713 and
        // 383.265 + 1.458 = 384.723.
        stringOperators.addItem(new MoveTo(341.713 + dx, 384.723 + dy));
        stringOperators.addItem(new LineTo(335.378 + dx, 384.613 + dy));
        stringOperators.addItem(new CurveTo(335.282 + dx, 384.611 + dy, 334.489 + dx, 384.645 + dy, 334.477 + dx, 385.341 + dy));
        stringOperators.addItem(new CurveTo(334.471 + dx, 385.677 + dy, 334.683 + dx, 385.897 + dy, 334.993 + dx, 385.998 + dy));
        stringOperators.addItem(new CurveTo(335.829 + dx, 386.277 + dy, 335.802 + dx, 386.421 + dy, 335.787 + dx, 387.308 + dy));
        stringOperators.addItem(new LineTo(335.567 + dx, 399.882 + dy));
        stringOperators.addItem(new CurveTo(335.552 + dx, 400.77 + dy, 335.573 + dx, 400.914 + dy, 334.729 + dx, 401.164 + dy));
        stringOperators.addItem(new CurveTo(334.415 + dx, 401.254 + dy, 334.196 + dx, 401.466 + dy, 334.19 + dx, 401.802 + dy));
        stringOperators.addItem(new CurveTo(334.177 + dx, 402.498 + dy, 334.969 + dx, 402.56 + dy, 335.065 + dx, 402.562 + dy));
        stringOperators.addItem(new LineTo(341.855 + dx, 402.68 + dy));
        stringOperators.addItem(new CurveTo(341.951 + dx, 402.682 + dy, 342.744 + dx, 402.648 + dy, 342.756 + dx, 401.952 + dy));
        stringOperators.addItem(new CurveTo(342.762 + dx, 401.616 + dy, 342.55 + dx, 401.396 + dy, 342.24 + dx, 401.295 + dy));
        stringOperators.addItem(new CurveTo(341.404 + dx, 401.016 + dy, 341.431 + dx, 400.873 + dy, 341.446 + dx, 399.985 + dy));
        stringOperators.addItem(new LineTo(341.713 + dx, 384.723 + dy));

        // Repeats the piece at 290 with the same shift: 259.214 + 83.554 = 342.768.
        stringOperators.addItem(new MoveTo(342.768 + dx, 386.134 + dy));
        stringOperators.addItem(new CurveTo(344.707 + dx, 386.432 + dy, 345.782 + dx, 388.131 + dy, 346.247 + dx, 390.371 + dy));
        stringOperators.addItem(new CurveTo(346.357 + dx, 390.901 + dy, 346.643 + dx, 391.05 + dy, 347.147 + dx, 391.059 + dy));
        stringOperators.addItem(new CurveTo(347.699 + dx, 391.069 + dy, 347.755 + dx, 390.613 + dy, 347.763 + dx, 390.158 + dy));
        stringOperators.addItem(new LineTo(347.856 + dx, 384.831 + dy));
        stringOperators.addItem(new LineTo(342.792 + dx, 384.742 + dy));
        stringOperators.addItem(new LineTo(342.768 + dx, 386.134 + dy));
        // Fills this pair together.
        stringOperators.addItem(new FillPath());

        // Starts a four-subpath group that repeats the group at 385, shifted by (30.115, 0.526).
        // For example, 319.203 + 30.115 = 349.318 and 402.285 + 0.526 = 402.811.
        stringOperators.addItem(new MoveTo(349.318 + dx, 402.811 + dy));
        stringOperators.addItem(new LineTo(355.653 + dx, 402.921 + dy));
        stringOperators.addItem(new LineTo(355.966 + dx, 384.972 + dy));
        stringOperators.addItem(new LineTo(349.631 + dx, 384.862 + dy));
        stringOperators.addItem(new CurveTo(349.535 + dx, 384.86 + dy, 348.742 + dx, 384.894 + dy, 348.73 + dx, 385.59 + dy));
        stringOperators.addItem(new CurveTo(348.724 + dx, 385.926 + dy, 348.937 + dx, 386.146 + dy, 349.247 + dx, 386.247 + dy));
        stringOperators.addItem(new CurveTo(350.082 + dx, 386.526 + dy, 350.056 + dx, 386.669 + dy, 350.04 + dx, 387.557 + dy));
        stringOperators.addItem(new LineTo(349.821 + dx, 400.131 + dy));
        stringOperators.addItem(new CurveTo(349.805 + dx, 401.019 + dy, 349.827 + dx, 401.163 + dy, 348.982 + dx, 401.413 + dy));
        stringOperators.addItem(new CurveTo(348.669 + dx, 401.503 + dy, 348.449 + dx, 401.715 + dy, 348.443 + dx, 402.051 + dy));
        stringOperators.addItem(new CurveTo(348.431 + dx, 402.747 + dy, 349.222 + dx, 402.809 + dy, 349.318 + dx, 402.811 + dy));

        // Shifted copy of the top piece at 397: 326.618 + 30.115 = 356.733.
        stringOperators.addItem(new MoveTo(356.733 + dx, 402.94 + dy));
        stringOperators.addItem(new LineTo(362.084 + dx, 403.033 + dy));
        stringOperators.addItem(new LineTo(362.169 + dx, 398.162 + dy));
        stringOperators.addItem(new CurveTo(362.171 + dx, 398.042 + dy, 362.155 + dx, 397.586 + dy, 361.435 + dx, 397.573 + dy));
        stringOperators.addItem(new CurveTo(361.027 + dx, 397.566 + dy, 360.903 + dx, 397.804 + dy, 360.777 + dx, 398.162 + dy));
        stringOperators.addItem(new CurveTo(360.119 + dx, 400.095 + dy, 358.875 + dx, 401.249 + dy, 356.757 + dx, 401.548 + dy));
        stringOperators.addItem(new LineTo(356.733 + dx, 402.94 + dy));

        // Shifted copy of the bottom piece at 405: 326.907 + 30.115 = 357.022 and 385.857 + 0.526
        // = 386.383.
        stringOperators.addItem(new MoveTo(357.022 + dx, 386.383 + dy));
        stringOperators.addItem(new CurveTo(358.961 + dx, 386.657 + dy, 360.426 + dx, 388.002 + dy, 361.04 + dx, 389.933 + dy));
        stringOperators.addItem(new CurveTo(361.202 + dx, 390.296 + dy, 361.339 + dx, 390.683 + dy, 361.771 + dx, 390.69 + dy));
        stringOperators.addItem(new CurveTo(362.539 + dx, 390.704 + dy, 362.479 + dx, 389.982 + dy, 362.481 + dx, 389.887 + dy));
        stringOperators.addItem(new LineTo(362.565 + dx, 385.087 + dy));
        stringOperators.addItem(new LineTo(357.046 + dx, 384.991 + dy));
        stringOperators.addItem(new LineTo(357.022 + dx, 386.383 + dy));

        // Shifted copy of the middle piece at 413. Here the y shift is 0.525 (394.4 to 394.925),
        // one unit off in the last digit from the rest of the group.
        stringOperators.addItem(new MoveTo(356.873 + dx, 394.925 + dy));
        stringOperators.addItem(new CurveTo(357.876 + dx, 395.207 + dy, 358.315 + dx, 396.151 + dy, 358.516 + dx, 397.066 + dy));
        stringOperators.addItem(new CurveTo(358.628 + dx, 397.476 + dy, 358.766 + dx, 397.863 + dy, 359.269 + dx, 397.871 + dy));
        stringOperators.addItem(new CurveTo(360.013 + dx, 397.884 + dy, 359.909 + dx, 397.019 + dy, 359.912 + dx, 396.827 + dy));
        stringOperators.addItem(new LineTo(360.002 + dx, 391.643 + dy));
        stringOperators.addItem(new CurveTo(360.006 + dx, 391.452 + dy, 360.141 + dx, 390.59 + dy, 359.397 + dx, 390.577 + dy));
        stringOperators.addItem(new CurveTo(358.893 + dx, 390.568 + dy, 358.742 + dx, 390.949 + dy, 358.615 + dx, 391.355 + dy));
        stringOperators.addItem(new CurveTo(358.383 + dx, 392.263 + dy, 357.911 + dx, 393.191 + dy, 356.898 + dx, 393.438 + dy));
        stringOperators.addItem(new LineTo(356.873 + dx, 394.925 + dy));
        // Fills the four subpaths of this group together.
        stringOperators.addItem(new FillPath());

        // A thin slanted shape made mostly of straight LineTo edges. It runs from (369.365,
        // 397.088) down to about y = 385.1 and back up to (368.693, 399.788).
        stringOperators.addItem(new MoveTo(369.365 + dx, 397.088 + dy));
        stringOperators.addItem(new LineTo(367.252 + dx, 388.842 + dy));
        stringOperators.addItem(new CurveTo(366.894 + dx, 387.371 + dy, 367.237 + dx, 386.969 + dy, 368.059 + dx, 386.624 + dy));
        stringOperators.addItem(new CurveTo(368.446 + dx, 386.462 + dy, 368.784 + dx, 386.324 + dy, 368.793 + dx, 385.844 + dy));
        stringOperators.addItem(new CurveTo(368.804 + dx, 385.172 + dy, 368.036 + dx, 385.183 + dy, 367.556 + dx, 385.175 + dy));
        stringOperators.addItem(new LineTo(364.797 + dx, 385.126 + dy));
        stringOperators.addItem(new CurveTo(364.317 + dx, 385.118 + dy, 363.452 + dx, 385.127 + dy, 363.44 + dx, 385.823 + dy));
        stringOperators.addItem(new CurveTo(363.43 + dx, 386.399 + dy, 363.839 + dx, 386.382 + dy, 364.362 + dx, 386.655 + dy));
        stringOperators.addItem(new CurveTo(364.861 + dx, 386.928 + dy, 365.499 + dx, 387.491 + dy, 365.926 + dx, 389.203 + dy));
        // These two LineTo steps form a short flat of 0.072 at the top of the slanted shape, at y
        // ≈ 399.79. The last LineTo then returns to the start.
        stringOperators.addItem(new LineTo(368.621 + dx, 399.787 + dy));
        stringOperators.addItem(new LineTo(368.693 + dx, 399.788 + dy));
        stringOperators.addItem(new LineTo(369.365 + dx, 397.088 + dy));

        // Wider partner that starts at (372.058, 389.91). Straight edges climb to (374.778,
        // 403.255) and run down to (378.642, 388.152). Curved pieces appear only along the base,
        // between x ≈ 371.6 and 380.1.
        stringOperators.addItem(new MoveTo(372.058 + dx, 389.91 + dy));
        stringOperators.addItem(new LineTo(368.555 + dx, 389.849 + dy));
        stringOperators.addItem(new LineTo(368.866 + dx, 391.246 + dy));
        stringOperators.addItem(new LineTo(371.794 + dx, 391.297 + dy));
        // Straight edge from (371.794, 391.297) to (369.185, 401.861). It leans left by 2.609 over
        // 10.564 in y, following the slant of the previous subpath.
        stringOperators.addItem(new LineTo(369.185 + dx, 401.861 + dy));
        stringOperators.addItem(new LineTo(369.475 + dx, 403.163 + dy));
        stringOperators.addItem(new LineTo(374.778 + dx, 403.255 + dy));
        stringOperators.addItem(new LineTo(378.642 + dx, 388.152 + dy));
        stringOperators.addItem(new CurveTo(378.797 + dx, 387.483 + dy, 378.829 + dx, 387.027 + dy, 379.506 + dx, 386.751 + dy));
        stringOperators.addItem(new CurveTo(379.845 + dx, 386.613 + dy, 380.112 + dx, 386.45 + dy, 380.119 + dx, 386.018 + dy));
        stringOperators.addItem(new CurveTo(380.13 + dx, 385.37 + dy, 379.266 + dx, 385.379 + dy, 378.81 + dx, 385.371 + dy));
        stringOperators.addItem(new LineTo(372.835 + dx, 385.267 + dy));
        stringOperators.addItem(new CurveTo(372.355 + dx, 385.258 + dy, 371.659 + dx, 385.294 + dy, 371.648 + dx, 385.918 + dy));
        stringOperators.addItem(new CurveTo(371.641 + dx, 386.302 + dy, 371.783 + dx, 386.424 + dy, 372.092 + dx, 386.598 + dy));
        stringOperators.addItem(new CurveTo(372.709 + dx, 386.969 + dy, 372.803 + dx, 387.138 + dy, 372.57 + dx, 388.07 + dy));
        stringOperators.addItem(new LineTo(372.058 + dx, 389.91 + dy));
        // Fills this pair together.
        stringOperators.addItem(new FillPath());

        // First of three subpaths, made mostly of long CurveTo segments. It swings from (387.178,
        // 402.439) down to the right near (394.377, 391.5), then back along the left to (387.153,
        // 403.831).
        stringOperators.addItem(new MoveTo(387.178 + dx, 402.439 + dy));
        stringOperators.addItem(new CurveTo(386.271 + dx, 402.112 + dy, 385.491 + dx, 401.426 + dy, 385.508 + dx, 400.442 + dy));
        stringOperators.addItem(new CurveTo(385.529 + dx, 399.266 + dy, 386.189 + dx, 398.558 + dy, 389.064 + dx, 397.504 + dy));
        stringOperators.addItem(new CurveTo(393.34 + dx, 395.946 + dy, 394.339 + dx, 393.707 + dy, 394.377 + dx, 391.5 + dy));
        stringOperators.addItem(new CurveTo(394.442 + dx, 387.78 + dy, 391.389 + dx, 385.303 + dy, 387.839 + dx, 385.169 + dy));
        stringOperators.addItem(new LineTo(387.815 + dx, 386.56 + dy));
        stringOperators.addItem(new CurveTo(388.96 + dx, 386.94 + dy, 389.935 + dx, 387.486 + dy, 389.96 + dx, 388.806 + dy));
        stringOperators.addItem(new CurveTo(389.981 + dx, 390.319 + dy, 388.195 + dx, 390.912 + dy, 387.034 + dx, 391.395 + dy));
        stringOperators.addItem(new CurveTo(383.989 + dx, 392.615 + dy, 381.157 + dx, 393.933 + dy, 381.092 + dx, 397.701 + dy));
        stringOperators.addItem(new CurveTo(381.028 + dx, 401.348 + dy, 383.628 + dx, 403.65 + dy, 387.153 + dx, 403.831 + dy));
        stringOperators.addItem(new LineTo(387.178 + dx, 402.439 + dy));

        // Top-right piece from (393.603, 398.759) up to y ≈ 403.87. It sits above where the
        // previous subpath reaches x ≈ 394.4 at y ≈ 391.5.
        stringOperators.addItem(new MoveTo(393.603 + dx, 398.759 + dy));
        stringOperators.addItem(new CurveTo(393.612 + dx, 398.207 + dy, 393.527 + dx, 397.605 + dy, 392.831 + dx, 397.593 + dy));
        stringOperators.addItem(new CurveTo(392.255 + dx, 397.583 + dy, 392.031 + dx, 398.035 + dy, 391.951 + dx, 398.514 + dy));
        stringOperators.addItem(new CurveTo(391.656 + dx, 400.285 + dy, 390.136 + dx, 402.083 + dy, 388.257 + dx, 402.458 + dy));
        stringOperators.addItem(new LineTo(388.233 + dx, 403.85 + dy));
        stringOperators.addItem(new CurveTo(389.745 + dx, 403.852 + dy, 391.369 + dx, 402.969 + dy, 391.633 + dx, 402.973 + dy));
        stringOperators.addItem(new CurveTo(392.257 + dx, 402.984 + dy, 392.194 + dx, 403.847 + dy, 392.818 + dx, 403.858 + dy));
        stringOperators.addItem(new CurveTo(393.562 + dx, 403.871 + dy, 393.528 + dx, 403.054 + dy, 393.531 + dx, 402.862 + dy));
        stringOperators.addItem(new LineTo(393.603 + dx, 398.759 + dy));

        // Bottom-left counterpart of the previous piece. It starts at (381.212, 390.79), reaches
        // down to y ≈ 385.15 and ends with a straight LineTo back to its start.
        stringOperators.addItem(new MoveTo(381.212 + dx, 390.79 + dy));
        stringOperators.addItem(new CurveTo(381.203 + dx, 391.294 + dy, 381.288 + dx, 391.967 + dy, 381.96 + dx, 391.979 + dy));
        stringOperators.addItem(new CurveTo(382.439 + dx, 391.987 + dy, 382.782 + dx, 391.609 + dy, 382.861 + dx, 391.203 + dy));
        stringOperators.addItem(new CurveTo(383.231 + dx, 389.289 + dy, 384.616 + dx, 386.937 + dy, 386.735 + dx, 386.542 + dy));
        stringOperators.addItem(new LineTo(386.759 + dx, 385.15 + dy));
        stringOperators.addItem(new CurveTo(384.671 + dx, 385.161 + dy, 384.2 + dx, 385.993 + dy, 383.336 + dx, 385.978 + dy));
        stringOperators.addItem(new CurveTo(382.568 + dx, 385.965 + dy, 382.654 + dx, 385.174 + dy, 382.054 + dx, 385.164 + dy));
        stringOperators.addItem(new CurveTo(381.31 + dx, 385.151 + dy, 381.295 + dx, 386.039 + dy, 381.293 + dx, 386.159 + dy));
        stringOperators.addItem(new LineTo(381.212 + dx, 390.79 + dy));
        // Fills the three subpaths of this group together.
        stringOperators.addItem(new FillPath());

        // Four-subpath group that repeats the group at 385, shifted by (77.723, 1.357). For
        // example, 319.203 + 77.723 = 396.926 and 402.285 + 1.357 = 403.642. Each copy is written
        // out in full, so a change meant for all of them has to be made in each.
        stringOperators.addItem(new MoveTo(396.926 + dx, 403.642 + dy));
        stringOperators.addItem(new LineTo(403.261 + dx, 403.752 + dy));
        stringOperators.addItem(new LineTo(403.574 + dx, 385.803 + dy));
        stringOperators.addItem(new LineTo(397.239 + dx, 385.693 + dy));
        stringOperators.addItem(new CurveTo(397.143 + dx, 385.691 + dy, 396.351 + dx, 385.725 + dy, 396.339 + dx, 386.421 + dy));
        stringOperators.addItem(new CurveTo(396.333 + dx, 386.757 + dy, 396.545 + dx, 386.977 + dy, 396.855 + dx, 387.078 + dy));
        stringOperators.addItem(new CurveTo(397.69 + dx, 387.357 + dy, 397.664 + dx, 387.5 + dy, 397.648 + dx, 388.388 + dy));
        stringOperators.addItem(new LineTo(397.429 + dx, 400.962 + dy));
        stringOperators.addItem(new CurveTo(397.413 + dx, 401.85 + dy, 397.435 + dx, 401.994 + dy, 396.591 + dx, 402.244 + dy));
        stringOperators.addItem(new CurveTo(396.277 + dx, 402.334 + dy, 396.057 + dx, 402.547 + dy, 396.051 + dx, 402.882 + dy));
        stringOperators.addItem(new CurveTo(396.039 + dx, 403.578 + dy, 396.83 + dx, 403.64 + dy, 396.926 + dx, 403.642 + dy));

        // Shifted copy of the top piece at 397: 326.618 + 77.723 = 404.341 and 402.414 + 1.357 =
        // 403.771.
        stringOperators.addItem(new MoveTo(404.341 + dx, 403.771 + dy));
        stringOperators.addItem(new LineTo(409.692 + dx, 403.865 + dy));
        stringOperators.addItem(new LineTo(409.777 + dx, 398.993 + dy));
        stringOperators.addItem(new CurveTo(409.779 + dx, 398.873 + dy, 409.763 + dx, 398.417 + dy, 409.043 + dx, 398.404 + dy));
        stringOperators.addItem(new CurveTo(408.635 + dx, 398.397 + dy, 408.511 + dx, 398.635 + dy, 408.385 + dx, 398.993 + dy));
        stringOperators.addItem(new CurveTo(407.727 + dx, 400.926 + dy, 406.483 + dx, 402.08 + dy, 404.365 + dx, 402.379 + dy));
        stringOperators.addItem(new LineTo(404.341 + dx, 403.771 + dy));

        // Shifted copy of the bottom piece at 405: 326.907 + 77.723 = 404.63 and 385.857 + 1.357 =
        // 387.214.
        stringOperators.addItem(new MoveTo(404.63 + dx, 387.214 + dy));
        stringOperators.addItem(new CurveTo(406.569 + dx, 387.488 + dy, 408.034 + dx, 388.834 + dy, 408.648 + dx, 390.765 + dy));
        stringOperators.addItem(new CurveTo(408.81 + dx, 391.127 + dy, 408.947 + dx, 391.514 + dy, 409.379 + dx, 391.521 + dy));
        stringOperators.addItem(new CurveTo(410.147 + dx, 391.535 + dy, 410.088 + dx, 390.814 + dy, 410.089 + dx, 390.718 + dy));
        stringOperators.addItem(new LineTo(410.173 + dx, 385.918 + dy));
        stringOperators.addItem(new LineTo(404.654 + dx, 385.822 + dy));
        stringOperators.addItem(new LineTo(404.63 + dx, 387.214 + dy));

        // Shifted copy of the middle piece at 413. Its y shift is 1.356 (394.4 to 395.756), one
        // unit off in the last digit from the group's 1.357.
        stringOperators.addItem(new MoveTo(404.481 + dx, 395.756 + dy));
        stringOperators.addItem(new CurveTo(405.484 + dx, 396.038 + dy, 405.924 + dx, 396.982 + dy, 406.124 + dx, 397.897 + dy));
        stringOperators.addItem(new CurveTo(406.237 + dx, 398.307 + dy, 406.374 + dx, 398.694 + dy, 406.878 + dx, 398.703 + dy));
        stringOperators.addItem(new CurveTo(407.622 + dx, 398.716 + dy, 407.517 + dx, 397.85 + dy, 407.52 + dx, 397.658 + dy));
        stringOperators.addItem(new LineTo(407.611 + dx, 392.475 + dy));
        stringOperators.addItem(new CurveTo(407.614 + dx, 392.283 + dy, 407.749 + dx, 391.421 + dy, 407.005 + dx, 391.408 + dy));
        stringOperators.addItem(new CurveTo(406.501 + dx, 391.399 + dy, 406.35 + dx, 391.781 + dy, 406.223 + dx, 392.186 + dy));
        stringOperators.addItem(new CurveTo(405.991 + dx, 393.094 + dy, 405.519 + dx, 394.022 + dy, 404.507 + dx, 394.269 + dy));
        stringOperators.addItem(new LineTo(404.481 + dx, 395.756 + dy));
        // Last operator appended. It fills the four subpaths of this group, so the list ends with
        // a painting operator rather than a partly built path.
        stringOperators.addItem(new FillPath());
    }

    /**
     * Passes the list to addGlyphOutline2 with dx and dy both 0.0. Any change to the list comes
     * from that call.
     */
    private static void appendGlyphOutlineAtOrigin(ItemList<PdfObject> stringOperators) {
        addGlyphOutline2(stringOperators, 0.0, 0.0);
    }

}
