package com.belvovio.comparison.internal.pdf;

import org.apache.pdfbox.util.Matrix;

import java.io.IOException;

/**
 * Stand-in for the PDF engine's text stamp: a text drawn at a position (jL, jM) with a text state
 * (llD), an opacity and a rotation in degrees (kl); width and height give the stamp's box.
 */
public class hJ implements Drawable {
    private final hH text;
    private double x;
    private double y;
    private double width;
    private double height;
    private double opacity = 1;
    private double rotation;

    public hJ(String text) {
        this.text = new hH(text);
    }

    public void jL(double value) {
        x = value;
    }

    public void jM(double value) {
        y = value;
    }

    public void setWidth(double value) {
        width = value;
    }

    public void setHeight(double value) {
        height = value;
    }

    public hK llD() {
        return text.llD();
    }

    public void setOpacity(double value) {
        opacity = value;
    }

    /** Sets the rotation in degrees. */
    public void kl(double degrees) {
        rotation = degrees;
    }

    @Override
    public double draw(Draw.Canvas canvas, double left, double top) throws IOException {
        canvas.stream().saveGraphicsState();
        canvas.opacity(opacity);
        canvas.stream().transform(Matrix.getRotateInstance(Math.toRadians(rotation), (float) x, (float) y));
        canvas.segment(text, 0, 0);
        canvas.stream().restoreGraphicsState();
        return height;
    }
}
