/*
 * Adds a fixed filled drawing, built from path operators and shifted by a caller-supplied offset,
 * to a list of PDF objects. The single static method does all the work. It hands twenty-nine
 * subpaths to items.addItem in a fixed order, each starting with a MoveTo and going on with LineTo
 * and CurveTo segments. After every group of one to four subpaths it adds a FillPath, twelve in
 * all. No state is kept between calls and only the list passed in is changed, so each call adds
 * another full copy of the same operator sequence.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.api.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;

/**
 * The class has no fields and one private static method, so no instance state is involved. It is
 * final and package-private, and serves only to hold the outline data.
 */
final class GlyphOutline {

    // Appends a fixed outline, shifted by the given x and y offset, to a list of path operators.
    private static void addGlyphOutline2(ItemList<PdfObject> items, double x, double y) {
        // This MoveTo opens the first subpath of the first fill group. Every literal gets the
        // offset added as a plain double sum, with no scaling. With x = 10 and y = -5 this point
        // becomes (214.842, 407.348), and the results are rounded to the nearest double. A NaN or
        // infinite offset carries through into every coordinate. A null items throws
        // NullPointerException at this first call, before anything has been added.
        items.addItem(new MoveTo(204.842 + x, 412.348 + y));
        // Each CurveTo takes six coordinates, read as three x,y pairs in the PDF curveto operand
        // order. The last pair, here (208.781, 411.295), is where the segment ends and where the
        // next segment begins. The first two pairs only bend the curve.
        items.addItem(new CurveTo(205.878 + x, 412.338 + y, 208.053 + x, 411.283 + y, 208.781 + x, 411.295 + y));
        items.addItem(new CurveTo(209.201 + x, 411.302 + y, 209.366 + x, 411.473 + y, 209.527 + x, 411.84 + y));
        items.addItem(new CurveTo(209.689 + x, 412.207 + y, 209.881 + x, 412.434 + y, 210.273 + x, 412.441 + y));
        items.addItem(new CurveTo(211.169 + x, 412.456 + y, 211.184 + x, 411.588 + y, 211.186 + x, 411.448 + y));
        // This straight segment runs from the previous curve end (211.186, 411.448) to (211.297,
        // 404.953). That is a drop of about 6.5 in y with almost no change in x.
        items.addItem(new LineTo(211.297 + x, 404.953 + y));
        items.addItem(new CurveTo(211.3 + x, 404.813 + y, 211.315 + x, 403.945 + y, 210.419 + x, 403.93 + y));
        items.addItem(new CurveTo(209.831 + x, 403.92 + y, 209.487 + x, 404.39 + y, 209.366 + x, 404.92 + y));
        items.addItem(new CurveTo(208.851 + x, 407.18 + y, 207.485 + x, 410.069 + y, 204.87 + x, 410.724 + y));
        // The subpath returns to its starting point (204.842, 412.348). The outline is closed by
        // repeating the coordinates rather than by a separate close operator.
        items.addItem(new LineTo(204.842 + x, 412.348 + y));

        // The second subpath starts without any FillPath after the first one. The fill at the end
        // of this group therefore covers all three subpaths together. The last curve of this
        // subpath ends exactly on this starting point again.
        items.addItem(new MoveTo(210.619 + x, 397.157 + y));
        items.addItem(new CurveTo(211.15 + x, 397.166 + y, 211.466 + x, 396.723 + y, 211.475 + x, 396.219 + y));
        items.addItem(new CurveTo(211.458 + x, 393.922 + y, 208.128 + x, 390.505 + y, 205.214 + x, 390.567 + y));
        items.addItem(new LineTo(205.187 + x, 392.191 + y));
        items.addItem(new CurveTo(207.334 + x, 392.704 + y, 209.13 + x, 394.163 + y, 209.71 + x, 396.245 + y));
        items.addItem(new CurveTo(209.87 + x, 396.724 + y, 210.031 + x, 397.147 + y, 210.619 + x, 397.157 + y));

        // In the third subpath of the first group, one control point reaches x = 194.593, the
        // smallest x anywhere in the method. A curve stays inside the hull of its points, so
        // nothing added here lies left of 194.593 + x. To put the drawing's left bound at 0, pass
        // x = -194.593.
        items.addItem(new MoveTo(203.955 + x, 390.546 + y));
        items.addItem(new CurveTo(197.794 + x, 390.552 + y, 194.802 + x, 395.178 + y, 194.704 + x, 400.917 + y));
        items.addItem(new CurveTo(194.593 + x, 407.384 + y, 198.154 + x, 412.037 + y, 203.582 + x, 412.326 + y));
        items.addItem(new LineTo(203.61 + x, 410.703 + y));
        items.addItem(new CurveTo(202.271 + x, 410.4 + y, 201.843 + x, 409.244 + y, 201.863 + x, 408.068 + y));
        items.addItem(new LineTo(202.09 + x, 394.798 + y));
        items.addItem(new CurveTo(202.11 + x, 393.623 + y, 202.577 + x, 392.482 + y, 203.927 + x, 392.169 + y));
        items.addItem(new LineTo(203.955 + x, 390.546 + y));
        // Paints the three subpaths started since the method began. Every group's MoveTo, LineTo
        // and CurveTo items must come before its FillPath. Moving this item would change which
        // subpaths this fill covers.
        items.addItem(new FillPath());

        // Second group, with two subpaths. This one keeps x between 213.063 and 221.956. Its
        // straight edge runs from y 408.97 down to 394.469, a length of 14.501.
        items.addItem(new MoveTo(221.611 + x, 411.011 + y));
        items.addItem(new CurveTo(220.303 + x, 410.512 + y, 220.206 + x, 409.67 + y, 220.218 + x, 408.97 + y));
        items.addItem(new LineTo(220.466 + x, 394.469 + y));
        items.addItem(new CurveTo(220.478 + x, 393.769 + y, 220.604 + x, 392.931 + y, 221.928 + x, 392.478 + y));
        items.addItem(new LineTo(221.956 + x, 390.854 + y));
        items.addItem(new CurveTo(216.012 + x, 391.284 + y, 213.158 + x, 396.024 + y, 213.063 + x, 401.595 + y));
        items.addItem(new CurveTo(212.968 + x, 407.166 + y, 215.657 + x, 412.001 + y, 221.583 + x, 412.634 + y));
        items.addItem(new LineTo(221.611 + x, 411.011 + y));

        // This is the right-hand counterpart of the previous subpath. Its straight edge sits near
        // x 224.3 to 224.6, and its outer curve reaches 231.831. Together the two subpaths span x
        // 213.063 to 231.831 before the offset.
        items.addItem(new MoveTo(223.188 + x, 392.499 + y));
        items.addItem(new CurveTo(224.495 + x, 392.997 + y, 224.593 + x, 393.839 + y, 224.581 + x, 394.539 + y));
        items.addItem(new LineTo(224.333 + x, 409.041 + y));
        items.addItem(new CurveTo(224.321 + x, 409.741 + y, 224.195 + x, 410.579 + y, 222.871 + x, 411.032 + y));
        items.addItem(new LineTo(222.843 + x, 412.656 + y));
        items.addItem(new CurveTo(228.787 + x, 412.225 + y, 231.641 + x, 407.486 + y, 231.736 + x, 401.914 + y));
        items.addItem(new CurveTo(231.831 + x, 396.343 + y, 229.141 + x, 391.509 + y, 223.215 + x, 390.875 + y));
        items.addItem(new LineTo(223.188 + x, 392.499 + y));
        // FillPath takes no operands, so the offset never reaches it. Only the coordinates of the
        // path segments are shifted.
        items.addItem(new FillPath());

        // The third group opens with a very short LineTo of 0.056 in x and 0.001 in y, from
        // 235.482 to 235.538. This keeps a nearly square corner at this end of the subpath.
        items.addItem(new MoveTo(235.482 + x, 407.187 + y));
        items.addItem(new LineTo(235.538 + x, 407.188 + y));
        items.addItem(new LineTo(237.154 + x, 404.416 + y));
        items.addItem(new LineTo(237.298 + x, 395.961 + y));
        items.addItem(new CurveTo(237.806 + x, 392.469 + y, 239.579 + x, 393.592 + y, 239.6 + x, 392.388 + y));
        items.addItem(new CurveTo(239.615 + x, 391.52 + y, 238.466 + x, 391.556 + y, 238.158 + x, 391.551 + y));
        items.addItem(new LineTo(234.967 + x, 391.496 + y));
        items.addItem(new CurveTo(234.659 + x, 391.491 + y, 233.512 + x, 391.416 + y, 233.497 + x, 392.283 + y));
        items.addItem(new CurveTo(233.476 + x, 393.487 + y, 235.287 + x, 392.426 + y, 235.675 + x, 395.933 + y));
        items.addItem(new LineTo(235.482 + x, 407.187 + y));

        // This subpath begins at (248.441, 407.605) and its final LineTo comes back to that point.
        // Like every other subpath, its y values stay in the band of roughly 390.5 to 415.3.
        items.addItem(new MoveTo(248.441 + x, 407.605 + y));
        items.addItem(new CurveTo(248.372 + x, 411.608 + y, 246.095 + x, 410.505 + y, 246.073 + x, 411.793 + y));
        items.addItem(new CurveTo(246.06 + x, 412.577 + y, 246.982 + x, 412.649 + y, 247.262 + x, 412.653 + y));
        items.addItem(new LineTo(251.07 + x, 412.719 + y));
        items.addItem(new CurveTo(251.35 + x, 412.723 + y, 252.275 + x, 412.683 + y, 252.288 + x, 411.899 + y));
        items.addItem(new CurveTo(252.31 + x, 410.612 + y, 249.996 + x, 411.636 + y, 250.065 + x, 407.633 + y));
        items.addItem(new LineTo(250.181 + x, 400.83 + y));
        items.addItem(new LineTo(250.125 + x, 400.829 + y));
        items.addItem(new LineTo(248.509 + x, 403.63 + y));
        items.addItem(new LineTo(248.441 + x, 407.605 + y));

        // The long straight segment here runs from (246.165, 391.688) to (235.616, 409.178). It
        // covers 10.549 in x and 17.49 in y, a slope of about 1.658.
        items.addItem(new MoveTo(250.22 + x, 398.534 + y));
        items.addItem(new LineTo(250.336 + x, 391.759 + y));
        items.addItem(new LineTo(246.165 + x, 391.688 + y));
        items.addItem(new LineTo(235.616 + x, 409.178 + y));
        items.addItem(new CurveTo(235.155 + x, 409.954 + y, 235.008 + x, 410.372 + y, 234.079 + x, 410.664 + y));
        items.addItem(new CurveTo(233.6 + x, 410.824 + y, 233.234 + x, 410.929 + y, 233.223 + x, 411.545 + y));
        items.addItem(new CurveTo(233.209 + x, 412.385 + y, 234.049 + x, 412.4 + y, 234.636 + x, 412.438 + y));
        items.addItem(new LineTo(241.831 + x, 412.561 + y));
        items.addItem(new LineTo(250.22 + x, 398.534 + y));
        // Fills group three, covering the three subpaths started since the previous FillPath.
        items.addItem(new FillPath());

        // Group four's first subpath wraps short corner curves around two long straight edges. One
        // of them runs from (262.94, 412.922) to (263.244, 395.117), a drop of 17.805 in y.
        items.addItem(new MoveTo(256.134 + x, 409.669 + y));
        items.addItem(new CurveTo(256.117 + x, 410.705 + y, 256.142 + x, 410.873 + y, 255.157 + x, 411.164 + y));
        items.addItem(new CurveTo(254.791 + x, 411.27 + y, 254.535 + x, 411.518 + y, 254.528 + x, 411.91 + y));
        items.addItem(new CurveTo(254.514 + x, 412.722 + y, 255.437 + x, 412.793 + y, 255.549 + x, 412.795 + y));
        items.addItem(new LineTo(262.94 + x, 412.922 + y));
        items.addItem(new LineTo(263.244 + x, 395.117 + y));
        items.addItem(new CurveTo(263.262 + x, 394.081 + y, 263.237 + x, 393.912 + y, 264.222 + x, 393.621 + y));
        items.addItem(new CurveTo(264.588 + x, 393.515 + y, 264.844 + x, 393.268 + y, 264.851 + x, 392.876 + y));
        items.addItem(new CurveTo(264.865 + x, 392.064 + y, 263.942 + x, 391.992 + y, 263.83 + x, 391.99 + y));
        items.addItem(new LineTo(255.907 + x, 391.855 + y));
        items.addItem(new CurveTo(255.795 + x, 391.853 + y, 254.87 + x, 391.893 + y, 254.856 + x, 392.705 + y));
        items.addItem(new CurveTo(254.85 + x, 393.097 + y, 255.097 + x, 393.353 + y, 255.459 + x, 393.471 + y));
        items.addItem(new CurveTo(256.434 + x, 393.796 + y, 256.403 + x, 393.963 + y, 256.385 + x, 394.999 + y));
        items.addItem(new LineTo(256.134 + x, 409.669 + y));

        // The second subpath of group four stays within x 264.2 to 270.54. Its first two LineTo
        // segments form a corner at (270.443, 413.05).
        items.addItem(new MoveTo(264.2 + x, 412.943 + y));
        items.addItem(new LineTo(270.443 + x, 413.05 + y));
        items.addItem(new LineTo(270.54 + x, 407.367 + y));
        items.addItem(new CurveTo(270.542 + x, 407.227 + y, 270.523 + x, 406.695 + y, 269.683 + x, 406.68 + y));
        items.addItem(new CurveTo(269.207 + x, 406.672 + y, 269.063 + x, 406.95 + y, 268.916 + x, 407.367 + y));
        items.addItem(new CurveTo(268.149 + x, 409.622 + y, 266.698 + x, 410.97 + y, 264.227 + x, 411.32 + y));
        items.addItem(new LineTo(264.2 + x, 412.943 + y));

        // The third subpath sits lower, with its points between y 398.508 and 407.044. Its last
        // LineTo closes a straight gap of 1.736 in y, from (264.389, 401.857) back to the start
        // (264.359, 403.593).
        items.addItem(new MoveTo(264.359 + x, 403.593 + y));
        items.addItem(new CurveTo(265.53 + x, 403.921 + y, 266.043 + x, 405.022 + y, 266.277 + x, 406.09 + y));
        items.addItem(new CurveTo(266.409 + x, 406.568 + y, 266.569 + x, 407.019 + y, 267.157 + x, 407.029 + y));
        items.addItem(new CurveTo(268.025 + x, 407.044 + y, 267.902 + x, 406.034 + y, 267.906 + x, 405.81 + y));
        items.addItem(new LineTo(268.009 + x, 399.763 + y));
        items.addItem(new CurveTo(268.013 + x, 399.539 + y, 268.171 + x, 398.533 + y, 267.303 + x, 398.518 + y));
        items.addItem(new CurveTo(266.715 + x, 398.508 + y, 266.539 + x, 398.953 + y, 266.391 + x, 399.427 + y));
        items.addItem(new CurveTo(266.121 + x, 400.486 + y, 265.57 + x, 401.569 + y, 264.389 + x, 401.857 + y));
        items.addItem(new LineTo(264.359 + x, 403.593 + y));
        // Fills group four's three subpaths together.
        items.addItem(new FillPath());

        // Group five is a single subpath filled on its own. It has two near-vertical straight
        // edges, each about 14.67 long. For example, 409.973 - 395.303 = 14.67.
        items.addItem(new MoveTo(281.021 + x, 395.421 + y));
        items.addItem(new CurveTo(281.039 + x, 394.385 + y, 281.014 + x, 394.216 + y, 281.999 + x, 393.925 + y));
        items.addItem(new CurveTo(282.365 + x, 393.819 + y, 282.621 + x, 393.572 + y, 282.628 + x, 393.18 + y));
        items.addItem(new CurveTo(282.642 + x, 392.368 + y, 281.719 + x, 392.296 + y, 281.607 + x, 392.294 + y));
        items.addItem(new LineTo(273.684 + x, 392.159 + y));
        items.addItem(new CurveTo(273.572 + x, 392.157 + y, 272.647 + x, 392.197 + y, 272.633 + x, 393.009 + y));
        items.addItem(new CurveTo(272.627 + x, 393.401 + y, 272.874 + x, 393.657 + y, 273.237 + x, 393.775 + y));
        items.addItem(new CurveTo(274.211 + x, 394.1 + y, 274.18 + x, 394.268 + y, 274.163 + x, 395.303 + y));
        items.addItem(new LineTo(273.912 + x, 409.973 + y));
        items.addItem(new CurveTo(273.894 + x, 411.009 + y, 273.919 + x, 411.177 + y, 272.934 + x, 411.469 + y));
        items.addItem(new CurveTo(272.568 + x, 411.574 + y, 272.312 + x, 411.822 + y, 272.305 + x, 412.214 + y));
        items.addItem(new CurveTo(272.291 + x, 413.026 + y, 273.214 + x, 413.098 + y, 273.326 + x, 413.099 + y));
        items.addItem(new LineTo(281.249 + x, 413.235 + y));
        items.addItem(new CurveTo(281.361 + x, 413.237 + y, 282.286 + x, 413.197 + y, 282.299 + x, 412.385 + y));
        items.addItem(new CurveTo(282.306 + x, 411.993 + y, 282.059 + x, 411.737 + y, 281.697 + x, 411.618 + y));
        items.addItem(new CurveTo(280.722 + x, 411.294 + y, 280.753 + x, 411.126 + y, 280.771 + x, 410.09 + y));
        items.addItem(new LineTo(281.021 + x, 395.421 + y));
        // A FillPath after only one subpath is valid here. The groups in this method range from
        // one to four subpaths.
        items.addItem(new FillPath());

        // Group six starts with a pair of curves that reach out to x 303.629. It then comes back
        // along a straight edge at x about 295.8 to 296.0.
        items.addItem(new MoveTo(293.959 + x, 413.452 + y));
        items.addItem(new CurveTo(298.717 + x, 413.59 + y, 302.749 + x, 410.354 + y, 303.208 + x, 403.137 + y));
        items.addItem(new CurveTo(303.629 + x, 396.564 + y, 298.964 + x, 392.591 + y, 294.317 + x, 392.512 + y));
        items.addItem(new LineTo(294.289 + x, 394.135 + y));
        items.addItem(new CurveTo(295.993 + x, 394.389 + y, 296.05 + x, 395.986 + y, 296.031 + x, 397.05 + y));
        items.addItem(new LineTo(295.828 + x, 408.976 + y));
        items.addItem(new CurveTo(295.809 + x, 410.04 + y, 295.698 + x, 411.634 + y, 293.986 + x, 411.829 + y));
        items.addItem(new LineTo(293.959 + x, 413.452 + y));

        // The final LineTo of this subpath goes from (292.699, 413.431) straight to (293.057,
        // 392.49), a drop of 20.941 in y. It lies just left of the previous subpath, which starts
        // at x 293.959.
        items.addItem(new MoveTo(293.057 + x, 392.49 + y));
        items.addItem(new LineTo(285.946 + x, 392.369 + y));
        items.addItem(new CurveTo(285.33 + x, 392.358 + y, 284.629 + x, 392.402 + y, 284.616 + x, 393.214 + y));
        items.addItem(new CurveTo(284.609 + x, 393.606 + y, 284.856 + x, 393.862 + y, 285.218 + x, 393.98 + y));
        items.addItem(new CurveTo(286.193 + x, 394.305 + y, 286.162 + x, 394.473 + y, 286.144 + x, 395.508 + y));
        items.addItem(new LineTo(285.894 + x, 410.178 + y));
        items.addItem(new CurveTo(285.886 + x, 410.598 + y, 285.93 + x, 411.355 + y, 285.395 + x, 411.514 + y));
        items.addItem(new CurveTo(284.831 + x, 411.7 + y, 284.298 + x, 411.775 + y, 284.286 + x, 412.475 + y));
        items.addItem(new CurveTo(284.274 + x, 413.203 + y, 284.972 + x, 413.299 + y, 285.532 + x, 413.308 + y));
        items.addItem(new LineTo(292.699 + x, 413.431 + y));
        items.addItem(new LineTo(293.057 + x, 392.49 + y));
        // Fills group six's two subpaths.
        items.addItem(new FillPath());

        // Group seven holds four subpaths, the largest group. It begins with three straight
        // segments that form a band 7.39 wide (313.359 - 305.969) and about 20.9 tall.
        items.addItem(new MoveTo(305.969 + x, 413.658 + y));
        items.addItem(new LineTo(313.359 + x, 413.784 + y));
        items.addItem(new LineTo(313.717 + x, 392.844 + y));
        items.addItem(new LineTo(306.327 + x, 392.717 + y));
        items.addItem(new CurveTo(306.215 + x, 392.715 + y, 305.29 + x, 392.755 + y, 305.276 + x, 393.567 + y));
        items.addItem(new CurveTo(305.269 + x, 393.959 + y, 305.517 + x, 394.216 + y, 305.879 + x, 394.334 + y));
        items.addItem(new CurveTo(306.854 + x, 394.659 + y, 306.823 + x, 394.826 + y, 306.805 + x, 395.862 + y));
        items.addItem(new LineTo(306.554 + x, 410.531 + y));
        items.addItem(new CurveTo(306.536 + x, 411.567 + y, 306.561 + x, 411.736 + y, 305.576 + x, 412.027 + y));
        items.addItem(new CurveTo(305.211 + x, 412.133 + y, 304.954 + x, 412.38 + y, 304.948 + x, 412.772 + y));
        items.addItem(new CurveTo(304.934 + x, 413.584 + y, 305.857 + x, 413.656 + y, 305.969 + x, 413.658 + y));

        // This subpath repeats the segment pattern of group four's second subpath, moved by about
        // 50.419 in x and 0.863 in y. For example, (264.2, 412.943) there becomes (314.619,
        // 413.806) here.
        items.addItem(new MoveTo(314.619 + x, 413.806 + y));
        items.addItem(new LineTo(320.862 + x, 413.913 + y));
        items.addItem(new LineTo(320.959 + x, 408.229 + y));
        items.addItem(new CurveTo(320.962 + x, 408.09 + y, 320.943 + x, 407.557 + y, 320.103 + x, 407.543 + y));
        items.addItem(new CurveTo(319.627 + x, 407.535 + y, 319.482 + x, 407.812 + y, 319.335 + x, 408.23 + y));
        items.addItem(new CurveTo(318.569 + x, 410.485 + y, 317.117 + x, 411.832 + y, 314.647 + x, 412.182 + y));
        items.addItem(new LineTo(314.619 + x, 413.806 + y));

        // This subpath ends with two straight segments. They go to (321.416, 392.975) and
        // (314.977, 392.865), then back to the start.
        items.addItem(new MoveTo(314.95 + x, 394.489 + y));
        items.addItem(new CurveTo(317.212 + x, 394.808 + y, 318.922 + x, 396.377 + y, 319.639 + x, 398.63 + y));
        items.addItem(new CurveTo(319.828 + x, 399.053 + y, 319.988 + x, 399.504 + y, 320.492 + x, 399.512 + y));
        items.addItem(new CurveTo(321.388 + x, 399.528 + y, 321.319 + x, 398.686 + y, 321.321 + x, 398.574 + y));
        items.addItem(new LineTo(321.416 + x, 392.975 + y));
        items.addItem(new LineTo(314.977 + x, 392.865 + y));
        items.addItem(new LineTo(314.95 + x, 394.489 + y));

        // This repeats group four's third subpath with the same shift of about 50.42 and 0.862.
        // For example, (264.359, 403.593) becomes (314.779, 404.455).
        items.addItem(new MoveTo(314.779 + x, 404.455 + y));
        items.addItem(new CurveTo(315.95 + x, 404.783 + y, 316.463 + x, 405.884 + y, 316.697 + x, 406.952 + y));
        items.addItem(new CurveTo(316.828 + x, 407.431 + y, 316.989 + x, 407.882 + y, 317.577 + x, 407.892 + y));
        items.addItem(new CurveTo(318.445 + x, 407.906 + y, 318.322 + x, 406.896 + y, 318.326 + x, 406.672 + y));
        items.addItem(new LineTo(318.429 + x, 400.625 + y));
        items.addItem(new CurveTo(318.433 + x, 400.401 + y, 318.59 + x, 399.396 + y, 317.722 + x, 399.381 + y));
        items.addItem(new CurveTo(317.134 + x, 399.371 + y, 316.959 + x, 399.816 + y, 316.811 + x, 400.289 + y));
        items.addItem(new CurveTo(316.54 + x, 401.349 + y, 315.99 + x, 402.432 + y, 314.809 + x, 402.72 + y));
        items.addItem(new LineTo(314.779 + x, 404.455 + y));

        // Fills all four subpaths of group seven at once. Only the FillPath's place in the list
        // sets the grouping; the blank line before it has no effect.
        items.addItem(new FillPath());

        // Group eight follows group three's segment pattern, moved by about 90.145 in x and 1.54
        // in y. For example, (235.482, 407.187) there becomes (325.627, 408.73) here.
        items.addItem(new MoveTo(325.627 + x, 408.73 + y));
        items.addItem(new LineTo(325.683 + x, 408.73 + y));
        items.addItem(new LineTo(327.299 + x, 405.958 + y));
        items.addItem(new LineTo(327.443 + x, 397.503 + y));
        items.addItem(new CurveTo(327.951 + x, 394.011 + y, 329.724 + x, 395.134 + y, 329.745 + x, 393.93 + y));
        items.addItem(new CurveTo(329.76 + x, 393.062 + y, 328.611 + x, 393.098 + y, 328.303 + x, 393.093 + y));
        items.addItem(new LineTo(325.111 + x, 393.039 + y));
        items.addItem(new CurveTo(324.804 + x, 393.033 + y, 323.657 + x, 392.958 + y, 323.642 + x, 393.826 + y));
        items.addItem(new CurveTo(323.621 + x, 395.029 + y, 325.432 + x, 393.968 + y, 325.82 + x, 397.475 + y));
        items.addItem(new LineTo(325.627 + x, 408.73 + y));

        // This matches group three's second subpath with the same shift. For example, (248.441,
        // 407.605) becomes (338.586, 409.147).
        items.addItem(new MoveTo(338.586 + x, 409.147 + y));
        items.addItem(new CurveTo(338.517 + x, 413.151 + y, 336.24 + x, 412.047 + y, 336.218 + x, 413.335 + y));
        items.addItem(new CurveTo(336.205 + x, 414.119 + y, 337.128 + x, 414.191 + y, 337.407 + x, 414.196 + y));
        items.addItem(new LineTo(341.215 + x, 414.261 + y));
        items.addItem(new CurveTo(341.495 + x, 414.266 + y, 342.42 + x, 414.225 + y, 342.433 + x, 413.441 + y));
        items.addItem(new CurveTo(342.455 + x, 412.154 + y, 340.141 + x, 413.178 + y, 340.21 + x, 409.175 + y));
        items.addItem(new LineTo(340.326 + x, 402.372 + y));
        items.addItem(new LineTo(340.27 + x, 402.371 + y));
        items.addItem(new LineTo(338.654 + x, 405.172 + y));
        items.addItem(new LineTo(338.586 + x, 409.147 + y));

        // This matches group three's third subpath, keeping its 10.549 by 17.49 straight diagonal
        // from (336.31, 393.23) to (325.761, 410.72).
        items.addItem(new MoveTo(340.365 + x, 400.076 + y));
        items.addItem(new LineTo(340.481 + x, 393.301 + y));
        items.addItem(new LineTo(336.31 + x, 393.23 + y));
        items.addItem(new LineTo(325.761 + x, 410.72 + y));
        items.addItem(new CurveTo(325.3 + x, 411.496 + y, 325.153 + x, 411.914 + y, 324.224 + x, 412.206 + y));
        items.addItem(new CurveTo(323.745 + x, 412.366 + y, 323.379 + x, 412.472 + y, 323.368 + x, 413.087 + y));
        items.addItem(new CurveTo(323.354 + x, 413.927 + y, 324.194 + x, 413.942 + y, 324.781 + x, 413.98 + y));
        items.addItem(new LineTo(331.976 + x, 414.103 + y));
        items.addItem(new LineTo(340.365 + x, 400.076 + y));
        // Fills group eight's three subpaths.
        items.addItem(new FillPath());

        // Group nine begins with a subpath whose long straight edge runs from (356.164, 414.517)
        // down to (356.469, 396.711), a drop of 17.806 in y.
        items.addItem(new MoveTo(349.305 + x, 414.399 + y));
        items.addItem(new LineTo(356.164 + x, 414.517 + y));
        items.addItem(new LineTo(356.469 + x, 396.711 + y));
        items.addItem(new CurveTo(356.486 + x, 395.676 + y, 356.461 + x, 395.507 + y, 357.446 + x, 395.216 + y));
        items.addItem(new CurveTo(357.812 + x, 395.11 + y, 358.069 + x, 394.862 + y, 358.075 + x, 394.471 + y));
        items.addItem(new CurveTo(358.089 + x, 393.659 + y, 357.166 + x, 393.587 + y, 357.054 + x, 393.585 + y));
        items.addItem(new LineTo(349.132 + x, 393.449 + y));
        items.addItem(new CurveTo(349.02 + x, 393.448 + y, 348.095 + x, 393.488 + y, 348.081 + x, 394.3 + y));
        items.addItem(new CurveTo(348.074 + x, 394.692 + y, 348.322 + x, 394.948 + y, 348.684 + x, 395.066 + y));
        items.addItem(new CurveTo(349.659 + x, 395.391 + y, 349.628 + x, 395.558 + y, 349.61 + x, 396.594 + y));
        items.addItem(new LineTo(349.305 + x, 414.399 + y));

        // This short subpath lies to the right of the previous one, within x 357.424 to 361.569.
        // Its last LineTo returns to (361.567, 408.084).
        items.addItem(new MoveTo(361.567 + x, 408.084 + y));
        items.addItem(new CurveTo(361.569 + x, 407.972 + y, 361.497 + x, 407.271 + y, 360.657 + x, 407.257 + y));
        items.addItem(new CurveTo(359.873 + x, 407.243 + y, 359.721 + x, 407.969 + y, 359.626 + x, 408.583 + y));
        items.addItem(new CurveTo(359.349 + x, 410.063 + y, 358.925 + x, 411.903 + y, 357.452 + x, 412.914 + y));
        items.addItem(new LineTo(357.424 + x, 414.538 + y));
        items.addItem(new LineTo(361.456 + x, 414.607 + y));
        items.addItem(new LineTo(361.567 + x, 408.084 + y));

        // This subpath lies to the left, within x 344.014 to 348.073. It is added after the other
        // two but still belongs to the same fill.
        items.addItem(new MoveTo(344.014 + x, 414.309 + y));
        items.addItem(new LineTo(348.046 + x, 414.378 + y));
        items.addItem(new LineTo(348.073 + x, 412.754 + y));
        items.addItem(new CurveTo(346.635 + x, 411.693 + y, 346.275 + x, 409.839 + y, 346.048 + x, 408.351 + y));
        items.addItem(new CurveTo(345.975 + x, 407.733 + y, 345.847 + x, 407.003 + y, 345.063 + x, 406.99 + y));
        items.addItem(new CurveTo(344.224 + x, 406.975 + y, 344.128 + x, 407.674 + y, 344.126 + x, 407.786 + y));
        items.addItem(new LineTo(344.014 + x, 414.309 + y));

        // Fills group nine's three subpaths together.
        items.addItem(new FillPath());

        // Group ten is one subpath that repeats group five moved by 91.013 in x and 1.557 in y.
        // For example, (281.021, 395.421) becomes (372.034, 396.978).
        items.addItem(new MoveTo(372.034 + x, 396.978 + y));
        items.addItem(new CurveTo(372.052 + x, 395.942 + y, 372.027 + x, 395.773 + y, 373.012 + x, 395.482 + y));
        items.addItem(new CurveTo(373.378 + x, 395.376 + y, 373.634 + x, 395.129 + y, 373.641 + x, 394.737 + y));
        items.addItem(new CurveTo(373.654 + x, 393.925 + y, 372.731 + x, 393.853 + y, 372.62 + x, 393.851 + y));
        items.addItem(new LineTo(364.697 + x, 393.716 + y));
        items.addItem(new CurveTo(364.585 + x, 393.714 + y, 363.66 + x, 393.754 + y, 363.646 + x, 394.566 + y));
        items.addItem(new CurveTo(363.639 + x, 394.958 + y, 363.887 + x, 395.214 + y, 364.249 + x, 395.332 + y));
        items.addItem(new CurveTo(365.224 + x, 395.657 + y, 365.193 + x, 395.825 + y, 365.175 + x, 396.86 + y));
        items.addItem(new LineTo(364.924 + x, 411.53 + y));
        items.addItem(new CurveTo(364.906 + x, 412.566 + y, 364.932 + x, 412.734 + y, 363.947 + x, 413.026 + y));
        items.addItem(new CurveTo(363.581 + x, 413.131 + y, 363.324 + x, 413.379 + y, 363.318 + x, 413.771 + y));
        items.addItem(new CurveTo(363.304 + x, 414.583 + y, 364.227 + x, 414.655 + y, 364.339 + x, 414.656 + y));
        items.addItem(new LineTo(372.262 + x, 414.792 + y));
        items.addItem(new CurveTo(372.373 + x, 414.794 + y, 373.298 + x, 414.754 + y, 373.312 + x, 413.942 + y));
        items.addItem(new CurveTo(373.319 + x, 413.55 + y, 373.071 + x, 413.294 + y, 372.709 + x, 413.176 + y));
        items.addItem(new CurveTo(371.735 + x, 412.851 + y, 371.765 + x, 412.683 + y, 371.783 + x, 411.647 + y));
        items.addItem(new LineTo(372.034 + x, 396.978 + y));

        // Fills group ten's single subpath.
        items.addItem(new FillPath());

        // Group eleven's first subpath has a long slanted LineTo from (381.593, 407.867) to
        // (379.125, 398.247). That is 2.468 in x against 9.62 in y.
        items.addItem(new MoveTo(381.593 + x, 407.867 + y));
        items.addItem(new LineTo(379.125 + x, 398.247 + y));
        items.addItem(new CurveTo(378.706 + x, 396.532 + y, 379.106 + x, 396.063 + y, 380.065 + x, 395.659 + y));
        items.addItem(new CurveTo(380.517 + x, 395.471 + y, 380.911 + x, 395.309 + y, 380.921 + x, 394.75 + y));
        items.addItem(new CurveTo(380.935 + x, 393.966 + y, 380.038 + x, 393.978 + y, 379.478 + x, 393.969 + y));
        items.addItem(new LineTo(376.259 + x, 393.914 + y));
        items.addItem(new CurveTo(375.699 + x, 393.904 + y, 374.69 + x, 393.915 + y, 374.677 + x, 394.727 + y));
        items.addItem(new CurveTo(374.665 + x, 395.399 + y, 375.142 + x, 395.379 + y, 375.752 + x, 395.697 + y));
        items.addItem(new CurveTo(376.335 + x, 396.015 + y, 377.08 + x, 396.672 + y, 377.578 + x, 398.669 + y));
        items.addItem(new LineTo(380.727 + x, 411.016 + y));
        items.addItem(new LineTo(380.811 + x, 411.018 + y));
        items.addItem(new LineTo(381.593 + x, 407.867 + y));

        // This subpath opens with six straight segments in a row before any curve. They reach out
        // to (387.911, 415.06) and then slant down to (392.413, 397.438).
        items.addItem(new MoveTo(384.733 + x, 399.491 + y));
        items.addItem(new LineTo(380.645 + x, 399.421 + y));
        items.addItem(new LineTo(381.009 + x, 401.052 + y));
        items.addItem(new LineTo(384.425 + x, 401.11 + y));
        items.addItem(new LineTo(381.386 + x, 413.436 + y));
        items.addItem(new LineTo(381.724 + x, 414.954 + y));
        items.addItem(new LineTo(387.911 + x, 415.06 + y));
        items.addItem(new LineTo(392.413 + x, 397.438 + y));
        items.addItem(new CurveTo(392.594 + x, 396.657 + y, 392.631 + x, 396.126 + y, 393.421 + x, 395.803 + y));
        items.addItem(new CurveTo(393.816 + x, 395.642 + y, 394.127 + x, 395.451 + y, 394.135 + x, 394.947 + y));
        items.addItem(new CurveTo(394.148 + x, 394.192 + y, 393.14 + x, 394.202 + y, 392.608 + x, 394.193 + y));
        items.addItem(new LineTo(385.637 + x, 394.074 + y));
        items.addItem(new CurveTo(385.077 + x, 394.064 + y, 384.265 + x, 394.107 + y, 384.252 + x, 394.834 + y));
        items.addItem(new CurveTo(384.244 + x, 395.282 + y, 384.41 + x, 395.425 + y, 384.771 + x, 395.627 + y));
        items.addItem(new CurveTo(385.491 + x, 396.06 + y, 385.6 + x, 396.258 + y, 385.329 + x, 397.345 + y));
        items.addItem(new LineTo(384.733 + x, 399.491 + y));

        // Fills group eleven's two subpaths.
        items.addItem(new FillPath());

        // Group twelve's first subpath contains y = 415.337, the largest y in the method. The
        // unshifted drawing therefore spans 24.832 in y (415.337 - 390.505).
        items.addItem(new MoveTo(403.918 + x, 394.387 + y));
        items.addItem(new LineTo(396.527 + x, 394.26 + y));
        items.addItem(new CurveTo(396.415 + x, 394.258 + y, 395.491 + x, 394.299 + y, 395.477 + x, 395.11 + y));
        items.addItem(new CurveTo(395.47 + x, 395.503 + y, 395.718 + x, 395.759 + y, 396.08 + x, 395.877 + y));
        items.addItem(new CurveTo(397.054 + x, 396.202 + y, 397.023 + x, 396.369 + y, 397.006 + x, 397.405 + y));
        items.addItem(new LineTo(396.755 + x, 412.075 + y));
        items.addItem(new CurveTo(396.737 + x, 413.11 + y, 396.762 + x, 413.279 + y, 395.777 + x, 413.57 + y));
        items.addItem(new CurveTo(395.411 + x, 413.676 + y, 395.155 + x, 413.924 + y, 395.148 + x, 414.315 + y));
        items.addItem(new CurveTo(395.134 + x, 415.127 + y, 396.057 + x, 415.199 + y, 396.169 + x, 415.201 + y));
        items.addItem(new LineTo(404.092 + x, 415.337 + y));
        items.addItem(new CurveTo(404.204 + x, 415.338 + y, 405.129 + x, 415.298 + y, 405.143 + x, 414.486 + y));
        items.addItem(new CurveTo(405.15 + x, 414.094 + y, 404.902 + x, 413.838 + y, 404.54 + x, 413.72 + y));
        items.addItem(new CurveTo(403.565 + x, 413.395 + y, 403.596 + x, 413.228 + y, 403.614 + x, 412.192 + y));
        items.addItem(new LineTo(403.918 + x, 394.387 + y));

        // This last subpath reaches x = 411.085, the largest x anywhere in the method. The
        // unshifted drawing spans 216.492 in x (411.085 - 194.593). After any offset, it covers x
        // + 194.593 to x + 411.085.
        items.addItem(new MoveTo(405.15 + x, 396.032 + y));
        items.addItem(new CurveTo(407.413 + x, 396.379 + y, 408.667 + x, 398.361 + y, 409.21 + x, 400.974 + y));
        items.addItem(new CurveTo(409.34 + x, 401.592 + y, 409.673 + x, 401.766 + y, 410.261 + x, 401.776 + y));
        items.addItem(new CurveTo(410.905 + x, 401.787 + y, 410.97 + x, 401.256 + y, 410.979 + x, 400.724 + y));
        items.addItem(new LineTo(411.085 + x, 394.509 + y));
        items.addItem(new LineTo(405.178 + x, 394.408 + y));
        items.addItem(new LineTo(405.15 + x, 396.032 + y));

        // This is the last item added. Every subpath added before it is followed by a FillPath, so
        // the method leaves no unfilled subpath at the end of its sequence.
        items.addItem(new FillPath());
    }
}
