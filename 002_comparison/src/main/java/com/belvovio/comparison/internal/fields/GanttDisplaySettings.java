/*
 * Holds display options for a Gantt view: flags for when and how lines are shown, a calendar for
 * recurring intervals, a default bar style, a list of style items, and four line formats with
 * their patterns and point shapes. Most members are plain setters. The bar style and the line
 * formats are filled by copying from an argument into objects this class creates and keeps. The
 * style-item list is handed out directly for callers to fill.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.collections.ObjectList;
import com.belvovio.comparison.internal.fields.platform.styles.LineFormat;
import com.belvovio.comparison.internal.fields.platform.styles.Style;
import com.belvovio.comparison.internal.fields.platform.system.Coordinate;

public class GanttDisplaySettings {
    private boolean displayAtCurrentDate;
    private boolean displayAtRecurringIntervals;
    private IntervalCalendar calendar;

    private boolean beginAtProjectStart;
    /**
     * Created here and never reassigned, so applyStyleTo always writes into this same object for
     * the life of the settings.
     */
    private Coordinate defaultBarStyle = new Coordinate();
    private boolean displaySelected;

    /**
     * getStyleItems returns this live list and there is no setter, so callers add entries to this
     * one instance.
     */
    private ObjectList<Coordinate> styleItems = new ObjectList<Coordinate>();

    private boolean baselinePlan;
    private boolean showDate;
    private int dateFormat;

    private Style lineStyle;
    private int linePattern;
    /**
     * Like the other three line formats, this is allocated once and written only through copyTo in
     * its apply method.
     */
    private LineFormat primaryLineFormat = new LineFormat();

    private int progressPointShape;
    private LineFormat secondaryLineFormat = new LineFormat();

    private int otherLinePattern;
    private LineFormat tertiaryLineFormat = new LineFormat();

    private int otherProgressPointShape;
    private LineFormat quaternaryLineFormat = new LineFormat();

    public void setDisplayAtCurrentDate(boolean displayAtCurrentDate) {
        this.displayAtCurrentDate = displayAtCurrentDate;
    }

    public void setDisplayAtRecurringIntervals(boolean displayAtRecurringIntervals) {
        this.displayAtRecurringIntervals = displayAtRecurringIntervals;
    }

    public void setCalendar(IntervalCalendar calendar) {
        this.calendar = calendar;
    }

    public void setBeginAtProjectStart(boolean beginAtProjectStart) {
        this.beginAtProjectStart = beginAtProjectStart;
    }

    /**
     * Data flows from the argument into defaultBarStyle: copyTo is called on the argument with the
     * held field as its destination.
     */
    void applyStyleTo(Coordinate targetStyle) {
        targetStyle.copyTo(defaultBarStyle);
    }

    public void setDisplaySelected(boolean displaySelected) {
        this.displaySelected = displaySelected;
    }

    ObjectList<Coordinate> getStyleItems() {
        return this.styleItems;
    }

    /**
     * Stores the flag; although named like a query, it takes the value and returns nothing.
     */
    public void isBaselinePlan(boolean baselinePlan) {
        this.baselinePlan = baselinePlan;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public void setDateFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }

    void setLineStyle(Style lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setLinePattern(int linePattern) {
        this.linePattern = linePattern;
    }

    void applyPrimaryLineFormat(LineFormat targetFormat) {
        targetFormat.copyTo(primaryLineFormat);
    }

    public void setProgressPointShape(int progressPointShape) {
        this.progressPointShape = progressPointShape;
    }

    void applySecondaryLineFormat(LineFormat targetFormat) {
        targetFormat.copyTo(secondaryLineFormat);
    }

    public void setOtherLinePattern(int otherLinePattern) {
        this.otherLinePattern = otherLinePattern;
    }

    void applyTertiaryLineFormat(LineFormat targetFormat) {
        targetFormat.copyTo(tertiaryLineFormat);
    }

    public void setOtherProgressPointShape(int otherProgressPointShape) {
        this.otherProgressPointShape = otherProgressPointShape;
    }

    void applyQuaternaryLineFormat(LineFormat targetFormat) {
        targetFormat.copyTo(quaternaryLineFormat);
    }
}
