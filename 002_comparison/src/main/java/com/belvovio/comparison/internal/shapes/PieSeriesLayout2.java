/*
 * Turns a series into pie sectors whose sweep is each point's absolute Y value divided by the
 * series total, and pairs each labelled point with a label and a connector router. The constructor
 * builds all three kinds of child and adds them. onLayout updates them. onArrange then offsets the
 * sectors, places the labels and routes the connectors, in that order. sectorLabels and
 * labelPlacements are parallel arrays, so index i in both belongs to the same point.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.drawing.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.drawing.shapes.system.util.ArrayHelper;
import com.belvovio.comparison.internal.core.drawing.shapes.system.util.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

class PieSeriesLayout2 extends SegmentGroup {
    /**
     * Filled in step with labelPlacements, so both arrays have equal length and share indexes.
     * When some points get no label, a label's index differs from its sector's index.
     */
    private final SeriesPointLabel[] sectorLabels;
    private final ConnectorRouter[] labelPlacements;
    private final ArcGeometry[] sectors;
    /**
     * A negative value turns off sector offsetting in positionSectors; otherwise it is the percent
     * used for any sector whose own label percent is negative.
     */
    private final int labelScale;

    public PieSeriesLayout2(double initialAngle, int labelScale, SeriesPointFormat[] formats) {
        this.labelScale = labelScale;
        double total = sumValues(ArrayHelper.asList(formats));
        // A total of zero or less leaves all three arrays empty, so the division below never runs
        // with a zero divisor.
        if (total > 0) {
            sectors = new ArcGeometry[formats.length];
            for (int i = 0; i < formats.length; i++) {
                SeriesPointFormat format = formats[i];
                // With absolute Y values 1 and 3 and a total of 4, fractions are 0.25 and 0.75 and
                // sweeps 90 and 270, so from a start angle of 30 the sectors begin at 30 and 120.
                double fraction = MathHelper.abs(format.getYValue()) / total;
                double sweep = fraction * 360.0;
                ArcGeometry sector = new ArcGeometry(format, initialAngle, sweep, fraction);
                sectors[i] = sector;
                initialAngle += sweep;
            }
            setAvailableSize(total);

            ItemList labelList = new ItemList<SeriesPointLabel>();
            ItemList placementList = new ItemList<ConnectorRouter>();
            for (int i = 0; i < formats.length; i++) {
                SeriesPointFormat format = formats[i];
                SectorBase sector = sectors[i];
                // Points with no fill, a disabled fill, or a sector whose maxLevel is zero or less
                // get neither a label nor a router, which keeps the two lists the same length.
                if (format.getPointFill() != null && format.getPointFill().isEnabled() && sector.maxLevel() > 0) {
                    labelList.addItem(new SeriesPointLabel(sector, format));
                    placementList.addItem(new ConnectorRouter(format));
                }
            }
            sectorLabels = (SeriesPointLabel[]) labelList.toArray(new SeriesPointLabel[0]);
            labelPlacements = (ConnectorRouter[]) placementList.toArray(new ConnectorRouter[0]);
        } else {
            sectorLabels = new SeriesPointLabel[0];
            sectors = new ArcGeometry[0];
            labelPlacements = new ConnectorRouter[0];
        }

        for (ArcGeometry sector : sectors) {
            addChild(sector);
        }
        for (ConnectorRouter placement : labelPlacements) {
            addChild(placement);
        }
        for (SeriesPointLabel label : sectorLabels) {
            addChild(label);
        }
    }

    @Override
    protected ProportionalSegment[] getSegments() {
        return sectors;
    }

    @Override
    protected void onLayout(ChartContext context) {
        for (ArcGeometry sector : sectors) {
            sector.update(context);
        }
        for (SeriesPointLabel label : sectorLabels) {
            label.update(label.getSize());
        }
        for (ConnectorRouter placement : labelPlacements) {
            placement.update(context);
        }
    }

    @Override
    protected void onArrange(ChartContext context) {
        BoundingRectangle bounds = (BoundingRectangle) context;
        positionSectors(bounds);
        layoutLabels(bounds);
        markLayoutDone();
    }

    private void positionSectors(BoundingRectangle bounds) {
        for (ArcGeometry sector : sectors) {
            if (labelScale >= 0) {
                int scale = sector.getLabelPercent() < 0 ? labelScale : sector.getLabelPercent();
                // Dividing by 100.0 keeps the percent fractional: scale 20 puts the point at 0.2
                // of the proportion, where integer division would give 0.
                FloatPoint offset = sector.pointAt(sector.getProportion() * (scale / 100.0), bounds).copy();
                sector.setOffsetX(offset.getX());
                sector.setOffsetY(offset.getY());
            }
            sector.markDirty();
        }
    }

    private void layoutLabels(BoundingRectangle bounds) {
        Rect rect = new Rect(-bounds.getLeft(), -bounds.getTop(), getEnclosingGroup().getWidth2(), getEnclosingGroup().getHeight2());
        // The parent must be a DoughnutLayout; only its layout mode 0 lets the label position pick
        // the point, while other modes use the sector midpoint.
        boolean mode = ((DoughnutLayout) getParent()).getLayoutMode() == 0;

        for (int index = 0; index < sectorLabels.length; index++) {
            SeriesPointLabel label = sectorLabels[index];
            ArcGeometry sector = label.getPlotSettings();
            FloatPoint point = new FloatPoint();
            if (mode) {
                // With proportion 100 and radius 40, delta is 60, so position 4 uses 40 + 57.6 =
                // 97.6 and the default case uses 40 + 62.4 = 102.4.
                double delta = sector.getProportion() - sector.getRadius();
                // Position 2 keeps the label at the sector's middle, 4 moves it inwards, others outwards.
                switch (label.getPosition()) {
                    case 2:
                        sector.getMidPoint().copyTo(point);
                        break;
                    case 4:
                        sector.innerPointAt(label.getBounds().getShapeInfo().getFrame(), sector.getRadius() + delta * 0.96).copyTo(point);
                        break;
                    default:
                        sector.outerPointAt(label.getBounds().getShapeInfo().getFrame(), sector.getRadius() + delta * 1.04).copyTo(point);
                        break;
                }
            } else {
                sector.getMidPoint().copyTo(point);
            }
            FloatPoint labelPoint = label.transformPoint(point.copy(), rect.getRect()).copy();
            label.setOffsetX(labelPoint.getX());
            label.setOffsetY(labelPoint.getY());
            label.markDirty();

            // A label moved away from the origin gets a closed router; markLayoutDone may
            // overwrite this with its routing result.
            labelPlacements[index].setClosed(label.getOffsetX() != 0 || label.getOffsetY() != 0);
        }
    }

    private void markLayoutDone() {
        for (int index = 0; index < labelPlacements.length; index++) {
            ConnectorRouter placement = labelPlacements[index];
            // Routes between the label's routing rectangle and its sector's midpoint using the
            // label's underline points, and the route result replaces the closed flag.
            if (placement.needsRouting()) {
                SeriesPointLabel label = sectorLabels[index];
                FloatPoint[] points = {label.getPlotSettings().getMidPoint()};
                placement.setClosed(placement.route(label.getBounds().getRoutingRect(), points, label.getUnderlinePoints()));
            }
            placement.markDirty();
        }
    }
}
