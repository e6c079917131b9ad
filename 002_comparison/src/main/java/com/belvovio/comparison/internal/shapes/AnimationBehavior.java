/*
 * Holds the settings of one animation behavior as plain fields that the interface getters and
 * setters read and write directly. The from, to and by strings and the two integer codes are
 * stored exactly as given, and timing is a collection owned by this object.
 */
package com.belvovio.comparison.internal.shapes;

public class AnimationBehavior extends BaseSeriesOptions  implements IAnimationBehavior {
    String from;
    String to;
    String by;
    SeriesValueCollection timing = new SeriesValueCollection();

    /**
     * Both integer codes start at -1 and keep that value until their setters are called.
     */
    int calcMode = -1;
    int valueType = -1;

    @Override
    public String getFrom() {
        return from;
    }

    @Override
    public void setFrom(String value) {
        from = value;

    }

    @Override
    public String getTo() {
        return to;
    }

    @Override
    public void setTo(String value) {
        to = value;
    }

    @Override
    public String getBy() {
        return by;
    }

    @Override
    public void setBy(String value) {
        by = value;
    }

    @Override
    public int getValueType() {
        return valueType;
    }

    @Override
    public void setValueType(int value) {
        valueType = value;
    }

    @Override
    public int getCalcMode() {
        return calcMode;
    }

    @Override
    public void setCalcMode(int value) {
        calcMode = value;
    }

    /**
     * There is no setter, so the same collection created with the object is returned every time
     * and callers change it in place.
     */
    @Override
    public ITimingCollection getTiming() {
        return timing;
    }

}
