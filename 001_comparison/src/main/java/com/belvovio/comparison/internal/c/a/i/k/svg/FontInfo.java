/*
 * Holds one font taken from an SVG as plain mutable properties: a name, the font data and fallback
 * data as DataStream values, a style string, a bold flag and an integer weight. Nothing is
 * validated, and each field keeps its Java default (null, false or 0) until a setter assigns it.
 */
package com.belvovio.comparison.internal.c.a.i.k.svg;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

public class FontInfo {
    private String name;
    private DataStream data;
    private DataStream fallbackData;
    private String style;
    private boolean bold;
    private int weight;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public DataStream getData() {
        return data;
    }

    public void setData(DataStream value) {
        data = value;
    }

    public DataStream getFallbackData() {
        return fallbackData;
    }

    public void setFallbackData(DataStream value) {
        fallbackData = value;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String value) {
        style = value;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean value) {
        bold = value;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int value) {
        weight = value;
    }
}
