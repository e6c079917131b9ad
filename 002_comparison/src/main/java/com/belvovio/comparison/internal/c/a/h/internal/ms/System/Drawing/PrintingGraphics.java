/*
 * A MetafileGraphics whose drawImage and drawImageUnscaled overrides pass the inherited method a
 * fresh bitmap copy of the image instead of the image itself. Each override forwards every other
 * argument unchanged, so placement, scaling, source rectangles, units and image attributes are
 * handled by the parent exactly as before; only the pixels drawn differ. copyToBitmap makes the
 * copy by filling a bitmap of the image's width and height with white, drawing the image at its
 * origin, and disposing its temporary Graphics before returning.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.ImageAttributes;

class PrintingGraphics extends MetafileGraphics {

    @Override
    public void drawImage(Image image, Point point) {
        // A new copy is built on every call, so drawing the same image twice creates two bitmaps.
        super.drawImage(copyToBitmap(image), point);
    }

    @Override
    public void drawImage(Image image, PointF point) {
        super.drawImage(copyToBitmap(image), point);
    }

    @Override
    public void drawImage(Image image, RectangleF rect) {
        super.drawImage(copyToBitmap(image), rect);
    }

    @Override
    public void drawImage(Image image, int x, int y) {
        super.drawImage(copyToBitmap(image), x, y);
    }

    @Override
    public void drawImage(Image image, float x, float y) {
        super.drawImage(copyToBitmap(image), x, y);
    }

    @Override
    public void drawImage(Image image, Rectangle destRect, Rectangle srcRect, int srcUnit) {
        // srcRect and srcUnit are resolved against the copy, whose width and height match the
        // original image.
        super.drawImage(copyToBitmap(image), destRect, srcRect, srcUnit);
    }

    @Override
    public void drawImage(Image image, RectangleF destRect, RectangleF srcRect, int srcUnit) {
        super.drawImage(copyToBitmap(image), destRect, srcRect, srcUnit);
    }

    @Override
    public void drawImage(Image image, PointF[] destPoints, RectangleF srcRect, int srcUnit, ImageAttributes imageAttr) {
        super.drawImage(copyToBitmap(image), destPoints, srcRect, srcUnit, imageAttr);
    }

    @Override
    public void drawImage(Image image, int x, int y, int width, int height) {
        super.drawImage(copyToBitmap(image), x, y, width, height);
    }

    @Override
    public void drawImage(Image image, float x, float y, float width, float height) {
        super.drawImage(copyToBitmap(image), x, y, width, height);
    }

    @Override
    public void drawImage(Image image, Rectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit) {
        super.drawImage(copyToBitmap(image), destRect, srcX, srcY, srcWidth, srcHeight, srcUnit);
    }

    @Override
    public void drawImage(Image image, Rectangle destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit) {
        super.drawImage(copyToBitmap(image), destRect, srcX, srcY, srcWidth, srcHeight, srcUnit);
    }

    @Override
    public void drawImage(Image image, Rectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit, ImageAttributes imageAttr) {
        super.drawImage(copyToBitmap(image), destRect, srcX, srcY, srcWidth, srcHeight, srcUnit, imageAttr);
    }

    @Override
    public void drawImageUnscaled(Image image, int x, int y) {
        super.drawImageUnscaled(copyToBitmap(image), x, y);
    }

    @Override
    public void drawImageUnscaled(Image image, int x, int y, int width, int height) {
        super.drawImageUnscaled(copyToBitmap(image), x, y, width, height);
    }

    // Redraws the image onto a new bitmap of the same size before it is printed.
    private Image copyToBitmap(Image image) {
        // The size comes straight from the image, so a zero or invalid width or height is passed
        // as-is to the Bitmap constructor.
        Bitmap bitmap = new Bitmap(image.getWidth(), image.getHeight(), 137224);
        Graphics graphics = Graphics.fromImage(bitmap);
        // The 24-bit copy starts black; white keeps transparent areas clear on paper.
        graphics.clear(Color.getWhite());
        graphics.drawImage(image, 0, 0);
        // Disposing here ends only the temporary Graphics. The bitmap itself is returned and
        // handed on to the parent drawing call.
        graphics.dispose();
        return bitmap;
    }
}
