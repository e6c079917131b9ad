/*
 * Shape whose toPath draws a rectangular frame with a six-point figure and three strokes inside
 * it, sized from its bounds. All coordinates are local, running from 0,0 to the size returned by
 * getBottomRight. startPath opens four sub-paths: the outer rectangle plus the figure, the figure
 * alone, the figure traced backwards with the strokes, and the outer rectangle again. A rectangle
 * shape over the whole area is added last. configure sets no options.
 */
package com.belvovio.comparison.internal.fonts.glyphs;

import com.belvovio.comparison.internal.vendor.office.core.runtime.system.MathHelper;

public class FrameShape extends ShapeBase {

    public FrameShape(GlyphBounds geometry) {
        super(geometry);
    }

    @Override
    public GeometryPath toPath() {
        // The smaller of height and width feeds both rw and r, so a wide but short frame is sized
        // from its height.
        double rw = clamp(MathHelper.min(getBounds().getBottomRight().getHeight(), getBounds().getBottomRight().getWidth()), 3, 8);
        double oy = interpolate(getBounds().getBottomRight().getHeight() / 2.0D, 0, rw);
        double ow = interpolate(getBounds().getBottomRight().getHeight() / 2.0D, rw, 0);
        double ox = interpolate(getBounds().getBottomRight().getWidth() / 2.0D, 0, rw);
        double owx = interpolate(getBounds().getBottomRight().getWidth() / 2.0D, rw, 0);
        double r = clamp(MathHelper.min(getBounds().getBottomRight().getHeight(), getBounds().getBottomRight().getWidth()), 3, 4);

        // a through d all derive from r and are then combined with oy and ox below, so every inner
        // coordinate depends on the smaller side.
        double a = clamp(r, 1, 8);
        double b = clamp(r, 5, 16);
        double b1 = clamp(r, 5, 8);
        double b2 = clamp(r, 11, 16);
        double c = clamp(r, 3, 4);
        double d = clamp(r, 7, 8);
        double a1 = interpolate(oy, a, 0);
        double b2y = interpolate(oy, b, 0);
        double b4y = interpolate(oy, b2, 0);
        double c2y = interpolate(oy, d, 0);
        double d2x = interpolate(ox, b, 0);
        double e3x = interpolate(ox, c, 0);
        double b1x = interpolate(ox, b1, 0);
        GeometryPath path = new GeometryPath(getBounds());

        path.startPath(getBounds().getBottomRight().getWidth(), getBounds().getBottomRight().getHeight(), 0,
                false, false);
        path.moveTo(0, 0);
        path.lineTo(getBounds().getBottomRight().getWidth(), 0);
        path.lineTo(getBounds().getBottomRight().getWidth(), getBounds().getBottomRight().getHeight());
        path.lineTo(0, getBounds().getBottomRight().getHeight());
        path.closePath();

        // Visits (ox,b2y), (ox,b4y), (d2x,b4y), (b1x,ow), (b1x,oy) and (d2x,b2y) in that order,
        // and the next sub-path repeats exactly this sequence.
        path.moveTo(ox, b2y);
        path.lineTo(ox, b4y);
        path.lineTo(d2x, b4y);
        path.lineTo(b1x, ow);
        path.lineTo(b1x, oy);
        path.lineTo(d2x, b2y);
        path.closePath();

        path.startPath(getBounds().getBottomRight().getWidth(), getBounds().getBottomRight().getHeight(), 1,
                false, false);
        path.moveTo(ox, b2y);
        path.lineTo(ox, b4y);
        path.lineTo(d2x, b4y);
        path.lineTo(b1x, ow);
        path.lineTo(b1x, oy);
        path.lineTo(d2x, b2y);
        path.closePath();

        path.startPath(getBounds().getBottomRight().getWidth(), getBounds().getBottomRight().getHeight(), 5,
                false, true);
        // Uses the same six points as above in reverse order, starting from the same first point.
        path.moveTo(ox, b2y);
        path.lineTo(d2x, b2y);
        path.lineTo(b1x, oy);
        path.lineTo(b1x, ow);
        path.lineTo(d2x, b4y);
        path.lineTo(ox, b4y);
        path.closePath();
        // Three open segments run from x e3x to x owx, the middle one level at half the height;
        // they have no closePath, so they stay open.
        path.moveTo(e3x, b2y);
        path.lineTo(owx, a1);
        path.moveTo(e3x, getBounds().getBottomRight().getHeight() / 2.0D);
        path.lineTo(owx, getBounds().getBottomRight().getHeight() / 2.0D);
        path.moveTo(e3x, b4y);
        path.lineTo(owx, c2y);
        path.startPath(getBounds().getBottomRight().getWidth(), getBounds().getBottomRight().getHeight(), 5,
                false, true);
        // Traces the outer rectangle again, in the same order as the first sub-path.
        path.moveTo(0, 0);
        path.lineTo(getBounds().getBottomRight().getWidth(), 0);
        path.lineTo(getBounds().getBottomRight().getWidth(), getBounds().getBottomRight().getHeight());
        path.lineTo(0, getBounds().getBottomRight().getHeight());
        path.closePath();
        // The added rectangle spans the full local size, the same area as the outer outline.
        path.addShape(new RectShape(0, 0, getBounds().getBottomRight().getWidth(),
                getBounds().getBottomRight().getHeight()));
        return path;
    }

    @Override
    protected void configure(ShapeLayout.Options options) {
    }
}
