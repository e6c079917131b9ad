/*
 * Overrides each drawImage variant shown, plus drawImageUnscaled, so the superclass always draws a
 * fresh bitmap copy instead of the caller's own image object. copyToImage builds that copy, and
 * each override passes it on with its other arguments unchanged.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

class SnapshotGraphics extends FontFolderOptions {
    @Override
    public void drawImage(Image image, IntPoint point) {
        super.drawImage(copyToImage(image), point);
    }

    @Override
    public void drawImageUnscaled(Image image, int x, int y) {
        super.drawImageUnscaled(copyToImage(image), x, y);
    }

    @Override
    public void drawImage(Image image, float x, float y) {
        super.drawImage(copyToImage(image), x, y);
    }

    @Override
    public void drawImage(Image image, IntRectangle destRect, IntRectangle sourceRect, int unit) {
        super.drawImage(copyToImage(image), destRect, sourceRect, unit);
    }

    @Override
    public void drawImage(Image image, FloatRectangle destRect, FloatRectangle sourceRect, int unit) {
        super.drawImage(copyToImage(image), destRect, sourceRect, unit);
    }

    @Override
    public void drawImage(Image image, int x, int y, int width, int height) {
        super.drawImage(copyToImage(image), x, y, width, height);
    }

    // Renders the image onto a new bitmap of the same size and returns that bitmap.
    private Image copyToImage(Image image) {
        ButtonRecordData bitmap = new ButtonRecordData(image.getWidth(), image.getHeight(), 137224);
        DocumentStyles destGraphics = DocumentStyles.fromImage(bitmap);
        destGraphics.drawImageUnscaled(image, 0, 0);
        // The drawing context is disposed after its single unscaled draw at 0,0, before the
        // bitmap, which has the source's width and height, is handed back.
        destGraphics.dispose();
        return bitmap;
    }
}
