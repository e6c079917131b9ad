/*
 * Describes one line of a paragraph layout: its text, anchor point, coordinates, width, number and
 * two index ranges into the layout's item lists. TextItem.consumeSegment reads
 * startPosition..endPosition as an inclusive range of layout.getItems(), uses toIndex as the
 * inclusive end in getItems2(), and passes number to moveToLineEndOf. ItemFinder.indexOfPart
 * searches parts by text.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.pdf.contracts.objects.Positioned;

/**
 * Text parts.
 *
 */
public class TextPart {
    private Positioned point;

    public Positioned getPoint() {
        return point;
    }

    public void setPoint(Positioned value) {
        point = value;
    }

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    private int number;

    public int getNumber() {
        return number;
    }

    public void setNumber(int value) {
        number = value;
    }

    private int lineIndex;

    public int getLineIndex() {
        return lineIndex;
    }

    public void setLineIndex(int value) {
        lineIndex = value;
    }

    private int startPosition;

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int value) {
        startPosition = value;
    }

    private int endPosition;

    public int getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(int value) {
        endPosition = value;
    }

    private double x;

    public double getX() {
        return x;
    }

    public void setX(double value) {
        x = value;
    }

    private double y;

    public double getY() {
        return y;
    }

    public void setY(double value) {
        y = value;
    }

    private double width;

    public double getWidth() {
        return width;
    }

    public void setWidth(double value) {
        width = value;
    }

    private int fromIndex;

    public int getFromIndex() {
        return fromIndex;
    }

    public void setFromIndex(int value) {
        fromIndex = value;
    }

    private int toIndex;

    public int getToIndex() {
        return toIndex;
    }

    public void setToIndex(int value) {
        toIndex = value;
    }


    /**
     * Text starts empty rather than null, and the point is kept as given; a null point makes
     * isSamePoint return false.
     */
    public TextPart(Positioned point) {
        setText("");
        setPoint(point);
    }

    public boolean isSamePoint(Positioned point) {
        // Both coordinates must differ by less than 1e-9 as measured with MathUtils.abs, a tighter
        // test than TextItem's 1e-7. For example, x 10.0 against 10.0000000005 still counts as the
        // same point.
        double Delta = 0.000000001;
        if ((getPoint() != null && point != null)) {
            if (MathUtils.abs(getPoint().getX() - point.getX()) < Delta && MathUtils.abs(getPoint().getY() - point.getY()) < Delta) {
                return true;
            }

        }

        return false;
    }
}
