/*
 * Builds a fixed vector drawing as a sequence of path operator objects appended to a
 * caller-supplied list, with every coordinate translated by a caller-given offset. The private
 * routine pushes twelve subpaths, each opened by a MoveTo and built from LineTo and six-argument
 * CurveTo segments, and each closed by a LineTo back to its own starting point. After every two or
 * three subpaths a FillPath is appended, which gives five fill groups. The order of the items is
 * the drawing itself, so whatever consumes the list must replay them in sequence. The zero-offset
 * helper passes the list to addGlyphOutline with both offsets set to zero.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;

/**
 * Final and holding only static members, so it keeps no state; each call works only on the list it
 * is given.
 */
final class GlyphOutline {

    // Appends a fixed set of filled outline paths, shifted by (x, y).
    private static void addGlyphPoints(ItemList<PdfObject> items, double x, double y) {
        // The LineTo just before the next MoveTo returns to this exact point, so this outline is
        // closed explicitly rather than left to the fill.
        items.addItem(new MoveTo(252.487 + x, 417.727 + y));
        // Of the six arguments, the last pair (264.379, 404.465) is the point where the following
        // curve picks up; all three pairs get the same offset.
        items.addItem(new CurveTo(258.604 + x, 417.904 + y, 263.788 + x, 413.744 + y, 264.379 + x, 404.465 + y));
        items.addItem(new CurveTo(264.919 + x, 396.013 + y, 258.922 + x, 390.906 + y, 252.947 + x, 390.804 + y));
        items.addItem(new LineTo(252.911 + x, 392.891 + y));
        items.addItem(new CurveTo(255.102 + x, 393.217 + y, 255.175 + x, 395.27 + y, 255.151 + x, 396.638 + y));
        items.addItem(new LineTo(254.889 + x, 411.971 + y));
        items.addItem(new CurveTo(254.866 + x, 413.339 + y, 254.723 + x, 415.389 + y, 252.523 + x, 415.639 + y));
        items.addItem(new LineTo(252.487 + x, 417.727 + y));
        // Starts a separate outline with its own MoveTo instead of continuing the first one. Both
        // outlines are painted by the same FillPath that follows.
        items.addItem(new MoveTo(251.327 + x, 390.776 + y));
        items.addItem(new LineTo(242.185 + x, 390.62 + y));
        items.addItem(new CurveTo(241.393 + x, 390.606 + y, 240.492 + x, 390.663 + y, 240.474 + x, 391.707 + y));
        items.addItem(new CurveTo(240.465 + x, 392.211 + y, 240.784 + x, 392.54 + y, 241.249 + x, 392.692 + y));
        items.addItem(new CurveTo(242.502 + x, 393.11 + y, 242.463 + x, 393.325 + y, 242.44 + x, 394.657 + y));
        items.addItem(new LineTo(242.118 + x, 413.517 + y));
        items.addItem(new CurveTo(242.108 + x, 414.057 + y, 242.164 + x, 415.03 + y, 241.476 + x, 415.235 + y));
        items.addItem(new CurveTo(240.752 + x, 415.474 + y, 240.066 + x, 415.57 + y, 240.051 + x, 416.47 + y));
        items.addItem(new CurveTo(240.035 + x, 417.406 + y, 240.933 + x, 417.53 + y, 241.653 + x, 417.542 + y));
        items.addItem(new LineTo(250.867 + x, 417.699 + y));
        items.addItem(new LineTo(251.327 + x, 390.776 + y));
        // Paints the two subpaths built since the start. Moving this item earlier or later would
        // change which outlines are filled together.
        items.addItem(new FillPath());
        // Opens the second fill group. This outline and the next one share the following FillPath.
        items.addItem(new MoveTo(269.149 + x, 413.98 + y));
        items.addItem(new CurveTo(269.126 + x, 415.311 + y, 269.159 + x, 415.528 + y, 267.892 + x, 415.902 + y));
        items.addItem(new CurveTo(267.422 + x, 416.038 + y, 267.092 + x, 416.357 + y, 267.084 + x, 416.861 + y));
        items.addItem(new CurveTo(267.066 + x, 417.905 + y, 268.252 + x, 417.997 + y, 268.396 + x, 417.999 + y));
        items.addItem(new LineTo(277.899 + x, 418.162 + y));
        items.addItem(new LineTo(278.29 + x, 395.27 + y));
        items.addItem(new CurveTo(278.313 + x, 393.938 + y, 278.28 + x, 393.721 + y, 279.547 + x, 393.347 + y));
        items.addItem(new CurveTo(280.017 + x, 393.211 + y, 280.347 + x, 392.893 + y, 280.355 + x, 392.389 + y));
        items.addItem(new CurveTo(280.373 + x, 391.345 + y, 279.187 + x, 391.253 + y, 279.043 + x, 391.25 + y));
        items.addItem(new LineTo(268.856 + x, 391.076 + y));
        items.addItem(new CurveTo(268.712 + x, 391.074 + y, 267.523 + x, 391.125 + y, 267.506 + x, 392.169 + y));
        items.addItem(new CurveTo(267.497 + x, 392.673 + y, 267.815 + x, 393.003 + y, 268.281 + x, 393.155 + y));
        items.addItem(new CurveTo(269.534 + x, 393.572 + y, 269.494 + x, 393.787 + y, 269.471 + x, 395.119 + y));
        items.addItem(new LineTo(269.149 + x, 413.98 + y));
        items.addItem(new MoveTo(279.518 + x, 418.189 + y));
        items.addItem(new LineTo(279.698 + x, 418.193 + y));
        items.addItem(new CurveTo(282.038 + x, 418.232 + y, 284.484 + x, 418.346 + y, 286.662 + x, 417.339 + y));
        items.addItem(new CurveTo(289.094 + x, 416.193 + y, 290.351 + x, 414.234 + y, 290.434 + x, 411.499 + y));
        items.addItem(new CurveTo(290.577 + x, 407.361 + y, 287.872 + x, 405.515 + y, 284.215 + x, 404.588 + y));
        // A nearly zero-length step of 0.001 in x and 0.072 in y, kept as its own segment.
        // Dropping it would make the next curve start from (284.215, 404.588) instead of (284.216,
        // 404.516).
        items.addItem(new LineTo(284.216 + x, 404.516 + y));
        items.addItem(new CurveTo(287.428 + x, 404.103 + y, 290.503 + x, 403.219 + y, 290.641 + x, 399.405 + y));
        items.addItem(new LineTo(290.695 + x, 396.238 + y));
        items.addItem(new CurveTo(290.7 + x, 395.914 + y, 290.604 + x, 395.192 + y, 291.073 + x, 395.2 + y));
        items.addItem(new CurveTo(291.648 + x, 395.21 + y, 291.738 + x, 396.256 + y, 292.602 + x, 396.271 + y));
        items.addItem(new CurveTo(293.07 + x, 396.279 + y, 293.655 + x, 395.749 + y, 293.664 + x, 395.245 + y));
        items.addItem(new CurveTo(293.682 + x, 394.201 + y, 292.517 + x, 392.849 + y, 291.735 + x, 392.223 + y));
        items.addItem(new CurveTo(290.529 + x, 391.194 + y, 289.238 + x, 390.884 + y, 287.69 + x, 390.858 + y));
        items.addItem(new CurveTo(286.143 + x, 390.832 + y, 284.732 + x, 391.203 + y, 283.597 + x, 392.3 + y));
        items.addItem(new CurveTo(282.315 + x, 393.574 + y, 282.108 + x, 395.155 + y, 282.079 + x, 396.847 + y));
        items.addItem(new LineTo(282.038 + x, 399.294 + y));
        items.addItem(new CurveTo(282.009 + x, 400.95 + y, 281.939 + x, 402.965 + y, 279.775 + x, 403.144 + y));
        items.addItem(new LineTo(279.739 + x, 405.268 + y));
        items.addItem(new CurveTo(281.68 + x, 405.481 + y, 281.911 + x, 406.673 + y, 281.881 + x, 408.437 + y));
        items.addItem(new LineTo(281.807 + x, 412.792 + y));
        items.addItem(new CurveTo(281.776 + x, 414.592 + y, 281.365 + x, 415.449 + y, 279.555 + x, 416.066 + y));
        items.addItem(new LineTo(279.518 + x, 418.189 + y));
        // Closes the second group, filling its two subpaths together.
        items.addItem(new FillPath());
        // Opens the third group, whose outlines use mostly straight LineTo segments. The two
        // subpaths close back on (302.53, 409.474) and (306.567, 398.706) respectively.
        items.addItem(new MoveTo(302.53 + x, 409.474 + y));
        items.addItem(new LineTo(299.357 + x, 397.107 + y));
        items.addItem(new CurveTo(298.819 + x, 394.901 + y, 299.333 + x, 394.298 + y, 300.566 + x, 393.779 + y));
        items.addItem(new CurveTo(301.147 + x, 393.537 + y, 301.654 + x, 393.329 + y, 301.667 + x, 392.609 + y));
        items.addItem(new CurveTo(301.684 + x, 391.602 + y, 300.531 + x, 391.618 + y, 299.811 + x, 391.606 + y));
        items.addItem(new LineTo(295.672 + x, 391.535 + y));
        items.addItem(new CurveTo(294.952 + x, 391.523 + y, 293.656 + x, 391.536 + y, 293.638 + x, 392.58 + y));
        items.addItem(new CurveTo(293.623 + x, 393.444 + y, 294.236 + x, 393.419 + y, 295.021 + x, 393.828 + y));
        items.addItem(new CurveTo(295.77 + x, 394.237 + y, 296.728 + x, 395.081 + y, 297.368 + x, 397.649 + y));
        items.addItem(new LineTo(301.417 + x, 413.524 + y));
        // A short step of 0.108 in x and 0.002 in y that forms a narrow flat top before the edge
        // runs back down to the start point.
        items.addItem(new LineTo(301.525 + x, 413.526 + y));
        items.addItem(new LineTo(302.53 + x, 409.474 + y));
        // The second outline of the third group. Its first four segments are straight lines before
        // the curves begin.
        items.addItem(new MoveTo(306.567 + x, 398.706 + y));
        items.addItem(new LineTo(301.312 + x, 398.616 + y));
        items.addItem(new LineTo(301.78 + x, 400.712 + y));
        items.addItem(new LineTo(306.171 + x, 400.787 + y));
        items.addItem(new LineTo(302.264 + x, 416.634 + y));
        items.addItem(new LineTo(302.699 + x, 418.586 + y));
        items.addItem(new LineTo(310.653 + x, 418.722 + y));
        items.addItem(new LineTo(316.441 + x, 396.066 + y));
        items.addItem(new CurveTo(316.674 + x, 395.062 + y, 316.722 + x, 394.379 + y, 317.737 + x, 393.964 + y));
        items.addItem(new CurveTo(318.245 + x, 393.757 + y, 318.645 + x, 393.512 + y, 318.656 + x, 392.864 + y));
        items.addItem(new CurveTo(318.673 + x, 391.892 + y, 317.376 + x, 391.906 + y, 316.692 + x, 391.894 + y));
        items.addItem(new LineTo(307.73 + x, 391.741 + y));
        items.addItem(new CurveTo(307.01 + x, 391.729 + y, 305.965 + x, 391.783 + y, 305.949 + x, 392.719 + y));
        items.addItem(new CurveTo(305.939 + x, 393.295 + y, 306.152 + x, 393.478 + y, 306.616 + x, 393.738 + y));
        items.addItem(new CurveTo(307.542 + x, 394.294 + y, 307.682 + x, 394.548 + y, 307.334 + x, 395.947 + y));
        items.addItem(new LineTo(306.567 + x, 398.706 + y));
        // Paints the two outlines of the third group.
        items.addItem(new FillPath());
        // Opens the fourth group, which holds three subpaths instead of two before its FillPath.
        items.addItem(new MoveTo(322.205 + x, 414.887 + y));
        items.addItem(new CurveTo(322.182 + x, 416.219 + y, 322.214 + x, 416.436 + y, 320.948 + x, 416.81 + y));
        items.addItem(new CurveTo(320.477 + x, 416.946 + y, 320.148 + x, 417.265 + y, 320.139 + x, 417.768 + y));
        items.addItem(new CurveTo(320.121 + x, 418.812 + y, 321.308 + x, 418.905 + y, 321.452 + x, 418.907 + y));
        items.addItem(new LineTo(330.954 + x, 419.069 + y));
        items.addItem(new LineTo(331.345 + x, 396.177 + y));
        items.addItem(new CurveTo(331.368 + x, 394.846 + y, 331.336 + x, 394.629 + y, 332.602 + x, 394.255 + y));
        items.addItem(new CurveTo(333.073 + x, 394.119 + y, 333.402 + x, 393.8 + y, 333.411 + x, 393.297 + y));
        items.addItem(new CurveTo(333.429 + x, 392.253 + y, 332.242 + x, 392.16 + y, 332.098 + x, 392.158 + y));
        items.addItem(new LineTo(321.912 + x, 391.984 + y));
        items.addItem(new CurveTo(321.768 + x, 391.981 + y, 320.579 + x, 392.033 + y, 320.561 + x, 393.077 + y));
        items.addItem(new CurveTo(320.552 + x, 393.581 + y, 320.871 + x, 393.91 + y, 321.336 + x, 394.062 + y));
        items.addItem(new CurveTo(322.589 + x, 394.48 + y, 322.55 + x, 394.695 + y, 322.527 + x, 396.027 + y));
        items.addItem(new LineTo(322.205 + x, 414.887 + y));
        // The second outline in this group begins at (332.574, 419.097), a point that is not on
        // the previous outline, so it needs its own MoveTo.
        items.addItem(new MoveTo(332.574 + x, 419.097 + y));
        items.addItem(new LineTo(340.6 + x, 419.234 + y));
        items.addItem(new LineTo(340.725 + x, 411.928 + y));
        items.addItem(new CurveTo(340.728 + x, 411.748 + y, 340.704 + x, 411.063 + y, 339.624 + x, 411.045 + y));
        items.addItem(new CurveTo(339.012 + x, 411.034 + y, 338.826 + x, 411.391 + y, 338.637 + x, 411.928 + y));
        items.addItem(new CurveTo(337.651 + x, 414.827 + y, 335.785 + x, 416.56 + y, 332.609 + x, 417.009 + y));
        items.addItem(new LineTo(332.574 + x, 419.097 + y));
        // The third outline starts mid-height at y 407.075. In the unshifted drawing its curves
        // stay between y 400.551 and 411.512.
        items.addItem(new MoveTo(332.779 + x, 407.075 + y));
        items.addItem(new CurveTo(334.284 + x, 407.497 + y, 334.944 + x, 408.913 + y, 335.245 + x, 410.286 + y));
        items.addItem(new CurveTo(335.414 + x, 410.901 + y, 335.62 + x, 411.48 + y, 336.376 + x, 411.493 + y));
        items.addItem(new CurveTo(337.492 + x, 411.512 + y, 337.334 + x, 410.213 + y, 337.339 + x, 409.926 + y));
        items.addItem(new LineTo(337.472 + x, 402.151 + y));
        items.addItem(new CurveTo(337.477 + x, 401.863 + y, 337.679 + x, 400.57 + y, 336.563 + x, 400.551 + y));
        items.addItem(new CurveTo(335.807 + x, 400.538 + y, 335.581 + x, 401.11 + y, 335.391 + x, 401.719 + y));
        items.addItem(new CurveTo(335.044 + x, 403.082 + y, 334.336 + x, 404.474 + y, 332.817 + x, 404.844 + y));
        items.addItem(new LineTo(332.779 + x, 407.075 + y));
        // Paints all three subpaths of the fourth group in one fill operation.
        items.addItem(new FillPath());
        // Opens the fifth and last group, which also holds three subpaths.
        items.addItem(new MoveTo(348.951 + x, 419.377 + y));
        items.addItem(new LineTo(357.77 + x, 419.528 + y));
        items.addItem(new LineTo(358.161 + x, 396.636 + y));
        items.addItem(new CurveTo(358.184 + x, 395.304 + y, 358.151 + x, 395.088 + y, 359.418 + x, 394.713 + y));
        items.addItem(new CurveTo(359.888 + x, 394.577 + y, 360.218 + x, 394.259 + y, 360.226 + x, 393.755 + y));
        items.addItem(new CurveTo(360.244 + x, 392.711 + y, 359.058 + x, 392.619 + y, 358.914 + x, 392.617 + y));
        items.addItem(new LineTo(348.728 + x, 392.443 + y));
        items.addItem(new CurveTo(348.584 + x, 392.44 + y, 347.395 + x, 392.492 + y, 347.377 + x, 393.536 + y));
        items.addItem(new CurveTo(347.368 + x, 394.039 + y, 347.686 + x, 394.369 + y, 348.152 + x, 394.521 + y));
        items.addItem(new CurveTo(349.405 + x, 394.938 + y, 349.365 + x, 395.154 + y, 349.342 + x, 396.486 + y));
        items.addItem(new LineTo(348.951 + x, 419.377 + y));
        // Built with one LineTo back to the start after three curves and a LineTo. The closing
        // step runs from (364.573, 419.644) down to (364.716, 411.258).
        items.addItem(new MoveTo(364.716 + x, 411.258 + y));
        items.addItem(new CurveTo(364.718 + x, 411.114 + y, 364.626 + x, 410.212 + y, 363.546 + x, 410.194 + y));
        items.addItem(new CurveTo(362.538 + x, 410.176 + y, 362.342 + x, 411.109 + y, 362.221 + x, 411.899 + y));
        items.addItem(new CurveTo(361.864 + x, 413.801 + y, 361.319 + x, 416.168 + y, 359.425 + x, 417.468 + y));
        items.addItem(new LineTo(359.389 + x, 419.556 + y));
        items.addItem(new LineTo(364.573 + x, 419.644 + y));
        items.addItem(new LineTo(364.716 + x, 411.258 + y));
        // Lies to the left of the group's first outline (x 342.148 versus 348.951). List order,
        // not position, decides when it is built, and it is still painted by the same final
        // FillPath.
        items.addItem(new MoveTo(342.148 + x, 419.261 + y));
        items.addItem(new LineTo(347.332 + x, 419.35 + y));
        items.addItem(new LineTo(347.367 + x, 417.262 + y));
        items.addItem(new CurveTo(345.518 + x, 415.898 + y, 345.055 + x, 413.514 + y, 344.764 + x, 411.601 + y));
        items.addItem(new CurveTo(344.669 + x, 410.807 + y, 344.505 + x, 409.868 + y, 343.497 + x, 409.851 + y));
        items.addItem(new CurveTo(342.418 + x, 409.833 + y, 342.294 + x, 410.731 + y, 342.292 + x, 410.875 + y));
        items.addItem(new LineTo(342.148 + x, 419.261 + y));
        // The final fill. Nothing is appended after it, so the list ends on a painting operator
        // and no open subpath is left behind for later items.
        items.addItem(new FillPath());
    }

    /**
     * Passes the list on with both offsets zero, so this call adds no translation of its own.
     */
    private static void addGlyphPointsAtOrigin(ItemList<PdfObject> items) {
        addGlyphOutline(items, 0.0, 0.0);
    }

}
