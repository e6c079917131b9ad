/*
 * Stand-in for the spreadsheet engine's chart series: its name, values formula (Ix), category
 * formula (ea) and points.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.util.ArrayList;
import java.util.List;

public class li {
    String name;
    String values = "";
    String categories;
    boolean vertical = true;
    final Points points = new Points();

    /** The points of a series. */
    public class Points {
        final List<aJ> items = new ArrayList<>();

        public int getCount() {
            return items.size();
        }

        public aJ cI(int index) {
            return items.get(index);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String Ix() {
        return values;
    }

    public void bR(String value) {
        values = value == null ? "" : value;
    }

    public String ea() {
        return categories;
    }

    public boolean Iw() {
        return vertical;
    }

    public Points Io() {
        return points;
    }
}
