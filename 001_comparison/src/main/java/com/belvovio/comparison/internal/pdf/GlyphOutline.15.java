/*
 * Builds one fixed vector figure by adding path operators to a list the caller supplies, moved by
 * an x and y offset. It emits nine filled groups in a row. Each group holds one or more subpaths,
 * and each subpath opens with a MoveTo, continues with LineTo and CurveTo segments, and the group
 * closes with a FillPath. The list passed in is the only state involved, so the order of the calls
 * is what carries the shape. Before the offsets are added, every coordinate lies between x 193.594
 * and 412.693 and between y 388.219 and 417.399.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;

/**
 * The class has no fields, and it is final with a private constructor, so it is never subclassed
 * or instantiated. Its only member of substance is a static method that needs no instance.
 */
final class GlyphOutline
{
    /**
     * Appends operators to objects and returns nothing. Each coordinate is a literal plus offsetX
     * for x or plus offsetY for y, so the figure moves rigidly, with no scaling or rotation. For
     * example, offsetX = -200 and offsetY = -388 turn the first MoveTo into (0.019, 25.689), and
     * the whole figure then spans x -6.406 to 212.693. A null list throws NullPointerException at
     * the first addItem. NaN or infinite offsets flow unchecked into every coordinate, because
     * double addition does no checking.
     */
    private static void addGlyphOutline5(ItemList<PdfObject> objects, double offsetX, double offsetY)
    {
        // Starts the first group, which has three subpaths. This one starts at (200.019, 413.689),
        // runs right along a top edge near y 413.8, and drops straight to about y 392.2. It then
        // flares out through curves to a bottom edge near y 388.25 and climbs back to its start.
        objects.addItem(new MoveTo(200.019 + offsetX, 413.689 + offsetY));
        objects.addItem(new LineTo(208.348 + offsetX, 413.834 + offsetY));
        objects.addItem(new LineTo(208.725 + offsetX, 392.214 + offsetY));
        // Each CurveTo takes three x,y pairs in the usual cubic Bezier order: two control points,
        // then the end point. Here that end point is (209.913, 390.398), which is where the
        // following curve begins.
        objects.addItem(new CurveTo(208.747 + offsetX, 390.956 + offsetY, 208.717 + offsetX, 390.751 + offsetY, 209.913 + offsetX, 390.398 + offsetY));
        objects.addItem(new CurveTo(210.357 + offsetX, 390.270 + offsetY, 210.669 + offsetX, 389.969 + offsetY, 210.677 + offsetX, 389.493 + offsetY));
        objects.addItem(new CurveTo(210.694 + offsetX, 388.508 + offsetY, 209.574 + offsetX, 388.420 + offsetY, 209.438 + offsetX, 388.418 + offsetY));
        // This straight bottom edge runs from (209.438, 388.418) to (199.817, 388.250). The y
        // value drifts by 0.168 over about 9.6 units of x, so edges in this figure are not exactly
        // level.
        objects.addItem(new LineTo(199.817 + offsetX, 388.250 + offsetY));
        objects.addItem(new CurveTo(199.681 + offsetX, 388.247 + offsetY, 198.558 + offsetX, 388.296 + offsetY, 198.541 + offsetX, 389.282 + offsetY));
        objects.addItem(new CurveTo(198.533 + offsetX, 389.758 + offsetY, 198.833 + offsetX, 390.069 + offsetY, 199.273 + offsetX, 390.212 + offsetY));
        objects.addItem(new CurveTo(200.456 + offsetX, 390.607 + offsetY, 200.419 + offsetX, 390.811 + offsetY, 200.397 + offsetX, 392.068 + offsetY));
        // Closes the subpath by returning exactly to the MoveTo point. The two copies of (200.019,
        // 413.689) have to be edited together, or the outline will end somewhere other than where
        // it began.
        objects.addItem(new LineTo(200.019 + offsetX, 413.689 + offsetY));
        // Second subpath of the first group, a small piece to the right that starts at (214.911,
        // 406.026). It curves up-left to (209.912, 411.889), then uses two straight edges to cross
        // the top near y 413.9, and drops straight back to its start.
        objects.addItem(new MoveTo(214.911 + offsetX, 406.026 + offsetY));
        objects.addItem(new CurveTo(214.914 + offsetX, 405.890 + offsetY, 214.827 + offsetX, 405.038 + offsetY, 213.807 + offsetX, 405.020 + offsetY));
        objects.addItem(new CurveTo(212.855 + offsetX, 405.004 + offsetY, 212.669 + offsetX, 405.885 + offsetY, 212.554 + offsetX, 406.631 + offsetY));
        // This curve rises from (212.554, 406.631) to (209.912, 411.889). The next LineTo climbs
        // 1.972 to y 413.861, level with the first subpath's top edge.
        objects.addItem(new CurveTo(212.217 + offsetX, 408.427 + offsetY, 211.702 + offsetX, 410.662 + offsetY, 209.912 + offsetX, 411.889 + offsetY));
        objects.addItem(new LineTo(209.878 + offsetX, 413.861 + offsetY));
        objects.addItem(new LineTo(214.773 + offsetX, 413.947 + offsetY));
        objects.addItem(new LineTo(214.911 + offsetX, 406.026 + offsetY));
        // Third subpath of the first group, a left piece that starts at (193.594, 413.577). It
        // roughly mirrors the right piece left to right, reaching down to about y 404.69 before it
        // closes on its start.
        objects.addItem(new MoveTo(193.594 + offsetX, 413.577 + offsetY));
        objects.addItem(new LineTo(198.490 + offsetX, 413.662 + offsetY));
        objects.addItem(new LineTo(198.524 + offsetX, 411.691 + offsetY));
        // Counterpart of the right piece's rising curve: this one descends from (198.524, 411.691)
        // to (196.067, 406.343) on the mirrored side.
        objects.addItem(new CurveTo(196.778 + offsetX, 410.402 + offsetY, 196.341 + offsetX, 408.150 + offsetY, 196.067 + offsetX, 406.343 + offsetY));
        objects.addItem(new CurveTo(195.978 + offsetX, 405.593 + offsetY, 195.823 + offsetX, 404.707 + offsetY, 194.872 + offsetX, 404.690 + offsetY));
        objects.addItem(new CurveTo(193.852 + offsetX, 404.672 + offsetY, 193.735 + offsetX, 405.520 + offsetY, 193.733 + offsetX, 405.656 + offsetY));
        objects.addItem(new LineTo(193.594 + offsetX, 413.577 + offsetY));
        // Ends the first group with one FillPath for all three subpaths. The next MoveTo begins a
        // new group.
        objects.addItem(new FillPath());
        // Second group, two subpaths that are point-symmetric. Each point here, added to its
        // partner in the following subpath, sums to about (455.587, 802.912), to within 0.001. The
        // pair is therefore a half-turn about (227.7935, 401.456). This left half spans x 216.338
        // to 227.259.
        objects.addItem(new MoveTo(226.832 + offsetX, 412.695 + offsetY));
        objects.addItem(new CurveTo(225.245 + offsetX, 412.089 + offsetY, 225.126 + offsetX, 411.067 + offsetY, 225.141 + offsetX, 410.217 + offsetY));
        objects.addItem(new LineTo(225.448 + offsetX, 392.608 + offsetY));
        objects.addItem(new CurveTo(225.463 + offsetX, 391.758 + offsetY, 225.617 + offsetX, 390.740 + offsetY, 227.225 + offsetX, 390.190 + offsetY));
        objects.addItem(new LineTo(227.259 + offsetX, 388.219 + offsetY));
        // These two curves form the outer arc. It bulges left to x 216.456 at y 401.258, roughly
        // midway between the bottom point at y 388.219 and the top point at y 414.667.
        objects.addItem(new CurveTo(220.041 + offsetX, 388.739 + offsetY, 216.574 + offsetX, 394.493 + offsetY, 216.456 + offsetX, 401.258 + offsetY));
        objects.addItem(new CurveTo(216.338 + offsetX, 408.023 + offsetY, 219.602 + offsetX, 413.895 + offsetY, 226.798 + offsetX, 414.667 + offsetY));
        objects.addItem(new LineTo(226.832 + offsetX, 412.695 + offsetY));
        // Right half of the pair, spanning x 228.755 to 239.249. For example, the start (228.755,
        // 390.217) is the partner of the left half's start (226.832, 412.695). Changing one half
        // without its partner breaks the symmetry.
        objects.addItem(new MoveTo(228.755 + offsetX, 390.217 + offsetY));
        objects.addItem(new CurveTo(230.342 + offsetX, 390.823 + offsetY, 230.460 + offsetX, 391.845 + offsetY, 230.446 + offsetX, 392.695 + offsetY));
        objects.addItem(new LineTo(230.138 + offsetX, 410.304 + offsetY));
        objects.addItem(new CurveTo(230.124 + offsetX, 411.154 + offsetY, 229.970 + offsetX, 412.171 + offsetY, 228.362 + offsetX, 412.722 + offsetY));
        objects.addItem(new LineTo(228.328 + offsetX, 414.693 + offsetY));
        objects.addItem(new CurveTo(235.546 + offsetX, 414.173 + offsetY, 239.013 + offsetX, 408.419 + offsetY, 239.131 + offsetX, 401.654 + offsetY));
        objects.addItem(new CurveTo(239.249 + offsetX, 394.889 + offsetY, 235.985 + offsetX, 389.017 + offsetY, 228.789 + offsetX, 388.245 + offsetY));
        objects.addItem(new LineTo(228.755 + offsetX, 390.217 + offsetY));
        // Ends the second group.
        objects.addItem(new FillPath());
        // Third group, two subpaths. This one starts at (252.507, 414.605) and sweeps right
        // through four curves out to about x 262.926, reaching (252.781, 398.900). It then returns
        // along an inner edge near x 254.7 to its start.
        objects.addItem(new MoveTo(252.507 + offsetX, 414.605 + offsetY));
        objects.addItem(new CurveTo(255.736 + offsetX, 414.662 + offsetY, 257.646 + offsetX, 414.355 + offsetY, 259.260 + offsetX, 413.465 + offsetY));
        objects.addItem(new CurveTo(261.801 + offsetX, 412.013 + offsetY, 262.826 + offsetX, 409.787 + offsetY, 262.876 + offsetX, 406.931 + offsetY));
        objects.addItem(new CurveTo(262.926 + offsetX, 404.076 + offsetY, 261.979 + offsetX, 401.815 + offsetY, 259.490 + offsetX, 400.275 + offsetY));
        objects.addItem(new CurveTo(257.908 + offsetX, 399.329 + offsetY, 256.010 + offsetX, 398.956 + offsetY, 252.781 + offsetX, 398.900 + offsetY));
        // This LineTo steps 1.971 up the inner side, from y 398.900 to 400.871, before the inner
        // edge climbs to y 409.475.
        objects.addItem(new LineTo(252.746 + offsetX, 400.871 + offsetY));
        objects.addItem(new CurveTo(254.746 + offsetX, 401.280 + offsetY, 254.823 + offsetX, 402.676 + offsetY, 254.794 + offsetX, 404.342 + offsetY));
        objects.addItem(new LineTo(254.705 + offsetX, 409.475 + offsetY));
        objects.addItem(new CurveTo(254.678 + offsetX, 411.005 + offsetY, 254.348 + offsetX, 412.393 + offsetY, 252.541 + offsetX, 412.634 + offsetY));
        objects.addItem(new LineTo(252.507 + offsetX, 414.605 + offsetY));
        // Second subpath of the third group, starting at (242.715, 410.626). It has the same
        // outline as the first subpath of the seventh group, shifted by about (102.561, 1.791).
        // For example, (250.977, 414.579) here corresponds to (353.538, 416.369) there. A change
        // to one copy is not carried over to the other.
        objects.addItem(new MoveTo(242.715 + offsetX, 410.626 + offsetY));
        objects.addItem(new CurveTo(242.693 + offsetX, 411.884 + offsetY, 242.723 + offsetX, 412.088 + offsetY, 241.527 + offsetX, 412.441 + offsetY));
        objects.addItem(new CurveTo(241.083 + offsetX, 412.570 + offsetY, 240.771 + offsetX, 412.870 + offsetY, 240.763 + offsetX, 413.346 + offsetY));
        objects.addItem(new CurveTo(240.746 + offsetX, 414.332 + offsetY, 241.866 + offsetX, 414.420 + offsetY, 242.002 + offsetX, 414.422 + offsetY));
        objects.addItem(new LineTo(250.977 + offsetX, 414.579 + offsetY));
        objects.addItem(new LineTo(251.354 + offsetX, 392.958 + offsetY));
        objects.addItem(new CurveTo(251.376 + offsetX, 391.700 + offsetY, 251.346 + offsetX, 391.496 + offsetY, 252.542 + offsetX, 391.142 + offsetY));
        objects.addItem(new CurveTo(252.986 + offsetX, 391.014 + offsetY, 253.298 + offsetX, 390.714 + offsetY, 253.306 + offsetX, 390.238 + offsetY));
        objects.addItem(new CurveTo(253.323 + offsetX, 389.252 + offsetY, 252.203 + offsetX, 389.164 + offsetY, 252.067 + offsetX, 389.162 + offsetY));
        objects.addItem(new LineTo(242.446 + offsetX, 388.994 + offsetY));
        objects.addItem(new CurveTo(242.310 + offsetX, 388.992 + offsetY, 241.187 + offsetX, 389.040 + offsetY, 241.170 + offsetX, 390.026 + offsetY));
        objects.addItem(new CurveTo(241.162 + offsetX, 390.502 + offsetY, 241.462 + offsetX, 390.813 + offsetY, 241.902 + offsetX, 390.957 + offsetY));
        objects.addItem(new CurveTo(243.085 + offsetX, 391.352 + offsetY, 243.047 + offsetX, 391.555 + offsetY, 243.026 + offsetX, 392.813 + offsetY));
        objects.addItem(new LineTo(242.715 + offsetX, 410.626 + offsetY));
        // Ends the third group.
        objects.addItem(new FillPath());
        // Fourth group, three subpaths. This one starts at (285.643, 413.722) and curves right and
        // down to a lower end at (286.580, 389.254). It steps up 1.972 and curves back up and left
        // past x 277.021 to (285.608, 415.693). A short LineTo then closes it.
        objects.addItem(new MoveTo(285.643 + offsetX, 413.722 + offsetY));
        objects.addItem(new CurveTo(284.359 + offsetX, 413.257 + offsetY, 283.253 + offsetX, 412.286 + offsetY, 283.278 + offsetX, 410.892 + offsetY));
        objects.addItem(new CurveTo(283.307 + offsetX, 409.226 + offsetY, 284.242 + offsetX, 408.222 + offsetY, 288.315 + offsetX, 406.729 + offsetY));
        objects.addItem(new CurveTo(294.372 + offsetX, 404.523 + offsetY, 295.788 + offsetX, 401.351 + offsetY, 295.843 + offsetX, 398.223 + offsetY));
        objects.addItem(new CurveTo(295.935 + offsetX, 392.954 + offsetY, 291.609 + offsetX, 389.444 + offsetY, 286.580 + offsetX, 389.254 + offsetY));
        // This step of about 1.97 off a stroke end recurs at many stroke ends in this figure, for
        // example between y 388.219 and 390.190 in the second group.
        objects.addItem(new LineTo(286.545 + offsetX, 391.226 + offsetY));
        objects.addItem(new CurveTo(288.168 + offsetX, 391.764 + offsetY, 289.549 + offsetX, 392.537 + offsetY, 289.584 + offsetX, 394.408 + offsetY));
        objects.addItem(new CurveTo(289.615 + offsetX, 396.550 + offsetY, 287.084 + offsetX, 397.390 + offsetY, 285.440 + offsetX, 398.076 + offsetY));
        objects.addItem(new CurveTo(281.125 + offsetX, 399.803 + offsetY, 277.114 + offsetX, 401.671 + offsetY, 277.021 + offsetX, 407.008 + offsetY));
        objects.addItem(new CurveTo(276.930 + offsetX, 412.175 + offsetY, 280.614 + offsetX, 415.436 + offsetY, 285.608 + offsetX, 415.693 + offsetY));
        objects.addItem(new LineTo(285.643 + offsetX, 413.722 + offsetY));
        // Upper-right piece of the fourth group, starting at (294.745, 408.508). It curves up-left
        // to (287.172, 413.748) and steps up to (287.138, 415.720). It then follows a wavy top
        // edge to x 294.644 and drops straight back to its start.
        objects.addItem(new MoveTo(294.745 + offsetX, 408.508 + offsetY));
        objects.addItem(new CurveTo(294.759 + offsetX, 407.726 + offsetY, 294.638 + offsetX, 406.874 + offsetY, 293.652 + offsetX, 406.856 + offsetY));
        objects.addItem(new CurveTo(292.836 + offsetX, 406.842 + offsetY, 292.519 + offsetX, 407.483 + offsetY, 292.405 + offsetX, 408.161 + offsetY));
        objects.addItem(new CurveTo(291.987 + offsetX, 410.670 + offsetY, 289.834 + offsetX, 413.217 + offsetY, 287.172 + offsetX, 413.748 + offsetY));
        objects.addItem(new LineTo(287.138 + offsetX, 415.720 + offsetY));
        objects.addItem(new CurveTo(289.280 + offsetX, 415.723 + offsetY, 291.580 + offsetX, 414.471 + offsetY, 291.954 + offsetX, 414.478 + offsetY));
        objects.addItem(new CurveTo(292.838 + offsetX, 414.493 + offsetY, 292.749 + offsetX, 415.716 + offsetY, 293.633 + offsetX, 415.731 + offsetY));
        objects.addItem(new CurveTo(294.687 + offsetX, 415.750 + offsetY, 294.639 + offsetX, 414.593 + offsetY, 294.644 + offsetX, 414.321 + offsetY));
        objects.addItem(new LineTo(294.745 + offsetX, 408.508 + offsetY));
        // Lower-left piece of the fourth group, starting at (277.191, 397.218). It curves right to
        // (285.016, 391.199), steps down to y 389.228, and returns along a wavy bottom edge near y
        // 389.2. It closes with a straight rise back to its start.
        objects.addItem(new MoveTo(277.191 + offsetX, 397.218 + offsetY));
        objects.addItem(new CurveTo(277.179 + offsetX, 397.932 + offsetY, 277.298 + offsetX, 398.886 + offsetY, 278.250 + offsetX, 398.902 + offsetY));
        objects.addItem(new CurveTo(278.930 + offsetX, 398.914 + offsetY, 279.415 + offsetX, 398.379 + offsetY, 279.528 + offsetX, 397.803 + offsetY));
        objects.addItem(new CurveTo(280.051 + offsetX, 395.091 + offsetY, 282.013 + offsetX, 391.759 + offsetY, 285.016 + offsetX, 391.199 + offsetY));
        objects.addItem(new LineTo(285.050 + offsetX, 389.228 + offsetY));
        objects.addItem(new CurveTo(282.091 + offsetX, 389.244 + offsetY, 281.425 + offsetX, 390.423 + offsetY, 280.201 + offsetX, 390.401 + offsetY));
        objects.addItem(new CurveTo(279.113 + offsetX, 390.382 + offsetY, 279.234 + offsetX, 389.262 + offsetY, 278.385 + offsetX, 389.247 + offsetY));
        objects.addItem(new CurveTo(277.331 + offsetX, 389.229 + offsetY, 277.309 + offsetX, 390.487 + offsetY, 277.306 + offsetX, 390.657 + offsetY));
        objects.addItem(new LineTo(277.191 + offsetX, 397.218 + offsetY));
        // Ends the fourth group.
        objects.addItem(new FillPath());
        // Fifth group, four subpaths. Every point in this group matches one in the eighth group
        // shifted by about (71.32, 1.245), to within 0.001. For example, (299.453, 415.425) here
        // becomes (370.773, 416.670) there, so the two copies must be edited together to stay
        // identical.
        objects.addItem(new MoveTo(299.453 + offsetX, 415.425 + offsetY));
        objects.addItem(new LineTo(308.428 + offsetX, 415.582 + offsetY));
        objects.addItem(new LineTo(308.871 + offsetX, 390.154 + offsetY));
        objects.addItem(new LineTo(299.897 + offsetX, 389.997 + offsetY));
        objects.addItem(new CurveTo(299.761 + offsetX, 389.995 + offsetY, 298.638 + offsetX, 390.043 + offsetY, 298.620 + offsetX, 391.029 + offsetY));
        objects.addItem(new CurveTo(298.612 + offsetX, 391.505 + offsetY, 298.913 + offsetX, 391.816 + offsetY, 299.352 + offsetX, 391.960 + offsetY));
        objects.addItem(new CurveTo(300.536 + offsetX, 392.354 + offsetY, 300.498 + offsetX, 392.558 + offsetY, 300.476 + offsetX, 393.816 + offsetY));
        objects.addItem(new LineTo(300.165 + offsetX, 411.629 + offsetY));
        objects.addItem(new CurveTo(300.143 + offsetX, 412.887 + offsetY, 300.174 + offsetX, 413.091 + offsetY, 298.978 + offsetX, 413.444 + offsetY));
        objects.addItem(new CurveTo(298.533 + offsetX, 413.573 + offsetY, 298.222 + offsetX, 413.873 + offsetY, 298.214 + offsetX, 414.349 + offsetY));
        // This curve ends exactly on the MoveTo point (299.453, 415.425). The subpath therefore
        // closes without a final LineTo, unlike the subpaths in the first group.
        objects.addItem(new CurveTo(298.196 + offsetX, 415.335 + offsetY, 299.317 + offsetX, 415.423 + offsetY, 299.453 + offsetX, 415.425 + offsetY));
        // Top-right piece, starting at (309.957, 415.608). A straight top edge runs to x 317.538
        // and drops to y 408.840. A curve then comes back to (309.992, 413.637), and a 1.971 step
        // rises to the start.
        objects.addItem(new MoveTo(309.957 + offsetX, 415.608 + offsetY));
        objects.addItem(new LineTo(317.538 + offsetX, 415.741 + offsetY));
        objects.addItem(new LineTo(317.659 + offsetX, 408.840 + offsetY));
        objects.addItem(new CurveTo(317.662 + offsetX, 408.670 + offsetY, 317.639 + offsetX, 408.023 + offsetY, 316.619 + offsetX, 408.005 + offsetY));
        objects.addItem(new CurveTo(316.041 + offsetX, 407.995 + offsetY, 315.865 + offsetX, 408.332 + offsetY, 315.686 + offsetX, 408.839 + offsetY));
        objects.addItem(new CurveTo(314.754 + offsetX, 411.577 + offsetY, 312.992 + offsetX, 413.213 + offsetY, 309.992 + offsetX, 413.637 + offsetY));
        objects.addItem(new LineTo(309.957 + offsetX, 415.608 + offsetY));
        // Bottom-right piece, starting at (310.367, 392.152). It curves up to (318.101, 397.116),
        // then closes with three straight edges: down to y 390.317, left to x 310.401, and up to
        // its start.
        objects.addItem(new MoveTo(310.367 + offsetX, 392.152 + offsetY));
        objects.addItem(new CurveTo(313.114 + offsetX, 392.540 + offsetY, 315.189 + offsetX, 394.447 + offsetY, 316.060 + offsetX, 397.182 + offsetY));
        objects.addItem(new CurveTo(316.289 + offsetX, 397.696 + offsetY, 316.483 + offsetX, 398.244 + offsetY, 317.095 + offsetX, 398.254 + offsetY));
        objects.addItem(new CurveTo(318.183 + offsetX, 398.273 + offsetY, 318.099 + offsetX, 397.252 + offsetY, 318.101 + offsetX, 397.116 + offsetY));
        objects.addItem(new LineTo(318.220 + offsetX, 390.317 + offsetY));
        objects.addItem(new LineTo(310.401 + offsetX, 390.180 + offsetY));
        objects.addItem(new LineTo(310.367 + offsetX, 392.152 + offsetY));
        // Middle piece, starting at (310.155, 404.254). It spans y 398.081 to 408.446, between the
        // top and bottom pieces. Its closing LineTo rises 2.108, from y 402.146, to meet the
        // start.
        objects.addItem(new MoveTo(310.155 + offsetX, 404.254 + offsetY));
        objects.addItem(new CurveTo(311.577 + offsetX, 404.653 + offsetY, 312.199 + offsetX, 405.990 + offsetY, 312.483 + offsetX, 407.287 + offsetY));
        objects.addItem(new CurveTo(312.643 + offsetX, 407.868 + offsetY, 312.837 + offsetX, 408.415 + offsetY, 313.551 + offsetX, 408.428 + offsetY));
        objects.addItem(new CurveTo(314.605 + offsetX, 408.446 + offsetY, 314.456 + offsetX, 407.220 + offsetY, 314.461 + offsetX, 406.948 + offsetY));
        objects.addItem(new LineTo(314.589 + offsetX, 399.605 + offsetY));
        objects.addItem(new CurveTo(314.594 + offsetX, 399.333 + offsetY, 314.785 + offsetX, 398.112 + offsetY, 313.732 + offsetX, 398.094 + offsetY));
        objects.addItem(new CurveTo(313.018 + offsetX, 398.081 + offsetY, 312.804 + offsetX, 398.621 + offsetY, 312.624 + offsetX, 399.196 + offsetY));
        objects.addItem(new CurveTo(312.296 + offsetX, 400.483 + offsetY, 311.627 + offsetX, 401.797 + offsetY, 310.192 + offsetX, 402.146 + offsetY));
        objects.addItem(new LineTo(310.155 + offsetX, 404.254 + offsetY));
        // Ends the fifth group.
        objects.addItem(new FillPath());
        // Sixth group, three subpaths. This one starts at (332.589, 416.513), follows a wavy top
        // edge to x 340.293, and goes straight down to y 407.537. It then curves back left to
        // (332.623, 414.542) and steps up to its start.
        objects.addItem(new MoveTo(332.589 + offsetX, 416.513 + offsetY));
        objects.addItem(new CurveTo(333.847 + offsetX, 416.501 + offsetY, 336.488 + offsetX, 415.221 + offsetY, 337.372 + offsetX, 415.237 + offsetY));
        objects.addItem(new CurveTo(337.882 + offsetX, 415.246 + offsetY, 338.082 + offsetX, 415.453 + offsetY, 338.278 + offsetX, 415.899 + offsetY));
        objects.addItem(new CurveTo(338.474 + offsetX, 416.344 + offsetY, 338.708 + offsetX, 416.620 + offsetY, 339.184 + offsetX, 416.629 + offsetY));
        objects.addItem(new CurveTo(340.272 + offsetX, 416.648 + offsetY, 340.290 + offsetX, 415.594 + offsetY, 340.293 + offsetX, 415.424 + offsetY));
        objects.addItem(new LineTo(340.430 + offsetX, 407.537 + offsetY));
        objects.addItem(new CurveTo(340.433 + offsetX, 407.367 + offsetY, 340.452 + offsetX, 406.313 + offsetY, 339.364 + offsetX, 406.294 + offsetY));
        objects.addItem(new CurveTo(338.650 + offsetX, 406.282 + offsetY, 338.232 + offsetX, 406.853 + offsetY, 338.085 + offsetX, 407.496 + offsetY));
        objects.addItem(new CurveTo(337.459 + offsetX, 410.240 + offsetY, 335.799 + offsetX, 413.747 + offsetY, 332.623 + offsetX, 414.542 + offsetY));
        objects.addItem(new LineTo(332.589 + offsetX, 416.513 + offsetY));
        // This piece starts at (339.609, 398.069), curves down-left to (333.050, 390.066), steps
        // up to y 392.037, and curves back. Its last curve lands on its own start point, so it
        // needs no closing LineTo.
        objects.addItem(new MoveTo(339.609 + offsetX, 398.069 + offsetY));
        objects.addItem(new CurveTo(340.255 + offsetX, 398.080 + offsetY, 340.639 + offsetX, 397.543 + offsetY, 340.650 + offsetX, 396.931 + offsetY));
        objects.addItem(new CurveTo(340.630 + offsetX, 394.142 + offsetY, 336.588 + offsetX, 389.991 + offsetY, 333.050 + offsetX, 390.066 + offsetY));
        objects.addItem(new LineTo(333.016 + offsetX, 392.037 + offsetY));
        objects.addItem(new CurveTo(335.623 + offsetX, 392.661 + offsetY, 337.803 + offsetX, 394.433 + offsetY, 338.507 + offsetX, 396.962 + offsetY));
        objects.addItem(new CurveTo(338.701 + offsetX, 397.543 + offsetY, 338.896 + offsetX, 398.057 + offsetY, 339.609 + offsetX, 398.069 + offsetY));
        // Left piece, starting at (331.520, 390.039). A wide outer curve reaches out to about x
        // 320.146 and up to y 416.487. Straight steps and an inner edge near x 329 then lead back
        // down to the start.
        objects.addItem(new MoveTo(331.520 + offsetX, 390.039 + offsetY));
        objects.addItem(new CurveTo(324.039 + offsetX, 390.044 + offsetY, 320.405 + offsetX, 395.660 + offsetY, 320.283 + offsetX, 402.629 + offsetY));
        objects.addItem(new CurveTo(320.146 + offsetX, 410.482 + offsetY, 324.468 + offsetX, 416.134 + offsetY, 331.059 + offsetX, 416.487 + offsetY));
        objects.addItem(new LineTo(331.093 + offsetX, 414.515 + offsetY));
        objects.addItem(new CurveTo(329.467 + offsetX, 414.147 + offsetY, 328.948 + offsetX, 412.743 + offsetY, 328.973 + offsetX, 411.316 + offsetY));
        objects.addItem(new LineTo(329.254 + offsetX, 395.202 + offsetY));
        objects.addItem(new CurveTo(329.279 + offsetX, 393.774 + offsetY, 329.847 + offsetX, 392.390 + offsetY, 331.486 + offsetX, 392.011 + offsetY));
        objects.addItem(new LineTo(331.520 + offsetX, 390.039 + offsetY));
        // Ends the sixth group.
        objects.addItem(new FillPath());
        // Seventh group, two subpaths. This first one is the shifted counterpart of the third
        // group's second subpath. Its top edge runs from x 344.564 to 353.538, and its right edge
        // drops to y 394.749.
        objects.addItem(new MoveTo(345.276 + offsetX, 412.417 + offsetY));
        objects.addItem(new CurveTo(345.254 + offsetX, 413.674 + offsetY, 345.284 + offsetX, 413.879 + offsetY, 344.088 + offsetX, 414.232 + offsetY));
        objects.addItem(new CurveTo(343.644 + offsetX, 414.360 + offsetY, 343.332 + offsetX, 414.661 + offsetY, 343.324 + offsetX, 415.137 + offsetY));
        objects.addItem(new CurveTo(343.307 + offsetX, 416.123 + offsetY, 344.427 + offsetX, 416.210 + offsetY, 344.564 + offsetX, 416.213 + offsetY));
        objects.addItem(new LineTo(353.538 + offsetX, 416.369 + offsetY));
        objects.addItem(new LineTo(353.915 + offsetX, 394.749 + offsetY));
        objects.addItem(new CurveTo(353.937 + offsetX, 393.491 + offsetY, 353.907 + offsetX, 393.286 + offsetY, 355.103 + offsetX, 392.933 + offsetY));
        objects.addItem(new CurveTo(355.547 + offsetX, 392.805 + offsetY, 355.859 + offsetX, 392.504 + offsetY, 355.867 + offsetX, 392.028 + offsetY));
        objects.addItem(new CurveTo(355.884 + offsetX, 391.042 + offsetY, 354.764 + offsetX, 390.955 + offsetY, 354.628 + offsetX, 390.952 + offsetY));
        objects.addItem(new LineTo(345.007 + offsetX, 390.785 + offsetY));
        objects.addItem(new CurveTo(344.871 + offsetX, 390.782 + offsetY, 343.748 + offsetX, 390.831 + offsetY, 343.731 + offsetX, 391.816 + offsetY));
        objects.addItem(new CurveTo(343.723 + offsetX, 392.292 + offsetY, 344.023 + offsetX, 392.604 + offsetY, 344.463 + offsetX, 392.747 + offsetY));
        objects.addItem(new CurveTo(345.646 + offsetX, 393.142 + offsetY, 345.609 + offsetX, 393.345 + offsetY, 345.587 + offsetX, 394.603 + offsetY));
        objects.addItem(new LineTo(345.276 + offsetX, 412.417 + offsetY));
        // With 21 segments after its MoveTo, this is the longest subpath in the method. From
        // (355.068, 416.396), an upper lobe swings right to x 365.516 and pinches in near y 403.5.
        // A lower lobe then curls out to x 368.453 and returns through straight runs near x 357.
        objects.addItem(new MoveTo(355.068 + offsetX, 416.396 + offsetY));
        objects.addItem(new LineTo(355.238 + offsetX, 416.399 + offsetY));
        objects.addItem(new CurveTo(357.447 + offsetX, 416.437 + offsetY, 359.758 + offsetX, 416.546 + offsetY, 361.815 + offsetX, 415.595 + offsetY));
        objects.addItem(new CurveTo(364.112 + offsetX, 414.513 + offsetY, 365.300 + offsetX, 412.664 + offsetY, 365.379 + offsetX, 410.081 + offsetY));
        objects.addItem(new CurveTo(365.516 + offsetX, 406.173 + offsetY, 362.962 + offsetX, 404.428 + offsetY, 359.509 + offsetX, 403.551 + offsetY));
        // Moves only from y 403.551 to 403.483, a 0.068 step that joins the upper lobe to the
        // lower one.
        objects.addItem(new LineTo(359.510 + offsetX, 403.483 + offsetY));
        objects.addItem(new CurveTo(362.543 + offsetX, 403.094 + offsetY, 365.448 + offsetX, 402.261 + offsetY, 365.579 + offsetX, 398.659 + offsetY));
        // Straight run near x 365.6, down from y 398.659 to 395.667, before a small curl out to x
        // 368.453. The outline then returns along a bottom edge near y 390.6.
        objects.addItem(new LineTo(365.631 + offsetX, 395.667 + offsetY));
        objects.addItem(new CurveTo(365.636 + offsetX, 395.361 + offsetY, 365.546 + offsetX, 394.680 + offsetY, 365.988 + offsetX, 394.687 + offsetY));
        objects.addItem(new CurveTo(366.532 + offsetX, 394.697 + offsetY, 366.617 + offsetX, 395.684 + offsetY, 367.433 + offsetX, 395.699 + offsetY));
        objects.addItem(new CurveTo(367.875 + offsetX, 395.706 + offsetY, 368.427 + offsetX, 395.206 + offsetY, 368.436 + offsetX, 394.730 + offsetY));
        objects.addItem(new CurveTo(368.453 + offsetX, 393.744 + offsetY, 367.353 + offsetX, 392.467 + offsetY, 366.615 + offsetX, 391.876 + offsetY));
        objects.addItem(new CurveTo(365.476 + offsetX, 390.904 + offsetY, 364.257 + offsetX, 390.610 + offsetY, 362.795 + offsetX, 390.585 + offsetY));
        objects.addItem(new CurveTo(361.333 + offsetX, 390.559 + offsetY, 360.001 + offsetX, 390.910 + offsetY, 358.929 + offsetX, 391.946 + offsetY));
        objects.addItem(new CurveTo(357.718 + offsetX, 393.149 + offsetY, 357.522 + offsetX, 394.642 + offsetY, 357.494 + offsetX, 396.239 + offsetY));
        objects.addItem(new LineTo(357.453 + offsetX, 398.551 + offsetY));
        // This curve meets (355.316, 402.186), and the following LineTo rises 2.006 to y 404.192.
        // That step marks the inner edge of the join between the two lobes.
        objects.addItem(new CurveTo(357.426 + offsetX, 400.115 + offsetY, 357.359 + offsetX, 402.018 + offsetY, 355.316 + offsetX, 402.186 + offsetY));
        objects.addItem(new LineTo(355.281 + offsetX, 404.192 + offsetY));
        objects.addItem(new CurveTo(357.113 + offsetX, 404.394 + offsetY, 357.332 + offsetX, 405.520 + offsetY, 357.303 + offsetX, 407.185 + offsetY));
        objects.addItem(new LineTo(357.231 + offsetX, 411.299 + offsetY));
        objects.addItem(new CurveTo(357.201 + offsetX, 412.999 + offsetY, 356.813 + offsetX, 413.808 + offsetY, 355.103 + offsetX, 414.390 + offsetY));
        objects.addItem(new LineTo(355.068 + offsetX, 416.396 + offsetY));
        // Ends the seventh group.
        objects.addItem(new FillPath());
        // Eighth group, four subpaths. It is the shifted copy of the fifth group and covers x
        // 369.517 to 389.540.
        objects.addItem(new MoveTo(370.773 + offsetX, 416.670 + offsetY));
        objects.addItem(new LineTo(379.748 + offsetX, 416.827 + offsetY));
        objects.addItem(new LineTo(380.192 + offsetX, 391.399 + offsetY));
        objects.addItem(new LineTo(371.217 + offsetX, 391.242 + offsetY));
        objects.addItem(new CurveTo(371.081 + offsetX, 391.240 + offsetY, 369.958 + offsetX, 391.288 + offsetY, 369.941 + offsetX, 392.274 + offsetY));
        objects.addItem(new CurveTo(369.933 + offsetX, 392.750 + offsetY, 370.233 + offsetX, 393.061 + offsetY, 370.673 + offsetX, 393.205 + offsetY));
        objects.addItem(new CurveTo(371.856 + offsetX, 393.600 + offsetY, 371.819 + offsetX, 393.803 + offsetY, 371.797 + offsetX, 395.061 + offsetY));
        objects.addItem(new LineTo(371.486 + offsetX, 412.874 + offsetY));
        objects.addItem(new CurveTo(371.464 + offsetX, 414.132 + offsetY, 371.494 + offsetX, 414.336 + offsetY, 370.298 + offsetX, 414.690 + offsetY));
        objects.addItem(new CurveTo(369.853 + offsetX, 414.818 + offsetY, 369.542 + offsetX, 415.118 + offsetY, 369.534 + offsetX, 415.594 + offsetY));
        objects.addItem(new CurveTo(369.517 + offsetX, 416.580 + offsetY, 370.637 + offsetX, 416.668 + offsetY, 370.773 + offsetX, 416.670 + offsetY));
        // Top-right piece, the counterpart of the fifth group's piece that starts at (309.957,
        // 415.608).
        objects.addItem(new MoveTo(381.278 + offsetX, 416.853 + offsetY));
        objects.addItem(new LineTo(388.858 + offsetX, 416.986 + offsetY));
        objects.addItem(new LineTo(388.979 + offsetX, 410.085 + offsetY));
        objects.addItem(new CurveTo(388.982 + offsetX, 409.915 + offsetY, 388.959 + offsetX, 409.268 + offsetY, 387.939 + offsetX, 409.251 + offsetY));
        objects.addItem(new CurveTo(387.361 + offsetX, 409.241 + offsetY, 387.185 + offsetX, 409.577 + offsetY, 387.007 + offsetX, 410.085 + offsetY));
        objects.addItem(new CurveTo(386.075 + offsetX, 412.823 + offsetY, 384.312 + offsetX, 414.458 + offsetY, 381.312 + offsetX, 414.882 + offsetY));
        objects.addItem(new LineTo(381.278 + offsetX, 416.853 + offsetY));
        // Bottom-right piece. Like its counterpart, it closes with three straight edges back to
        // (381.687, 393.397).
        objects.addItem(new MoveTo(381.687 + offsetX, 393.397 + offsetY));
        objects.addItem(new CurveTo(384.435 + offsetX, 393.785 + offsetY, 386.510 + offsetX, 395.692 + offsetY, 387.380 + offsetX, 398.427 + offsetY));
        objects.addItem(new CurveTo(387.609 + offsetX, 398.941 + offsetY, 387.804 + offsetX, 399.489 + offsetY, 388.415 + offsetX, 399.500 + offsetY));
        objects.addItem(new CurveTo(389.503 + offsetX, 399.518 + offsetY, 389.419 + offsetX, 398.497 + offsetY, 389.422 + offsetX, 398.361 + offsetY));
        objects.addItem(new LineTo(389.540 + offsetX, 391.562 + offsetY));
        objects.addItem(new LineTo(381.721 + offsetX, 391.426 + offsetY));
        objects.addItem(new LineTo(381.687 + offsetX, 393.397 + offsetY));
        // Middle piece. Its closing LineTo rises from y 403.392 to 405.499, the same 2.107 step as
        // its counterpart, give or take 0.001 of rounding.
        objects.addItem(new MoveTo(381.476 + offsetX, 405.499 + offsetY));
        objects.addItem(new CurveTo(382.897 + offsetX, 405.898 + offsetY, 383.520 + offsetX, 407.235 + offsetY, 383.803 + offsetX, 408.532 + offsetY));
        objects.addItem(new CurveTo(383.963 + offsetX, 409.113 + offsetY, 384.158 + offsetX, 409.661 + offsetY, 384.871 + offsetX, 409.673 + offsetY));
        objects.addItem(new CurveTo(385.925 + offsetX, 409.691 + offsetY, 385.777 + offsetX, 408.465 + offsetY, 385.781 + offsetX, 408.193 + offsetY));
        objects.addItem(new LineTo(385.910 + offsetX, 400.850 + offsetY));
        objects.addItem(new CurveTo(385.914 + offsetX, 400.578 + offsetY, 386.106 + offsetX, 399.357 + offsetY, 385.052 + offsetX, 399.339 + offsetY));
        objects.addItem(new CurveTo(384.338 + offsetX, 399.326 + offsetY, 384.124 + offsetX, 399.867 + offsetY, 383.944 + offsetX, 400.442 + offsetY));
        objects.addItem(new CurveTo(383.616 + offsetX, 401.728 + offsetY, 382.947 + offsetX, 403.043 + offsetY, 381.513 + offsetX, 403.392 + offsetY));
        objects.addItem(new LineTo(381.476 + offsetX, 405.499 + offsetY));
        // Ends the eighth group.
        objects.addItem(new FillPath());
        // Ninth group, three subpaths. It is a copy of the first group moved by about (197.78,
        // 3.453). For example, the first group's start (200.019, 413.689) becomes (397.799,
        // 417.142) here.
        objects.addItem(new MoveTo(397.799 + offsetX, 417.142 + offsetY));
        objects.addItem(new LineTo(406.128 + offsetX, 417.287 + offsetY));
        objects.addItem(new LineTo(406.505 + offsetX, 395.667 + offsetY));
        objects.addItem(new CurveTo(406.527 + offsetX, 394.409 + offsetY, 406.496 + offsetX, 394.204 + offsetY, 407.693 + offsetX, 393.851 + offsetY));
        objects.addItem(new CurveTo(408.137 + offsetX, 393.723 + offsetY, 408.448 + offsetX, 393.422 + offsetY, 408.457 + offsetX, 392.946 + offsetY));
        objects.addItem(new CurveTo(408.474 + offsetX, 391.961 + offsetY, 407.353 + offsetX, 391.873 + offsetY, 407.217 + offsetX, 391.871 + offsetY));
        objects.addItem(new LineTo(397.597 + offsetX, 391.703 + offsetY));
        objects.addItem(new CurveTo(397.461 + offsetX, 391.700 + offsetY, 396.338 + offsetX, 391.749 + offsetY, 396.320 + offsetX, 392.735 + offsetY));
        objects.addItem(new CurveTo(396.312 + offsetX, 393.211 + offsetY, 396.613 + offsetX, 393.522 + offsetY, 397.052 + offsetX, 393.665 + offsetY));
        objects.addItem(new CurveTo(398.236 + offsetX, 394.060 + offsetY, 398.198 + offsetX, 394.264 + offsetY, 398.176 + offsetX, 395.521 + offsetY));
        objects.addItem(new LineTo(397.799 + offsetX, 417.142 + offsetY));
        // Right piece. It matches the first group's piece that starts at (214.911, 406.026), plus
        // the same shift.
        objects.addItem(new MoveTo(412.691 + offsetX, 409.479 + offsetY));
        objects.addItem(new CurveTo(412.693 + offsetX, 409.343 + offsetY, 412.606 + offsetX, 408.491 + offsetY, 411.586 + offsetX, 408.473 + offsetY));
        objects.addItem(new CurveTo(410.634 + offsetX, 408.457 + offsetY, 410.449 + offsetX, 409.337 + offsetY, 410.334 + offsetX, 410.084 + offsetY));
        objects.addItem(new CurveTo(409.996 + offsetX, 411.880 + offsetY, 409.481 + offsetX, 414.115 + offsetY, 407.692 + offsetX, 415.342 + offsetY));
        objects.addItem(new LineTo(407.657 + offsetX, 417.314 + offsetY));
        objects.addItem(new LineTo(412.552 + offsetX, 417.399 + offsetY));
        objects.addItem(new LineTo(412.691 + offsetX, 409.479 + offsetY));
        // Left piece. It matches the first group's third subpath, and with the shift its start
        // sits at (391.374, 417.030).
        objects.addItem(new MoveTo(391.374 + offsetX, 417.030 + offsetY));
        objects.addItem(new LineTo(396.269 + offsetX, 417.115 + offsetY));
        objects.addItem(new LineTo(396.303 + offsetX, 415.144 + offsetY));
        objects.addItem(new CurveTo(394.558 + offsetX, 413.855 + offsetY, 394.121 + offsetX, 411.603 + offsetY, 393.846 + offsetX, 409.796 + offsetY));
        objects.addItem(new CurveTo(393.758 + offsetX, 409.046 + offsetY, 393.603 + offsetX, 408.159 + offsetY, 392.651 + offsetX, 408.143 + offsetY));
        objects.addItem(new CurveTo(391.631 + offsetX, 408.125 + offsetY, 391.514 + offsetX, 408.973 + offsetY, 391.512 + offsetX, 409.109 + offsetY));
        objects.addItem(new LineTo(391.374 + offsetX, 417.030 + offsetY));
        // Last operator appended. Every group in the method ends with a FillPath, so the list
        // never ends in the middle of a path after this call.
        objects.addItem(new FillPath());
    }

    /**
     * Private constructor. The class has no instance state and its one method is static, so an
     * instance would serve no purpose.
     */
    private GlyphOutline() {}
}
