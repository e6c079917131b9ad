/*
 * Appends a fixed vector outline, as a sequence of path-construction operators followed by fill
 * operators, to a caller-supplied list, optionally translated by an x and y offset. The only state
 * involved is the list passed in. Each operator is appended in drawing order, so the list ends up
 * holding eight filled paths one after another. Each path is built from one or more subpaths that
 * start with MoveTo. A second entry point passes zero offsets to appendOutline, which leaves the
 * stored coordinates unchanged when they are in the same list-then-offsets form.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.shaded.engine.pdf.internal.ms.System.Collections.Generic.ItemList;

/**
 * Holds only static members and no fields, so calls share nothing but the list argument they are
 * given.
 */
final class GlyphOutline {
    // Adds the outline's path operators, shifted by (dx, dy).
    private static void addGlyphOutline(ItemList<PdfObject> items, double dx, double dy) {
        // Each subpath starts with a MoveTo and, checked for all eighteen subpaths here, its last
        // segment ends exactly at that MoveTo point. The fill therefore never relies on implicit
        // closing to join the ends.
        items.addItem(new MoveTo(208.06 + dx, 407.871 + dy));
        items.addItem(new LineTo(204.888 + dx, 395.506 + dy));
        // CurveTo takes six numbers: two control points and then the end point, in the order of
        // the PDF c operator. The curve starts from wherever the previous operator left the
        // current point. Reordering operators would therefore reshape every segment that follows.
        items.addItem(new CurveTo(204.349 + dx, 393.301 + dy, 204.864 + dx, 392.698 + dy, 206.096 + dx, 392.179 + dy));
        items.addItem(new CurveTo(206.676 + dx, 391.937 + dy, 207.184 + dx, 391.73 + dy, 207.196 + dx, 391.01 + dy));
        items.addItem(new CurveTo(207.213 + dx, 390.003 + dy, 206.061 + dx, 390.019 + dy, 205.342 + dx, 390.007 + dy));
        // Straight runs between curves use LineTo. Here x moves by about 4.1 units while y stays
        // almost level, at 389.936 against 390.007.
        items.addItem(new LineTo(201.203 + dx, 389.936 + dy));
        items.addItem(new CurveTo(200.484 + dx, 389.924 + dy, 199.188 + dx, 389.938 + dy, 199.17 + dx, 390.981 + dy));
        items.addItem(new CurveTo(199.155 + dx, 391.845 + dy, 199.767 + dx, 391.819 + dy, 200.552 + dx, 392.228 + dy));
        items.addItem(new CurveTo(201.301 + dx, 392.637 + dy, 202.259 + dx, 393.482 + dy, 202.899 + dx, 396.048 + dy));
        items.addItem(new LineTo(206.947 + dx, 411.919 + dy));
        items.addItem(new LineTo(207.055 + dx, 411.921 + dy));
        // Returns to the starting point (208.06, 407.871), which closes the first subpath before
        // the second MoveTo.
        items.addItem(new LineTo(208.06 + dx, 407.871 + dy));
        // A second MoveTo inside the same path starts another subpath. It is filled together with
        // the first by the FillPath further down, not separately.
        items.addItem(new MoveTo(212.095 + dx, 397.105 + dy));
        items.addItem(new LineTo(206.842 + dx, 397.015 + dy));
        items.addItem(new LineTo(207.31 + dx, 399.111 + dy));
        items.addItem(new LineTo(211.7 + dx, 399.186 + dy));
        items.addItem(new LineTo(207.793 + dx, 415.03 + dy));
        items.addItem(new LineTo(208.228 + dx, 416.981 + dy));
        items.addItem(new LineTo(216.181 + dx, 417.117 + dy));
        items.addItem(new LineTo(221.967 + dx, 394.466 + dy));
        items.addItem(new CurveTo(222.201 + dx, 393.462 + dy, 222.248 + dx, 392.779 + dy, 223.263 + dx, 392.365 + dy));
        items.addItem(new CurveTo(223.771 + dx, 392.158 + dy, 224.171 + dx, 391.912 + dy, 224.182 + dx, 391.265 + dy));
        items.addItem(new CurveTo(224.198 + dx, 390.293 + dy, 222.902 + dx, 390.307 + dy, 222.219 + dx, 390.295 + dy));
        items.addItem(new LineTo(213.258 + dx, 390.142 + dy));
        items.addItem(new CurveTo(212.539 + dx, 390.13 + dy, 211.494 + dx, 390.184 + dy, 211.478 + dx, 391.119 + dy));
        items.addItem(new CurveTo(211.468 + dx, 391.695 + dy, 211.681 + dx, 391.879 + dy, 212.144 + dx, 392.139 + dy));
        items.addItem(new CurveTo(213.071 + dx, 392.694 + dy, 213.21 + dx, 392.949 + dy, 212.862 + dx, 394.347 + dy));
        items.addItem(new LineTo(212.095 + dx, 397.105 + dy));
        items.addItem(new FillPath());
        items.addItem(new MoveTo(237.628 + dx, 417.483 + dy));
        items.addItem(new CurveTo(241.046 + dx, 417.542 + dy, 243.068 + dx, 417.217 + dy, 244.776 + dx, 416.274 + dy));
        items.addItem(new CurveTo(247.465 + dx, 414.736 + dy, 248.55 + dx, 412.379 + dy, 248.601 + dx, 409.356 + dy));
        items.addItem(new CurveTo(248.653 + dx, 406.333 + dy, 247.65 + dx, 403.941 + dy, 245.014 + dx, 402.312 + dy));
        items.addItem(new CurveTo(243.339 + dx, 401.311 + dy, 241.331 + dx, 400.917 + dy, 237.912 + dx, 400.858 + dy));
        // This short LineTo of about 2.1 units in y joins the outer curves to the inner edge that
        // runs back up toward the start.
        items.addItem(new LineTo(237.876 + dx, 402.946 + dy));
        items.addItem(new CurveTo(239.993 + dx, 403.378 + dy, 240.075 + dx, 404.855 + dy, 240.045 + dx, 406.618 + dy));
        items.addItem(new LineTo(239.952 + dx, 412.052 + dy));
        items.addItem(new CurveTo(239.925 + dx, 413.671 + dy, 239.576 + dx, 415.141 + dy, 237.663 + dx, 415.396 + dy));
        items.addItem(new LineTo(237.628 + dx, 417.483 + dy));
        // Starts the second subpath of this fill. Its corners are rounded by pairs of short
        // curves, with a long near-vertical LineTo between them.
        items.addItem(new MoveTo(227.261 + dx, 413.275 + dy));
        items.addItem(new CurveTo(227.238 + dx, 414.606 + dy, 227.27 + dx, 414.823 + dy, 226.004 + dx, 415.197 + dy));
        items.addItem(new CurveTo(225.534 + dx, 415.333 + dy, 225.205 + dx, 415.651 + dy, 225.196 + dx, 416.155 + dy));
        items.addItem(new CurveTo(225.178 + dx, 417.199 + dy, 226.364 + dx, 417.291 + dy, 226.508 + dx, 417.293 + dy));
        items.addItem(new LineTo(236.008 + dx, 417.456 + dy));
        // A long straight edge running from y 417.456 down to y 394.569, about 22.9 units, while x
        // changes by only 0.392.
        items.addItem(new LineTo(236.4 + dx, 394.569 + dy));
        items.addItem(new CurveTo(236.422 + dx, 393.238 + dy, 236.39 + dx, 393.021 + dy, 237.656 + dx, 392.647 + dy));
        items.addItem(new CurveTo(238.127 + dx, 392.511 + dy, 238.456 + dx, 392.193 + dy, 238.465 + dx, 391.689 + dy));
        items.addItem(new CurveTo(238.482 + dx, 390.646 + dy, 237.296 + dx, 390.553 + dy, 237.152 + dx, 390.551 + dy));
        items.addItem(new LineTo(226.969 + dx, 390.377 + dy));
        items.addItem(new CurveTo(226.825 + dx, 390.374 + dy, 225.636 + dx, 390.426 + dy, 225.618 + dx, 391.469 + dy));
        items.addItem(new CurveTo(225.609 + dx, 391.973 + dy, 225.928 + dx, 392.303 + dy, 226.393 + dx, 392.455 + dy));
        items.addItem(new CurveTo(227.646 + dx, 392.872 + dy, 227.606 + dx, 393.087 + dy, 227.583 + dx, 394.419 + dy));
        items.addItem(new LineTo(227.261 + dx, 413.275 + dy));
        // Ends the second path, two subpaths filled together.
        items.addItem(new FillPath());
        items.addItem(new MoveTo(263.321 + dx, 417.923 + dy));
        items.addItem(new CurveTo(266.739 + dx, 417.982 + dy, 268.761 + dx, 417.656 + dy, 270.469 + dx, 416.714 + dy));
        items.addItem(new CurveTo(273.159 + dx, 415.176 + dy, 274.243 + dx, 412.818 + dy, 274.294 + dx, 409.796 + dy));
        items.addItem(new CurveTo(274.346 + dx, 406.773 + dy, 273.343 + dx, 404.38 + dy, 270.707 + dx, 402.751 + dy));
        items.addItem(new CurveTo(269.033 + dx, 401.751 + dy, 267.024 + dx, 401.357 + dy, 263.605 + dx, 401.298 + dy));
        items.addItem(new LineTo(263.569 + dx, 403.385 + dy));
        items.addItem(new CurveTo(265.686 + dx, 403.817 + dy, 265.768 + dx, 405.294 + dy, 265.738 + dx, 407.058 + dy));
        items.addItem(new LineTo(265.645 + dx, 412.491 + dy));
        items.addItem(new CurveTo(265.618 + dx, 414.111 + dy, 265.269 + dx, 415.581 + dy, 263.357 + dx, 415.836 + dy));
        items.addItem(new LineTo(263.321 + dx, 417.923 + dy));
        items.addItem(new MoveTo(252.954 + dx, 413.714 + dy));
        items.addItem(new CurveTo(252.931 + dx, 415.046 + dy, 252.964 + dx, 415.262 + dy, 251.697 + dx, 415.637 + dy));
        items.addItem(new CurveTo(251.227 + dx, 415.773 + dy, 250.898 + dx, 416.091 + dy, 250.889 + dx, 416.595 + dy));
        items.addItem(new CurveTo(250.871 + dx, 417.638 + dy, 252.058 + dx, 417.731 + dy, 252.202 + dx, 417.733 + dy));
        items.addItem(new LineTo(261.701 + dx, 417.895 + dy));
        items.addItem(new LineTo(262.093 + dx, 395.009 + dy));
        items.addItem(new CurveTo(262.116 + dx, 393.677 + dy, 262.083 + dx, 393.461 + dy, 263.349 + dx, 393.087 + dy));
        items.addItem(new CurveTo(263.82 + dx, 392.951 + dy, 264.149 + dx, 392.632 + dy, 264.158 + dx, 392.129 + dy));
        items.addItem(new CurveTo(264.176 + dx, 391.085 + dy, 262.989 + dx, 390.993 + dy, 262.845 + dx, 390.99 + dy));
        items.addItem(new LineTo(252.662 + dx, 390.816 + dy));
        items.addItem(new CurveTo(252.518 + dx, 390.814 + dy, 251.329 + dx, 390.866 + dy, 251.311 + dx, 391.909 + dy));
        items.addItem(new CurveTo(251.303 + dx, 392.413 + dy, 251.621 + dx, 392.742 + dy, 252.086 + dx, 392.894 + dy));
        items.addItem(new CurveTo(253.339 + dx, 393.311 + dy, 253.299 + dx, 393.527 + dy, 253.276 + dx, 394.858 + dy));
        items.addItem(new LineTo(252.954 + dx, 413.714 + dy));
        // Closes the third path with the same two-subpath structure as the second.
        items.addItem(new FillPath());
        items.addItem(new MoveTo(279.295 + dx, 414.165 + dy));
        items.addItem(new CurveTo(279.272 + dx, 415.496 + dy, 279.304 + dx, 415.713 + dy, 278.038 + dx, 416.087 + dy));
        items.addItem(new CurveTo(277.568 + dx, 416.223 + dy, 277.238 + dx, 416.542 + dy, 277.23 + dx, 417.045 + dy));
        items.addItem(new CurveTo(277.212 + dx, 418.089 + dy, 278.398 + dx, 418.181 + dy, 278.542 + dx, 418.184 + dy));
        items.addItem(new LineTo(288.042 + dx, 418.346 + dy));
        items.addItem(new LineTo(288.434 + dx, 395.46 + dy));
        items.addItem(new CurveTo(288.456 + dx, 394.128 + dy, 288.424 + dx, 393.912 + dy, 289.69 + dx, 393.537 + dy));
        items.addItem(new CurveTo(290.16 + dx, 393.401 + dy, 290.49 + dx, 393.083 + dy, 290.499 + dx, 392.579 + dy));
        items.addItem(new CurveTo(290.516 + dx, 391.536 + dy, 289.33 + dx, 391.443 + dy, 289.186 + dx, 391.441 + dy));
        items.addItem(new LineTo(279.002 + dx, 391.267 + dy));
        items.addItem(new CurveTo(278.858 + dx, 391.264 + dy, 277.67 + dx, 391.316 + dy, 277.652 + dx, 392.36 + dy));
        items.addItem(new CurveTo(277.643 + dx, 392.863 + dy, 277.962 + dx, 393.193 + dy, 278.427 + dx, 393.345 + dy));
        items.addItem(new CurveTo(279.68 + dx, 393.762 + dy, 279.64 + dx, 393.977 + dy, 279.617 + dx, 395.309 + dy));
        items.addItem(new LineTo(279.295 + dx, 414.165 + dy));
        // A different subpath that still belongs to the fourth path. It starts with a 0.18-unit
        // LineTo before its first curve.
        items.addItem(new MoveTo(289.662 + dx, 418.374 + dy));
        items.addItem(new LineTo(289.842 + dx, 418.377 + dy));
        items.addItem(new CurveTo(292.181 + dx, 418.417 + dy, 294.626 + dx, 418.531 + dy, 296.803 + dx, 417.524 + dy));
        items.addItem(new CurveTo(299.235 + dx, 416.378 + dy, 300.492 + dx, 414.419 + dy, 300.575 + dx, 411.685 + dy));
        items.addItem(new CurveTo(300.717 + dx, 407.548 + dy, 298.013 + dx, 405.702 + dy, 294.358 + dx, 404.776 + dy));
        // A very short LineTo of 0.001 in x and -0.072 in y. It joins two curves at a sharp corner
        // instead of letting them meet smoothly.
        items.addItem(new LineTo(294.359 + dx, 404.704 + dy));
        items.addItem(new CurveTo(297.569 + dx, 404.291 + dy, 300.644 + dx, 403.407 + dy, 300.781 + dx, 399.594 + dy));
        items.addItem(new LineTo(300.835 + dx, 396.427 + dy));
        items.addItem(new CurveTo(300.841 + dx, 396.104 + dy, 300.745 + dx, 395.382 + dy, 301.213 + dx, 395.39 + dy));
        items.addItem(new CurveTo(301.789 + dx, 395.4 + dy, 301.879 + dx, 396.445 + dy, 302.743 + dx, 396.46 + dy));
        items.addItem(new CurveTo(303.211 + dx, 396.468 + dy, 303.796 + dx, 395.938 + dy, 303.804 + dx, 395.434 + dy));
        items.addItem(new CurveTo(303.822 + dx, 394.391 + dy, 302.657 + dx, 393.039 + dy, 301.876 + dx, 392.414 + dy));
        items.addItem(new CurveTo(300.67 + dx, 391.385 + dy, 299.379 + dx, 391.075 + dy, 297.832 + dx, 391.049 + dy));
        items.addItem(new CurveTo(296.284 + dx, 391.022 + dy, 294.874 + dx, 391.394 + dy, 293.74 + dx, 392.491 + dy));
        items.addItem(new CurveTo(292.458 + dx, 393.765 + dy, 292.251 + dx, 395.345 + dy, 292.222 + dx, 397.036 + dy));
        items.addItem(new LineTo(292.18 + dx, 399.483 + dy));
        items.addItem(new CurveTo(292.152 + dx, 401.138 + dy, 292.082 + dx, 403.153 + dy, 289.919 + dx, 403.332 + dy));
        items.addItem(new LineTo(289.883 + dx, 405.455 + dy));
        items.addItem(new CurveTo(291.823 + dx, 405.668 + dy, 292.054 + dx, 406.86 + dy, 292.024 + dx, 408.623 + dy));
        items.addItem(new LineTo(291.95 + dx, 412.978 + dy));
        items.addItem(new CurveTo(291.919 + dx, 414.777 + dy, 291.508 + dx, 415.634 + dy, 289.698 + dx, 416.251 + dy));
        items.addItem(new LineTo(289.662 + dx, 418.374 + dy));
        items.addItem(new FillPath());
        items.addItem(new MoveTo(315.633 + dx, 417.27 + dy));
        items.addItem(new CurveTo(313.953 + dx, 416.63 + dy, 313.827 + dx, 415.548 + dy, 313.842 + dx, 414.648 + dy));
        items.addItem(new LineTo(314.161 + dx, 396.008 + dy));
        items.addItem(new CurveTo(314.176 + dx, 395.108 + dy, 314.339 + dx, 394.031 + dy, 316.041 + dx, 393.448 + dy));
        items.addItem(new LineTo(316.076 + dx, 391.361 + dy));
        items.addItem(new CurveTo(308.436 + dx, 391.914 + dy, 304.768 + dx, 398.007 + dy, 304.646 + dx, 405.168 + dy));
        items.addItem(new CurveTo(304.523 + dx, 412.329 + dy, 307.981 + dx, 418.543 + dy, 315.598 + dx, 419.357 + dy));
        items.addItem(new LineTo(315.633 + dx, 417.27 + dy));
        items.addItem(new MoveTo(317.66 + dx, 393.476 + dy));
        items.addItem(new CurveTo(319.341 + dx, 394.116 + dy, 319.466 + dx, 395.198 + dy, 319.451 + dx, 396.098 + dy));
        items.addItem(new LineTo(319.132 + dx, 414.738 + dy));
        items.addItem(new CurveTo(319.117 + dx, 415.638 + dy, 318.954 + dx, 416.715 + dy, 317.253 + dx, 417.298 + dy));
        items.addItem(new LineTo(317.217 + dx, 419.385 + dy));
        items.addItem(new CurveTo(324.857 + dx, 418.832 + dy, 328.525 + dx, 412.739 + dy, 328.648 + dx, 405.578 + dy));
        items.addItem(new CurveTo(328.77 + dx, 398.417 + dy, 325.313 + dx, 392.203 + dy, 317.696 + dx, 391.389 + dy));
        items.addItem(new LineTo(317.66 + dx, 393.476 + dy));
        // Fills the fifth path, the symmetric pair of subpaths.
        items.addItem(new FillPath());
        items.addItem(new MoveTo(344.243 + dx, 392.383 + dy));
        items.addItem(new LineTo(339.062 + dx, 392.294 + dy));
        items.addItem(new LineTo(331.757 + dx, 415.314 + dy));
        items.addItem(new CurveTo(331.451 + dx, 416.353 + dy, 331.557 + dx, 416.463 + dy, 330.578 + dx, 416.878 + dy));
        items.addItem(new CurveTo(330.143 + dx, 417.087 + dy, 329.849 + dx, 417.406 + dy, 329.841 + dx, 417.909 + dy));
        items.addItem(new CurveTo(329.82 + dx, 419.097 + dy, 331.332 + dx, 419.087 + dy, 332.16 + dx, 419.101 + dy));
        items.addItem(new LineTo(340.041 + dx, 419.236 + dy));
        items.addItem(new CurveTo(340.868 + dx, 419.25 + dy, 342.592 + dx, 419.495 + dy, 342.614 + dx, 418.2 + dy));
        items.addItem(new CurveTo(342.638 + dx, 416.796 + dy, 341.044 + dx, 417.381 + dy, 341.07 + dx, 415.906 + dy));
        items.addItem(new CurveTo(341.077 + dx, 415.474 + dy, 341.152 + dx, 415.295 + dy, 341.267 + dx, 414.865 + dy));
        items.addItem(new LineTo(345.996 + dx, 399.324 + dy));
        items.addItem(new LineTo(344.243 + dx, 392.383 + dy));
        items.addItem(new MoveTo(345.599 + dx, 405.76 + dy));
        items.addItem(new LineTo(347.586 + dx, 413.749 + dy));
        items.addItem(new CurveTo(347.756 + dx, 414.328 + dy, 347.824 + dx, 414.545 + dy, 347.814 + dx, 415.157 + dy));
        items.addItem(new CurveTo(347.796 + dx, 416.165 + dy, 347.354 + dx, 416.769 + dy, 346.413 + dx, 417.077 + dy));
        items.addItem(new CurveTo(345.798 + dx, 417.282 + dy, 345.29 + dx, 417.49 + dy, 345.278 + dx, 418.209 + dy));
        items.addItem(new CurveTo(345.259 + dx, 419.325 + dy, 346.554 + dx, 419.347 + dy, 347.31 + dx, 419.36 + dy));
        items.addItem(new LineTo(351.268 + dx, 419.428 + dy));
        items.addItem(new CurveTo(352.06 + dx, 419.441 + dy, 353.389 + dx, 419.608 + dy, 353.409 + dx, 418.456 + dy));
        items.addItem(new CurveTo(353.422 + dx, 417.665 + dy, 352.92 + dx, 417.548 + dy, 352.313 + dx, 417.25 + dy));
        items.addItem(new CurveTo(351.385 + dx, 416.802 + dy, 351.064 + dx, 416.616 + dy, 350.503 + dx, 415.743 + dy));
        items.addItem(new CurveTo(350.048 + dx, 414.979 + dy, 349.775 + dx, 414.147 + dy, 349.573 + dx, 413.315 + dy));
        items.addItem(new LineTo(346.741 + dx, 402.072 + dy));
        items.addItem(new LineTo(346.669 + dx, 402.071 + dy));
        items.addItem(new LineTo(345.599 + dx, 405.76 + dy));
        // Fills the sixth path, two subpaths.
        items.addItem(new FillPath());
        items.addItem(new MoveTo(356.234 + dx, 419.513 + dy));
        items.addItem(new LineTo(365.734 + dx, 419.675 + dy));
        items.addItem(new LineTo(366.194 + dx, 392.758 + dy));
        items.addItem(new LineTo(356.694 + dx, 392.596 + dy));
        items.addItem(new CurveTo(356.55 + dx, 392.594 + dy, 355.361 + dx, 392.645 + dy, 355.343 + dx, 393.689 + dy));
        items.addItem(new CurveTo(355.335 + dx, 394.193 + dy, 355.653 + dx, 394.522 + dy, 356.118 + dx, 394.674 + dy));
        items.addItem(new CurveTo(357.371 + dx, 395.091 + dy, 357.331 + dx, 395.307 + dy, 357.309 + dx, 396.638 + dy));
        items.addItem(new LineTo(356.986 + dx, 415.494 + dy));
        items.addItem(new CurveTo(356.964 + dx, 416.826 + dy, 356.996 + dx, 417.042 + dy, 355.73 + dx, 417.416 + dy));
        items.addItem(new CurveTo(355.259 + dx, 417.552 + dy, 354.93 + dx, 417.871 + dy, 354.922 + dx, 418.375 + dy));
        items.addItem(new CurveTo(354.904 + dx, 419.418 + dy, 356.09 + dx, 419.51 + dy, 356.234 + dx, 419.513 + dy));
        // A narrow subpath about 8 units wide: two straight edges, then curves back to the start
        // through the low point near y 411.65.
        items.addItem(new MoveTo(367.353 + dx, 419.703 + dy));
        items.addItem(new LineTo(375.378 + dx, 419.84 + dy));
        items.addItem(new LineTo(375.503 + dx, 412.535 + dy));
        items.addItem(new CurveTo(375.506 + dx, 412.355 + dy, 375.482 + dx, 411.671 + dy, 374.402 + dx, 411.652 + dy));
        items.addItem(new CurveTo(373.79 + dx, 411.642 + dy, 373.604 + dx, 411.999 + dy, 373.415 + dx, 412.535 + dy));
        items.addItem(new CurveTo(372.43 + dx, 415.434 + dy, 370.564 + dx, 417.166 + dy, 367.389 + dx, 417.616 + dy));
        items.addItem(new LineTo(367.353 + dx, 419.703 + dy));
        // Mirrors the shape above it in layout, with straight edges at the bottom near y 392.8 and
        // curves rising toward y 401.
        items.addItem(new MoveTo(367.778 + dx, 394.873 + dy));
        items.addItem(new CurveTo(370.686 + dx, 395.283 + dy, 372.884 + dx, 397.3 + dy, 373.806 + dx, 400.196 + dy));
        items.addItem(new CurveTo(374.048 + dx, 400.74 + dy, 374.255 + dx, 401.319 + dy, 374.902 + dx, 401.33 + dy));
        items.addItem(new CurveTo(376.054 + dx, 401.35 + dy, 375.964 + dx, 400.268 + dy, 375.967 + dx, 400.125 + dy));
        items.addItem(new LineTo(376.09 + dx, 392.927 + dy));
        items.addItem(new LineTo(367.813 + dx, 392.786 + dy));
        items.addItem(new LineTo(367.778 + dx, 394.873 + dy));
        // The last subpath of this group sits between the two before it, in y about 401.1 to
        // 412.1, and ends with a 2.2-unit LineTo back to its start.
        items.addItem(new MoveTo(367.559 + dx, 407.684 + dy));
        items.addItem(new CurveTo(369.063 + dx, 408.105 + dy, 369.723 + dx, 409.521 + dy, 370.023 + dx, 410.894 + dy));
        items.addItem(new CurveTo(370.193 + dx, 411.508 + dy, 370.399 + dx, 412.088 + dy, 371.155 + dx, 412.101 + dy));
        items.addItem(new CurveTo(372.27 + dx, 412.12 + dy, 372.112 + dx, 410.821 + dy, 372.117 + dx, 410.533 + dy));
        items.addItem(new LineTo(372.25 + dx, 402.761 + dy));
        items.addItem(new CurveTo(372.255 + dx, 402.473 + dy, 372.457 + dx, 401.18 + dy, 371.342 + dx, 401.161 + dy));
        items.addItem(new CurveTo(370.586 + dx, 401.148 + dy, 370.36 + dx, 401.72 + dy, 370.17 + dx, 402.329 + dy));
        items.addItem(new CurveTo(369.823 + dx, 403.691 + dy, 369.115 + dx, 405.083 + dy, 367.597 + dx, 405.453 + dy));
        items.addItem(new LineTo(367.559 + dx, 407.684 + dy));
        // Fills all four subpaths of the seventh path at once.
        items.addItem(new FillPath());
        // The eighth path starts with a wide curved side reaching the rightmost control point, x
        // 403.065, and the highest, y 420.278, in the whole outline.
        items.addItem(new MoveTo(390.635 + dx, 420.101 + dy));
        items.addItem(new CurveTo(396.751 + dx, 420.278 + dy, 401.934 + dx, 416.119 + dy, 402.525 + dx, 406.842 + dy));
        items.addItem(new CurveTo(403.065 + dx, 398.392 + dy, 397.069 + dx, 393.286 + dy, 391.095 + dx, 393.184 + dy));
        items.addItem(new LineTo(391.06 + dx, 395.271 + dy));
        items.addItem(new CurveTo(393.25 + dx, 395.597 + dy, 393.323 + dx, 397.65 + dy, 393.299 + dx, 399.017 + dy));
        items.addItem(new LineTo(393.037 + dx, 414.347 + dy));
        items.addItem(new CurveTo(393.014 + dx, 415.714 + dy, 392.871 + dx, 417.764 + dy, 390.671 + dx, 418.014 + dy));
        items.addItem(new LineTo(390.635 + dx, 420.101 + dy));
        items.addItem(new MoveTo(389.476 + dx, 393.157 + dy));
        items.addItem(new LineTo(380.336 + dx, 393.0 + dy));
        items.addItem(new CurveTo(379.544 + dx, 392.987 + dy, 378.643 + dx, 393.043 + dy, 378.625 + dx, 394.087 + dy));
        items.addItem(new CurveTo(378.617 + dx, 394.591 + dy, 378.935 + dx, 394.92 + dy, 379.401 + dx, 395.072 + dy));
        items.addItem(new CurveTo(380.653 + dx, 395.49 + dy, 380.614 + dx, 395.705 + dy, 380.591 + dx, 397.036 + dy));
        items.addItem(new LineTo(380.268 + dx, 415.892 + dy));
        items.addItem(new CurveTo(380.259 + dx, 416.432 + dy, 380.315 + dx, 417.405 + dy, 379.627 + dx, 417.609 + dy));
        items.addItem(new CurveTo(378.903 + dx, 417.849 + dy, 378.218 + dx, 417.945 + dy, 378.202 + dx, 418.845 + dy));
        items.addItem(new CurveTo(378.186 + dx, 419.78 + dy, 379.084 + dx, 419.904 + dy, 379.804 + dx, 419.916 + dy));
        items.addItem(new LineTo(389.016 + dx, 420.073 + dy));
        items.addItem(new LineTo(389.476 + dx, 393.157 + dy));
        // Final fill. After this call the list ends with a FillPath, so nothing from this outline
        // is left as an unpainted open path.
        items.addItem(new FillPath());
    }

    /**
     * Calls appendOutline with the same list and with zero for both offsets. Its argument order,
     * list then two offsets, is the same as addGlyphOutline's parameters.
     */
    private static void addGlyphAtOrigin(ItemList<PdfObject> items) {
        appendOutline(items, 0, 0);
    }
}
