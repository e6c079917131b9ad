/*
 * Stand-in for the spreadsheet engine's chart: type, series, title and the format values the
 * product code reads and sets. Charts are not loaded from files by this stand-in; the converter
 * may create them.
 */
package com.belvovio.comparison.internal.sheet.layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ay {
    final int type;
    String name = "";
    int style;
    int gapDepth = 150;
    int gapWidth = 150;
    boolean roundedCorners;
    boolean showDataTable;
    boolean showLegend = true;
    int displayBlanksAs;
    final Series series = new Series();
    final nU title = new nU();
    final Area area = new Area();
    final Line line = new Line();
    final Format format = new Format();
    final Border border = new Border();
    int green;
    int blue;
    boolean visible2;
    boolean transparent;
    boolean gradient;

    ay(int type) {
        this.type = type;
    }

    /** The series of a chart. */
    public class Series implements Iterable<li> {
        final List<li> items = new ArrayList<>();
        String categoryData;

        @Override
        public Iterator<li> iterator() {
            return items.iterator();
        }

        /** Adds a series over a data range and returns its index. */
        public int j(String area, boolean vertical) {
            li s = new li();
            s.values = area;
            s.vertical = vertical;
            items.add(s);
            return items.size() - 1;
        }

        public li gL(int index) {
            return items.get(index);
        }

        public String Jr() {
            return categoryData;
        }

        public void fv(String value) {
            categoryData = value;
            for (li s : items) {
                s.categories = value;
            }
        }

        public Format getFormat() {
            return format;
        }
    }

    /** Chart area colors and border. */
    public class Area {
        final SheetCellStyle fillStyle = new SheetCellStyle();
        final SheetFont borderFont = new SheetFont();

        public SheetCellStyle kX() {
            return fillStyle;
        }

        public SheetFont pO() {
            return borderFont;
        }

        public void setForegroundColor(aV value) {
            fillStyle.b(value);
        }

        public void setBackgroundColor(aV value) {
            fillStyle.a(value);
        }
    }

    /** Chart line settings. */
    public class Line {
        boolean auto = true;
        int fillType;
        int style;
        boolean visible = true;

        public boolean ev() {
            return auto;
        }

        public int An() {
            return fillType;
        }

        public int getStyle() {
            return style;
        }

        public boolean isVisible() {
            return visible;
        }
    }

    /** Chart border settings. */
    public class Border {
        aV color = aV.qP();
        boolean patterned;
        int fillType;
        boolean visible = true;
        int red;

        public void setColor(aV value) {
            color = value;
        }

        public void setPatterned(boolean value) {
            patterned = value;
        }

        public void setFillType(int value) {
            fillType = value;
        }

        public void setVisible(boolean value) {
            visible = value;
        }

        public void setRed(int value) {
            red = value;
        }
    }

    /** Data label settings. */
    public class DataLabels {
        int position;
        double distance;
        aV color = aV.qP();

        public void setPosition(int value) {
            position = value;
        }

        public void setDistance(double value) {
            distance = value;
        }

        public void setColor(aV value) {
            color = value;
        }
    }

    /** Data label and area format of a chart. */
    public class Format {
        final DataLabels labels = new DataLabels();

        public DataLabels getDataLabels() {
            return labels;
        }

        public Area getArea() {
            return area;
        }
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getStyle() {
        return style;
    }

    public void am(int value) {
        style = value;
    }

    public void setStyle(int value) {
        style = value;
    }

    public int ey() {
        return gapDepth;
    }

    public int ez() {
        return gapWidth;
    }

    public boolean eA() {
        return roundedCorners;
    }

    public boolean eB() {
        return showDataTable;
    }

    public boolean eC() {
        return showLegend;
    }

    public int ou() {
        return displayBlanksAs;
    }

    public void setDisplayBlanksAs(int value) {
        displayBlanksAs = value;
    }

    public Series oE() {
        return series;
    }

    public nU lO() {
        return title;
    }

    public Area oJ() {
        return area;
    }

    public Line px() {
        return line;
    }

    public Format getFormat() {
        return format;
    }

    public Border getBorder() {
        return border;
    }

    public void setGreen(int value) {
        green = value;
    }

    public void setBlue(int value) {
        blue = value;
    }

    public void setVisible2(boolean value) {
        visible2 = value;
    }

    public void setTransparent(boolean value) {
        transparent = value;
    }

    public void setGradient(boolean value) {
        gradient = value;
    }
}
