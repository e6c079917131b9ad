/*
 * Builds a vector outline as a sequence of PDF path operators appended to a list the caller
 * supplies. addGlyphPath writes nine subpaths, each opened with MoveTo, traced with CurveTo and
 * LineTo segments, and brought back to its starting point by a final LineTo. A FillPath follows
 * each of four groups, so each fill paints the subpaths added since the previous one. Every
 * coordinate is a fixed literal plus the offsetX or offsetY argument, so the shape is only moved,
 * never scaled or rotated. addGlyphAtOrigin2 forwards to addGlyphOutline3 with both offsets set to
 * zero.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;

/**
 * Has no fields, so all state lives in the list the caller passes in, and the methods shown only
 * append to it.
 */
final class GlyphOutline {

    // Appends the outline's path operators, shifted by the given offset.
    private static void addGlyphPath(ItemList<PdfObject> outline, double offsetX, double offsetY) {
        // First of three subpaths painted together by the FillPath further down; MoveTo starts a
        // new subpath without drawing an edge.
        outline.addItem(new MoveTo(259.521 + offsetX, 417.906 + offsetY));
        outline.addItem(
                new CurveTo(257.935 + offsetX, 417.332 + offsetY, 256.569 + offsetX, 416.132 + offsetY, 256.599 + offsetX,
                        414.411 + offsetY));
        outline.addItem(
                new CurveTo(256.635 + offsetX, 412.353 + offsetY, 257.791 + offsetX, 411.113 + offsetY, 262.822 + offsetX,
                        409.268 + offsetY));
        outline.addItem(
                new CurveTo(270.304 + offsetX, 406.543 + offsetY, 272.053 + offsetX, 402.625 + offsetY, 272.12 + offsetX,
                        398.761 + offsetY));
        outline.addItem(
                new CurveTo(272.234 + offsetX, 392.252 + offsetY, 266.891 + offsetX, 387.916 + offsetY, 260.678 + offsetX,
                        387.682 + offsetY));
        // Straight step of 2.436 units up in y (387.682 to 390.118) between the two runs of
        // curves.
        outline.addItem(new LineTo(260.635 + offsetX, 390.118 + offsetY));
        outline.addItem(
                new CurveTo(262.64 + offsetX, 390.783 + offsetY, 264.346 + offsetX, 391.737 + offsetY, 264.389 + offsetX,
                        394.048 + offsetY));
        outline.addItem(
                new CurveTo(264.427 + offsetX, 396.695 + offsetY, 261.301 + offsetX, 397.732 + offsetY, 259.27 + offsetX,
                        398.579 + offsetY));
        outline.addItem(
                new CurveTo(253.94 + offsetX, 400.712 + offsetY, 248.985 + offsetX, 403.02 + offsetY, 248.87 + offsetX,
                        409.613 + offsetY));
        outline.addItem(
                new CurveTo(248.758 + offsetX, 415.996 + offsetY, 253.309 + offsetX, 420.024 + offsetY, 259.478 + offsetX,
                        420.342 + offsetY));
        // Closes the subpath with a LineTo back to the exact MoveTo point (259.521, 417.906)
        // rather than a close operator, so editing either point means editing the other to keep
        // the outline closed.
        outline.addItem(new LineTo(259.521 + offsetX, 417.906 + offsetY));
        // Second subpath of the same group; no FillPath comes between, so the same fill paints it
        // together with the first.
        outline.addItem(new MoveTo(270.765 + offsetX, 411.465 + offsetY));
        outline.addItem(
                new CurveTo(270.781 + offsetX, 410.499 + offsetY, 270.632 + offsetX, 409.447 + offsetY, 269.414 + offsetX,
                        409.425 + offsetY));
        outline.addItem(
                new CurveTo(268.406 + offsetX, 409.408 + offsetY, 268.014 + offsetX, 410.199 + offsetY, 267.874 + offsetX,
                        411.037 + offsetY));
        outline.addItem(
                new CurveTo(267.358 + offsetX, 414.136 + offsetY, 264.698 + offsetX, 417.282 + offsetY, 261.41 + offsetX,
                        417.939 + offsetY));
        outline.addItem(new LineTo(261.368 + offsetX, 420.375 + offsetY));
        outline.addItem(
                new CurveTo(264.014 + offsetX, 420.379 + offsetY, 266.856 + offsetX, 418.832 + offsetY, 267.318 + offsetX,
                        418.84 + offsetY));
        outline.addItem(
                new CurveTo(268.409 + offsetX, 418.859 + offsetY, 268.299 + offsetX, 420.369 + offsetY, 269.391 + offsetX,
                        420.389 + offsetY));
        outline.addItem(
                new CurveTo(270.693 + offsetX, 420.411 + offsetY, 270.634 + offsetX, 418.982 + offsetY, 270.639 + offsetX,
                        418.646 + offsetY));
        outline.addItem(new LineTo(270.765 + offsetX, 411.465 + offsetY));
        // Third and last subpath of the first group, again ending with a LineTo back to its start
        // at (249.081, 397.519).
        outline.addItem(new MoveTo(249.081 + offsetX, 397.519 + offsetY));
        outline.addItem(
                new CurveTo(249.065 + offsetX, 398.401 + offsetY, 249.213 + offsetX, 399.58 + offsetY, 250.389 + offsetX,
                        399.6 + offsetY));
        outline.addItem(
                new CurveTo(251.229 + offsetX, 399.615 + offsetY, 251.828 + offsetX, 398.953 + offsetY, 251.967 + offsetX,
                        398.242 + offsetY));
        outline.addItem(
                new CurveTo(252.613 + offsetX, 394.892 + offsetY, 255.037 + offsetX, 390.776 + offsetY, 258.746 + offsetX,
                        390.085 + offsetY));
        outline.addItem(new LineTo(258.788 + offsetX, 387.649 + offsetY));
        outline.addItem(
                new CurveTo(255.133 + offsetX, 387.669 + offsetY, 254.31 + offsetX, 389.125 + offsetY, 252.798 + offsetX,
                        389.099 + offsetY));
        outline.addItem(
                new CurveTo(251.454 + offsetX, 389.075 + offsetY, 251.604 + offsetX, 387.692 + offsetY, 250.555 + offsetX,
                        387.673 + offsetY));
        outline.addItem(
                new CurveTo(249.253 + offsetX, 387.651 + offsetY, 249.226 + offsetX, 389.204 + offsetY, 249.222 + offsetX,
                        389.414 + offsetY));
        outline.addItem(new LineTo(249.081 + offsetX, 397.519 + offsetY));
        // Paints the three subpaths started since the beginning of the method; anything appended
        // after this belongs to a new path, so moving this line changes which subpaths share a
        // fill.
        outline.addItem(new FillPath());
        // Second group: the next subpath's points are this one's reflected through about (288.68,
        // 404.51), for example 287.488 + 289.863 and 418.394 + 390.628 halve to that point, as do
        // 285.527 + 291.824 and 417.646 + 391.376.
        outline.addItem(new MoveTo(287.488 + offsetX, 418.394 + offsetY));
        outline.addItem(
                new CurveTo(285.527 + offsetX, 417.646 + offsetY, 285.381 + offsetX, 416.383 + offsetY, 285.399 + offsetX,
                        415.333 + offsetY));
        // Long, nearly vertical edge: y falls from 415.333 to 393.581 while x moves only 0.38.
        outline.addItem(new LineTo(285.779 + offsetX, 393.581 + offsetY));
        outline.addItem(
                new CurveTo(285.797 + offsetX, 392.531 + offsetY, 285.987 + offsetX, 391.274 + offsetY, 287.973 + offsetX,
                        390.595 + offsetY));
        outline.addItem(new LineTo(288.016 + offsetX, 388.159 + offsetY));
        outline.addItem(
                new CurveTo(279.099 + offsetX, 388.802 + offsetY, 274.817 + offsetX, 395.91 + offsetY, 274.671 + offsetX,
                        404.267 + offsetY));
        outline.addItem(
                new CurveTo(274.525 + offsetX, 412.624 + offsetY, 278.557 + offsetX, 419.877 + offsetY, 287.446 + offsetX,
                        420.83 + offsetY));
        outline.addItem(new LineTo(287.488 + offsetX, 418.394 + offsetY));
        // The reflected twin of the subpath above; changing one without the other breaks that
        // symmetry.
        outline.addItem(new MoveTo(289.863 + offsetX, 390.628 + offsetY));
        outline.addItem(
                new CurveTo(291.824 + offsetX, 391.376 + offsetY, 291.97 + offsetX, 392.639 + offsetY, 291.952 + offsetX,
                        393.689 + offsetY));
        outline.addItem(new LineTo(291.572 + offsetX, 415.441 + offsetY));
        outline.addItem(
                new CurveTo(291.554 + offsetX, 416.491 + offsetY, 291.364 + offsetX, 417.748 + offsetY, 289.378 + offsetX,
                        418.427 + offsetY));
        outline.addItem(new LineTo(289.336 + offsetX, 420.863 + offsetY));
        outline.addItem(
                new CurveTo(298.252 + offsetX, 420.22 + offsetY, 302.534 + offsetX, 413.112 + offsetY, 302.68 + offsetX,
                        404.755 + offsetY));
        outline.addItem(
                new CurveTo(302.826 + offsetX, 396.399 + offsetY, 298.794 + offsetX, 389.145 + offsetY, 289.905 + offsetX,
                        388.192 + offsetY));
        outline.addItem(new LineTo(289.863 + offsetX, 390.628 + offsetY));
        // Fills the two subpaths of the second group.
        outline.addItem(new FillPath());
        // Third group begins with a straight edge running 11.086 units left (318.198 to 307.112)
        // with y held near 389.2.
        outline.addItem(new MoveTo(318.198 + offsetX, 389.316 + offsetY));
        outline.addItem(new LineTo(307.112 + offsetX, 389.123 + offsetY));
        outline.addItem(
                new CurveTo(306.944 + offsetX, 389.12 + offsetY, 305.557 + offsetX, 389.18 + offsetY, 305.535 + offsetX,
                        390.398 + offsetY));
        outline.addItem(
                new CurveTo(305.525 + offsetX, 390.985 + offsetY, 305.896 + offsetX, 391.37 + offsetY, 306.439 + offsetX,
                        391.548 + offsetY));
        outline.addItem(
                new CurveTo(307.901 + offsetX, 392.035 + offsetY, 307.855 + offsetX, 392.286 + offsetY, 307.828 + offsetX,
                        393.84 + offsetY));
        outline.addItem(new LineTo(307.444 + offsetX, 415.844 + offsetY));
        outline.addItem(
                new CurveTo(307.417 + offsetX, 417.398 + offsetY, 307.454 + offsetX, 417.651 + offsetY, 305.977 + offsetX,
                        418.087 + offsetY));
        outline.addItem(
                new CurveTo(305.428 + offsetX, 418.246 + offsetY, 305.043 + offsetX, 418.617 + offsetY, 305.033 + offsetX,
                        419.205 + offsetY));
        outline.addItem(
                new CurveTo(305.012 + offsetX, 420.423 + offsetY, 306.396 + offsetX, 420.531 + offsetY, 306.564 + offsetX,
                        420.534 + offsetY));
        // Straight edge back to the right at y near 420.6, from x 306.564 to 318.448.
        outline.addItem(
                new LineTo(318.448 + offsetX, 420.741 + offsetY));
        outline.addItem(
                new CurveTo(318.616 + offsetX, 420.744 + offsetY, 320.003 + offsetX, 420.684 + offsetY, 320.024 + offsetX,
                        419.466 + offsetY));
        outline.addItem(
                new CurveTo(320.035 + offsetX, 418.879 + offsetY, 319.663 + offsetX, 418.494 + offsetY, 319.12 + offsetX,
                        418.316 + offsetY));
        outline.addItem(
                new CurveTo(317.659 + offsetX, 417.829 + offsetY, 317.705 + offsetX, 417.578 + offsetY, 317.732 + offsetX,
                        416.024 + offsetY));
        outline.addItem(
                new LineTo(318.198 + offsetX, 389.316 + offsetY));
        // Second subpath of the third group; its three LineTo segments at the end bring it back to
        // (320.045, 391.785).
        outline.addItem(
                new MoveTo(320.045 + offsetX, 391.785 + offsetY));
        outline.addItem(
                new CurveTo(323.439 + offsetX, 392.306 + offsetY, 325.319 + offsetX, 395.279 + offsetY, 326.133 + offsetX,
                        399.2 + offsetY));
        outline.addItem(
                new CurveTo(326.327 + offsetX, 400.128 + offsetY, 326.826 + offsetX, 400.388 + offsetY, 327.708 + offsetX,
                        400.404 + offsetY));
        outline.addItem(
                new CurveTo(328.674 + offsetX, 400.421 + offsetY, 328.772 + offsetX, 399.624 + offsetY, 328.786 + offsetX,
                        398.826 + offsetY));
        // Straight drop of 9.322 in y, from 398.826 to 389.504, at x near 328.9.
        outline.addItem(
                new LineTo(328.948 + offsetX, 389.504 + offsetY));
        outline.addItem(
                new LineTo(320.088 + offsetX, 389.349 + offsetY));
        outline.addItem(
                new LineTo(320.045 + offsetX, 391.785 + offsetY));
        // Fills the two subpaths of the third group.
        outline.addItem(
                new FillPath());
        // Fourth group opens at (344.021, 421.188), the point its closing LineTo returns to; the
        // higher y of 421.396 just below is a control point, not a point on the outline.
        outline.addItem(
                new MoveTo(344.021 + offsetX, 421.188 + offsetY));
        outline.addItem(
                new CurveTo(351.159 + offsetX, 421.396 + offsetY, 357.208 + offsetX, 416.545 + offsetY, 357.901 + offsetX,
                        405.719 + offsetY));
        outline.addItem(
                new CurveTo(358.535 + offsetX, 395.859 + offsetY, 351.54 + offsetX, 389.898 + offsetY, 344.569 + offsetX,
                        389.777 + offsetY));
        outline.addItem(
                new LineTo(344.527 + offsetX, 392.212 + offsetY));
        outline.addItem(
                new CurveTo(347.082 + offsetX, 392.593 + offsetY, 347.167 + offsetX, 394.989 + offsetY, 347.139 + offsetX,
                        396.585 + offsetY));
        outline.addItem(
                new LineTo(346.827 + offsetX, 414.474 + offsetY));
        outline.addItem(
                new CurveTo(346.799 + offsetX, 416.069 + offsetY, 346.631 + offsetX, 418.461 + offsetY, 344.064 + offsetX,
                        418.752 + offsetY));
        outline.addItem(
                new LineTo(344.021 + offsetX, 421.188 + offsetY));
        // Second subpath of the fourth group, starting at its lower right corner.
        outline.addItem(
                new MoveTo(342.68 + offsetX, 389.744 + offsetY));
        outline.addItem(
                new LineTo(332.013 + offsetX, 389.558 + offsetY));
        outline.addItem(
                new CurveTo(331.089 + offsetX, 389.542 + offsetY, 330.038 + offsetX, 389.607 + offsetY, 330.017 + offsetX,
                        390.825 + offsetY));
        outline.addItem(
                new CurveTo(330.007 + offsetX, 391.413 + offsetY, 330.378 + offsetX, 391.797 + offsetY, 330.921 + offsetX,
                        391.975 + offsetY));
        outline.addItem(
                new CurveTo(332.383 + offsetX, 392.463 + offsetY, 332.336 + offsetX, 392.714 + offsetY, 332.309 + offsetX,
                        394.267 + offsetY));
        outline.addItem(
                new LineTo(331.926 + offsetX, 416.272 + offsetY));
        outline.addItem(
                new CurveTo(331.914 + offsetX, 416.902 + offsetY, 331.979 + offsetX, 418.037 + offsetY, 331.176 + offsetX,
                        418.275 + offsetY));
        outline.addItem(
                new CurveTo(330.331 + offsetX, 418.555 + offsetY, 329.531 + offsetX, 418.667 + offsetY, 329.513 + offsetX,
                        419.716 + offsetY));
        outline.addItem(
                new CurveTo(329.494 + offsetX, 420.808 + offsetY, 330.542 + offsetX, 420.952 + offsetY, 331.382 + offsetX,
                        420.967 + offsetY));
        // Top edge, then the single LineTo below drops straight back down to the start point at
        // (342.68, 389.744).
        outline.addItem(
                new LineTo(342.132 + offsetX, 421.155 + offsetY));
        outline.addItem(
                new LineTo(342.68 + offsetX, 389.744 + offsetY));
        // Fills the fourth group; as the last operator appended, it leaves no subpath in the
        // method without a fill.
        outline.addItem(
                new FillPath());
    }

    /**
     * Forwards the list to addGlyphOutline3 with both offsets 0.0, leaving what is appended
     * entirely to that call.
     */
    private static void addGlyphAtOrigin2(ItemList<PdfObject> outline) {
        addGlyphOutline3(outline, 0.0, 0.0);
    }

}
