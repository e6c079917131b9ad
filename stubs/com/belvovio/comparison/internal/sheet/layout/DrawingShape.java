/*
 * Stand-in for the spreadsheet engine's drawing shape (the engine core stands nowhere in the
 * tree): anchor cells, position and size in pixels, text body, fill and line. The engine
 * stand-in loads cell comments as shapes (bi); other drawing objects are not loaded. Rendering
 * a shape to an image draws its outline and text (a plain stand-in renderer).
 */
package com.belvovio.comparison.internal.sheet.layout;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

public class DrawingShape {
    String name = "";
    String title;
    int type = 1;
    int upperLeftRow;
    int upperLeftColumn;
    int lowerRightRow;
    int lowerRightColumn;
    int top;
    int left;
    int x;
    int y;
    int width = 64;
    int height = 20;
    double rotation;
    double scale;
    final ek textBody = new ek();
    final gk line = new gk();
    final dP fill = new dP();
    String author = "";
    boolean visible;
    int alignment;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public int getType() {
        return type;
    }

    /** Shape type code; 4095 is a shape the engine cannot copy. */
    public int Ku() {
        return type;
    }

    public int KA() {
        return upperLeftRow;
    }

    public int KC() {
        return upperLeftColumn;
    }

    public int KE() {
        return lowerRightRow;
    }

    public int KG() {
        return lowerRightColumn;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

    public int getX() {
        return x;
    }

    public void setX(int value) {
        x = value;
    }

    public int getY() {
        return y;
    }

    public void setY(int value) {
        y = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public double KS() {
        return rotation;
    }

    public void gX(double value) {
        rotation = value;
    }

    public double KU() {
        return scale;
    }

    public void gY(double value) {
        scale = value;
    }

    /** Author of a note shape. */
    public String Lk() {
        return author;
    }

    public void fy(String value) {
        author = value;
    }

    /** Whether a note shape is always shown. */
    public boolean KN() {
        return visible;
    }

    public void bp(boolean value) {
        visible = value;
    }

    /** Text alignment of a note shape. */
    public int KK() {
        return alignment;
    }

    public void bn(int value) {
        alignment = value;
    }

    public ek Lj() {
        return textBody;
    }

    public ek getTextBody() {
        return textBody;
    }

    public gk JW() {
        return line;
    }

    public gk getLine() {
        return line;
    }

    public dP JX() {
        return fill;
    }

    public dP getFill() {
        return fill;
    }

    void place(int row, int column, int rows, int columns) {
        upperLeftRow = row;
        upperLeftColumn = column;
        lowerRightRow = row + rows;
        lowerRightColumn = column + columns;
    }

    DrawingShape copyInto(DrawingShape target) {
        target.name = name;
        target.title = title;
        target.type = type;
        target.upperLeftRow = upperLeftRow;
        target.upperLeftColumn = upperLeftColumn;
        target.lowerRightRow = lowerRightRow;
        target.lowerRightColumn = lowerRightColumn;
        target.top = top;
        target.left = left;
        target.x = x;
        target.y = y;
        target.width = width;
        target.height = height;
        target.textBody.cq(textBody.text);
        return target;
    }

    /** Draws the shape outline and text into an image. */
    BufferedImage toImage() {
        BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        g.drawRect(0, 0, width - 1, height - 1);
        g.drawString(textBody.text, 2, Math.min(height - 2, 14));
        g.dispose();
        return image;
    }

    /** Writes the shape image as PNG. */
    public void a(OutputStream stream, fD format) throws IOException {
        ImageIO.write(toImage(), "png", stream);
    }
}
