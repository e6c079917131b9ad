package com.belvovio.comparison.internal.layout5;

// / <summary>
// / Chart table style.
// / </summary>
public class ChartStyle {
    // / <summary>
    // / Margins
    // / </summary>
    private final Margins margins;

    // / <summary>
    // / Title Style
    // / </summary>
    private TextStyle titleStyle;

    // / <summary>
    // / Label Style
    // / </summary>
    private TextStyle labelStyle;

    // / <summary>
    // / Axis Style
    // / </summary>
    private AxisStyle axisStyle;

    private final PageOptions spacing;

    private String name;

    private final StyleOptions legend;

    // / <summary>
    // / Initializes a new instance of the <see cref="ChartStyle" /> class.
    // / </summary>
    public ChartStyle() {
        super();

        margins = new Margins();

        spacing = new PageOptions();
        legend = new StyleOptions();

        this.setLabelStyle(new TextStyle());
        this.setTitleStyle(new TextStyle());
        this.setAxisStyle(new AxisStyle());

        // 设置默认值
        margins.setRight(1.27);
        margins.setBottom(1.27);
        margins.setTop(1.27);
        margins.setLeft(1.27);
    }

    // / <summary>
    // / Gets or sets the style of the main Title.
    // / </summary>
    public final TextStyle getTitleStyle() {
        return titleStyle;
    }

    public final void setTitleStyle(TextStyle value) {
        titleStyle = value;
    }

    // / <summary>
    // / Gets or sets the label style.
    // / </summary>
    public final TextStyle getLabelStyle() {
        return labelStyle;
    }

    public final void setLabelStyle(TextStyle value) {
        labelStyle = value;
    }

    // / <summary>
    // / Gets or sets the style of the axes.
    // / </summary>
    public final AxisStyle getAxisStyle() {
        return axisStyle;
    }

    public final void setAxisStyle(AxisStyle value) {
        axisStyle = value;
    }

    // / <summary>
    // / Gets margins
    // / </summary>
    public final Margins getMargins() {
        return margins;
    }

    // / <summary>
    // / Sets the name
    // / </summary>
    // / <value>Name</value>
    final void setName(String value) {
        name = value;
    }

    public final PageOptions getSpacing() {
        return spacing;
    }

    public final StyleOptions getLegend() {
        return legend;
    }
}
