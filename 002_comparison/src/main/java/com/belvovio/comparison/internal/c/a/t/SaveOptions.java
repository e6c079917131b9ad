/*
 * Holds the drawing and saving options shared by the concrete save-options subclasses. Each
 * subclass calls the protected constructor to get the defaults, then sets its own save format and
 * views. Settings are stored through applySettings, and a static table maps view names to integer
 * codes.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.embedded.project.private_.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.core.embedded.project.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.core.embedded.project.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.core.embedded.project.private_.common.Settings;

/**
 * Base class for all save options classes.
 */
public abstract class SaveOptions {

    interface SaveOptionsTag {
    }

    private boolean drawNonWorkingTime;
    private DateTimeValue startTime = new DateTimeValue();
    private boolean legendOnEachPage;

    private int pageSize;
    private int presentationFormat;
    private int saveFormat;
    private DateTimeValue endTime = new DateTimeValue();
    private List<TextStyle> textStyles;
    private int timescale;
    private com.belvovio.comparison.internal.core.embedded.project.private_.drawing.Color backgroundColor;
    private boolean fitToPage;
    private ProjectView view;

    /**
     * Replaces the current settings with the result of settings.copy() rather than keeping the
     * caller's object.
     */
    final void applySettings(Settings settings) {
        this.settings = settings.copy();
    }

    /**
     * Field initializers run before the constructor body, so this default is created first and is
     * then replaced by the constructor's applySettings call.
     */
    private Settings settings = new Settings();

    /**
     * Sets whether non-working time is drawn.
     */
    public final void setDrawNonWorkingTime(boolean value) {
        drawNonWorkingTime = value;
    }

    /**
     * Defaults: legend on each page, fit to page and non-working time are all true, page size is
     * 6, presentation format is -1, timescale is 1, and the text style list is empty. saveFormat
     * stays 0 and view stays null unless a subclass constructor, which runs after this one, sets
     * them.
     */
    protected SaveOptions() {
        setLegendOnEachPage(true);
        backgroundColor = new com.belvovio.comparison.internal.core.embedded.project.private_.drawing.Color(239, 242, 247);
        fitToPage = true;
        setDrawNonWorkingTime(true);
        setPageSize(6);
        setPresentationFormat(-1);
        setTimescale(1);
        applySettings(Settings.DEFAULT.copy());
        setTextStyles(new List<TextStyle>());
    }

    /**
     * Sets whether the legend should appear on each page.
     */
    public final void setLegendOnEachPage(boolean value) {
        legendOnEachPage = value;
    }

    /**
     * Sets the page size.
     */
    public final void setPageSize(int value) {
        pageSize = value;
    }

    /**
     * Sets the presentation format.
     */
    public final void setPresentationFormat(int value) {
        presentationFormat = value;
    }

    /**
     * Sets the file save format.
     */
    protected final void setSaveFormat(int value) {
        saveFormat = value;
    }

    /**
     * Sets the text styles.
     */
    void setTextStyles(List<TextStyle> value) {
        textStyles = value;
    }

    /**
     * Sets the timescale.
     */
    public final void setTimescale(int value) {
        timescale = value;
    }

    /**
     * Project view to use when saving.
     */
    public final void setView(ProjectView value) {
        view = value;
    }

    /**
     * Built once during static initialization. CALENDAR and GANTT_CHART share code 0, so the
     * mapping cannot be inverted back to a single view.
     */
    private static final Dictionary<String, Integer> viewCodes = buildViewCodes();

    private static Dictionary<String, Integer> buildViewCodes() {
        Dictionary<String, Integer> result = new Dictionary<String, Integer>();
        result.addItem(View.CALENDAR, Integer.valueOf(0));
        result.addItem(View.GANTT_CHART, Integer.valueOf(0));
        result.addItem(View.NETWORK_DIAGRAM, Integer.valueOf(2));
        result.addItem(View.RELATION_DIAGRAM, Integer.valueOf(3));
        result.addItem(View.BOARD, Integer.valueOf(1));
        result.addItem(View.TIMELINE, Integer.valueOf(4));

        return result;
    }
}
