package com.belvovio.comparison.internal.c.a.s;

/**
 *
 * Represents a 3D walls of the chart
 */
public class ChartWall implements IChartWall, ParentElement {

    ChartWall(Chart parentImmediate) {
        // Assigned before Format is built with this as its parent.
        parentChart = parentImmediate;
        format = new Format(this);
    }

    Chart parentChart;

    @Override
    public ParentElement getParent_Immediate() {
        return parentChart;
    }

    private WallProperties wallProps = new WallProperties();

    /**
     * Gets wall properties
     * 
     */
    WallProperties getWallProps() {
        return wallProps;
    }

    int thickness;

    /**
     * Gets and sets wall thickness.
     * 
     */
    @Override
    public int getThickness() {
        return thickness;
    }

    @Override
    public void setThickness(int value) {
        thickness = value;
    }

    Format format;

    /**
     * Gets the format of the 3D walls.
     * 
     */
    @Override
    public IFormat getFormat() {
        return format;
    }

    /**
     * Stays -1 until setPictureType is called; any value is stored as given.
     */
    int pictureType = -1;

    /**
     * Gets and sets the picture wall type
     * 
     */
    @Override
    public int getPictureType() {
        return pictureType;
    }

    @Override
    public void setPictureType(int value) {
        pictureType = value;
    }
}
