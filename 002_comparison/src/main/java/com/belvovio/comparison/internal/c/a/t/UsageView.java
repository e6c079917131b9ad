/*
 * Abstract View subtype that carries four details-layout settings. Both constructors run a View
 * constructor first and then applyDefaults, so every new instance starts with the same values.
 */
package com.belvovio.comparison.internal.c.a.t;

public abstract class UsageView extends View {
    protected UsageView() {
        applyDefaults();
    }

    UsageView(int uid) {
        super(uid);
        applyDefaults();
    }

    private boolean repeatDetailsHeaderOnAllRows;

    public final void setRepeatDetailsHeaderOnAllRows(boolean value) {
        repeatDetailsHeaderOnAllRows = value;
    }

    private boolean displayShortDetailHeaderNames;

    public final void setDisplayShortDetailHeaderNames(boolean value) {
        displayShortDetailHeaderNames = value;
    }

    private boolean displayDetailsHeaderColumn;

    public final void setDisplayDetailsHeaderColumn(boolean value) {
        displayDetailsHeaderColumn = value;
    }

    private int alignDetailsData;

    public final void setAlignDetailsData(int value) {
        alignDetailsData = value;
    }

    /**
     * The setters called here are final and this method is private, so a subclass cannot override
     * them and observe a half-built object. Without this call the three flags would stay false and
     * alignDetailsData would stay 0.
     */
    private void applyDefaults() {
        //Sets the default values for the various other properties.
        setRepeatDetailsHeaderOnAllRows(true);
        setDisplayShortDetailHeaderNames(true);
        setDisplayDetailsHeaderColumn(true);
        setAlignDetailsData(2);
    }
}
