/*
 * Stand-in for the spreadsheet engine's shape line format: a fill (see dP) plus weight, dash and
 * arrow-head settings.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class gk extends dP {
    double weight = 0.75;
    int dashStyle;
    int lineStyle;
    int beginStyle;
    int endStyle;
    int beginLength;
    int endLength;

    public int getDashStyle() {
        return dashStyle;
    }

    public void setDashStyle(int value) {
        dashStyle = value;
    }

    /** Line weight in points. */
    public double Au() {
        return weight;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double value) {
        weight = value;
    }

    public void setLineStyle(int value) {
        lineStyle = value;
    }

    public int getBeginStyle() {
        return beginStyle;
    }

    public void setBeginStyle(int value) {
        beginStyle = value;
    }

    public int getEndStyle() {
        return endStyle;
    }

    public void setEndStyle(int value) {
        endStyle = value;
    }

    public int getBeginLength() {
        return beginLength;
    }

    public void setBeginLength(int value) {
        beginLength = value;
    }

    public int getEndLength() {
        return endLength;
    }

    public void setEndLength(int value) {
        endLength = value;
    }
}
