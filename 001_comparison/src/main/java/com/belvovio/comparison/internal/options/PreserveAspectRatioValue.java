/*
 * Maps the SVG preserveAspectRatio attribute, text such as "xMidYMid meet", to a
 * PreserveAspectRatio that holds two integer codes. parseValue splits the text and fills any
 * missing or invalid part from the default. It then looks both keywords up in the static
 * ALIGN_MODES and MEET_OR_SLICE_MODES tables and wraps the result; parse delegates to it.
 * assignValue writes a parsed value's two codes into the existing wrapper's base value, and
 * createProperty builds that SvgAnimatedPreserveAspectRatio wrapper.
 */
package com.belvovio.comparison.internal.options;

import com.belvovio.comparison.internal.c.a.h.c.f.transform.PreserveAspectRatio;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.SvgElement;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.base.system.StringUtils;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AnimatedValue;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.transform.SvgAnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.base.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.properties.ValueProperty;

public class PreserveAspectRatioValue extends ValueProperty {
    /**
     * Align keyword to integer code; "none" is 1 and the nine x/y combinations run from 2 to 10.
     */
    public static final ItemMap<String, Integer> ALIGN_MODES = new ItemMap<String, Integer>();

    static {
        ALIGN_MODES.addItem("none", 1);

        ALIGN_MODES.addItem("xMinYMin", 2);
        ALIGN_MODES.addItem("xMidYMin", 3);
        ALIGN_MODES.addItem("xMaxYMin", 4);
        ALIGN_MODES.addItem("xMinYMid", 5);
        ALIGN_MODES.addItem("xMidYMid", 6);
        ALIGN_MODES.addItem("xMaxYMid", 7);
        ALIGN_MODES.addItem("xMinYMax", 8);
        ALIGN_MODES.addItem("xMidYMax", 9);
        ALIGN_MODES.addItem("xMaxYMax", 10);
    }

    /**
     * The second keyword of the attribute: "meet" is 1 and "slice" is 2.
     */
    public static final ItemMap<String, Integer> MEET_OR_SLICE_MODES = new ItemMap<String, Integer>();

    static {
        MEET_OR_SLICE_MODES.addItem("meet", 1);
        MEET_OR_SLICE_MODES.addItem("slice", 2);
    }

    public PreserveAspectRatioValue(SvgElement element) {
        // The default "xMidYMid meet" resolves to codes 6 and 1 through the two tables.
        super(element, "preserveAspectRatio", "xMidYMid meet");
    }

    private String align;
    private String meetOrSlice;

    // Splits the default value into its align and meetOrSlice parts
    private void parseDefaults() {
        // Index 0 and index 1 are both read, so the default must split into at least two parts.
        String[] defaults = StringUtils.split(getDefaultValue(), new char[]{}, (short) 1);
        this.align = defaults[0];
        this.meetOrSlice = defaults[1];
    }

    private String getAlign() {
        // The defaults are parsed on first access only and then cached in the two fields.
        if (align == null) {
            parseDefaults();
        }
        return align;
    }

    private String getMeetOrSlice() {
        if (align == null) {
            parseDefaults();
        }
        return meetOrSlice;
    }

    public SvgAnimatedPreserveAspectRatio parseValue(String str) {
        String align;
        String meetOrSlice;
        // With no attribute text, both parts come from the default.
        if (str == null) {
            align = getAlign();
            meetOrSlice = getMeetOrSlice();
        } else {
            String[] parts = StringUtils.split(str, new char[]{}, (short) 1);
            // More than two parts, or none, is treated as invalid, and both parts fall back to the
            // default.
            if (parts.length > 2 || parts.length < 1) {
                align = getAlign();
                meetOrSlice = getMeetOrSlice();
            } else if (parts.length == 1) {
                align = parts[0];
                meetOrSlice = getMeetOrSlice();
            } else {
                align = parts[0];
                meetOrSlice = parts[1];
            }
        }
        // An unknown keyword in either part resets both parts to the default. Example: "xMinYMax
        // foo" yields "xMidYMid meet", codes 6 and 1.
        if (!ALIGN_MODES.containsKey(align) || !MEET_OR_SLICE_MODES.containsKey(meetOrSlice)) {
            align = getAlign();
            meetOrSlice = getMeetOrSlice();
        }
        // These lookups find their keys as long as the default's two parts are keys of the tables.
        int alignValue = ALIGN_MODES.get_Item(align).intValue();
        int meetOrSliceValue = MEET_OR_SLICE_MODES.get_Item(meetOrSlice).intValue();
        return (SvgAnimatedPreserveAspectRatio) wrapValue(new PreserveAspectRatio(alignValue, meetOrSliceValue));
    }

    protected SvgAnimatedPreserveAspectRatio createValue(PreserveAspectRatio baseValue,
            ValueGetter<PreserveAspectRatio, PreserveAspectRatio> valueGetter) {
        return new SvgAnimatedPreserveAspectRatio(baseValue, getValueGetter());
    }

    /**
     * Changes the fields of the base value already held instead of installing a new object, so
     * holders of that base value see the new codes.
     */
    protected void applyValue(PreserveAspectRatio value) {
        ((SvgAnimatedPreserveAspectRatio) getValue()).getBaseValue().setAlign(value.getAlign());
        ((SvgAnimatedPreserveAspectRatio) getValue()).getBaseValue().setMeetOrSlice(value.getMeetOrSlice());
    }

    @Override
    protected void assignValue(Object value) {
        applyValue((PreserveAspectRatio) value);
    }

    @Override
    protected AnimatedValue createProperty(Object baseValue, ValueGetter valueGetter) {
        return createValue((PreserveAspectRatio) baseValue, valueGetter);
    }

    @Override
    public Object parse(String input) {
        return parseValue(input);
    }
}
