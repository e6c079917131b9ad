// Stand-in for the imaging engine's graphics (internal.imaging2.R), which stands nowhere in the tree.
// Draws on a RasterImage through java.awt: h() clears it to a color, a() fills a rectangle with a
// brush, outlines one with a pen, or draws an image at a point.
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.c.a.i.d.h;

import java.awt.Color;
import java.awt.Graphics2D;

public class R {

    private final RasterImage canvas;
    private final Graphics2D graphics;

    public R(ax image) {
        canvas = (RasterImage) image;
        graphics = canvas.createGraphics();
    }

    public void h(ImageColor color) {
        graphics.setColor(new Color(color.toArgb(), true));
        graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    public void a(h brush, bk rectangle) {
        graphics.setColor(new Color(brush.getColor().toArgb(), true));
        graphics.fill(rectangle.bounds);
    }

    public void a(aX pen, bk rectangle) {
        graphics.setColor(new Color(pen.color.toArgb(), true));
        graphics.draw(rectangle.bounds);
    }

    public void a(ax image, bc point) {
        graphics.drawImage(((RasterImage) image).getImage(), point.getX(), point.getY(), null);
    }
}
