/*
 * A style node that holds one text value in its TextData. populate writes fixed keys and flags and
 * the source's converted names, and does nothing when no source is set. setValue stores the text
 * and sets dirty mask 40. Flag mapping is handed to TextData.
 */
package com.belvovio.comparison.internal.sheet.layout;

/**
 * Style node holding a text value.
 */
public class TextPropertyRecord extends StyleNode {

    TextPropertyRecord(ChartRecord parentRecord) {
        super(parentRecord);
        data = new TextData();
    }

    private TextData getPropertyData() {
        return ((TextData) (data));
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    void populate() {
        if (source != null) {
            flags = -2147155647;
            data.key = 746604571;
            data.firstName = ValueHelper.convert(source.getFirstName());
            data.secondName = ValueHelper.convert(source.getSecondName());
            getPropertyData().mode = 3;
            getPropertyData().flag = 1;
            getPropertyData().level = 2;
            kind = TextDefaults.TEXT_KIND;
        }
    }

    @Override
    int mapFlag(int maskAddress) {
        return TextData.mapFlag(maskAddress);
    }

    /**
     * The text value.
     */
    public String getValue() {
        return getPropertyData().value;
    }

    void setValue(String aValue) {
        getPropertyData().value = aValue;
        // Marks the value as changed using mask 40.
        setDirtyMask(40);
    }
}
