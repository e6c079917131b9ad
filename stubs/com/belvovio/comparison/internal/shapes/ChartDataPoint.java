// Stand-in for the presentation engine's chart data point (stands nowhere in the tree): its value,
// its label and its format.
package com.belvovio.comparison.internal.shapes;

import java.io.Serializable;

public class ChartDataPoint implements Serializable {
    private final Value value = new Value();
    private final ChartTitle label = new ChartTitle();
    private final ChartElementFormat format = new ChartElementFormat();

    public Value lUF() {
        return value;
    }

    public ChartTitle lUJ() {
        return label;
    }

    public Label getTextFormat() {
        return new Label();
    }

    public ChartElementFormat lUL() {
        return format;
    }

    public ChartElementFormat getFormat() {
        return format;
    }

    /** The value of a data point. */
    public static class Value implements Serializable {
        private Double data;

        public Object getData() {
            return data;
        }

        public double tV() {
            return data == null ? Double.NaN : data;
        }
    }

    /** The text of a data point's label. */
    public class Label {
        public SlideTextFrame getTextBody() {
            if (label.lXS() == null) {
                label.aps("");
            }
            return label.lXS();
        }
    }
}
