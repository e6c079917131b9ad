/*
 * Stores one timephased entry: an id, start and finish dates, a unit, a type code, and a value
 * kept as a string. Number and Duration inputs become that string on construction, and parseValue
 * turns it back into a Duration. Setting the type picks a validator from a shared TypeFactory.
 * setValue then rejects non-empty values the validator refuses, while a type change clears a
 * stored value that no longer passes.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.formats.tasks.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.core.formats.tasks.private_.Exceptions.Duration;
import com.belvovio.comparison.internal.core.formats.tasks.private_.Exceptions.MathHelper;
import com.belvovio.comparison.internal.core.formats.tasks.private_.Exceptions.NumberFormatter;
import com.belvovio.comparison.internal.core.formats.tasks.private_.Exceptions.StringHelper;
import com.belvovio.comparison.internal.core.formats.tasks.private_.globalization.CultureInfo;

/**
 * Represents a single timephased data item.
 */
public class TimephasedData {
    private static final TypeFactory typeMap = new TypeFactory();

    /**
     * Stays -1 until a type is set; the public constructor never sets one, so no validator applies
     * on such an instance.
     */
    private int timephasedDataType = -1;
    private ValueValidator validator;
    private DateTimeValue finish;
    private DateTimeValue start;
    private int uid;
    private String value;
    private int unit;

    private boolean cached;

    public TimephasedData() {
        this.finish = new DateTimeValue();
        this.start = new DateTimeValue();
    }

    /**
     * The type is set before the value so that setValue checks the value and throws if it is
     * invalid; in the other order, applyType would clear it to null without any error.
     */
    TimephasedData(int uid, DateTimeValue startDate, DateTimeValue finishDate, String value, int units, int type) {
        this.setUid(uid);
        this.setStart(startDate.copy());
        this.setFinish(finishDate.copy());
        this.setUnit(units);
        this.setTimephasedDataType(type);
        this.setValue(value);
    }

    TimephasedData(int uid, DateTimeValue startDate, DateTimeValue finishDate, Duration duration, int units, int type) {
        this(uid, startDate.copy(), finishDate.copy(), ToleranceConstants.format(duration.copy()), units, type);
    }

    /**
     * The number is rounded to two decimal places and formatted with the invariant culture, so
     * 7.456, for example, becomes 7.46 with a period separator whatever the current locale.
     */
    TimephasedData(int uid, DateTimeValue startDate, DateTimeValue finishDate, double duration, int units, int type) {
        this(uid, startDate.copy(), finishDate.copy(), NumberFormatter.format(MathHelper.round(duration, 2), CultureInfo.getInvariantCulture()), units, type);
    }

    static TimephasedData create(int uid, DateTimeValue startDate, DateTimeValue finishDate, double duration, int units, int type) {
        return new TimephasedData(uid, startDate.copy(), finishDate.copy(), duration, units, type);
    }

    static TimephasedData create(int uid, DateTimeValue startDate, DateTimeValue finishDate, Duration duration, int units, int type) {
        return new TimephasedData(uid, startDate.copy(), finishDate.copy(), duration.copy(), units, type);
    }

    DateTimeValue getFinish() {
        return finish.copy();
    }

    void setFinish(DateTimeValue value) {
        finish = value.copy();
    }

    DateTimeValue getStart() {
        return start.copy();
    }

    void setStart( DateTimeValue value) {
        start = value.copy();
    }

    public final int getTimephasedDataType() {
        return timephasedDataType;
    }

    public final void setTimephasedDataType( int value) {
        this.timephasedDataType = value;
        applyType(this.timephasedDataType);
    }

    public final int getUid() {
        return this.uid;
    }

    public final void setUid(int value) {
        this.uid = value;
    }

    public final int getUnit() {
        return this.unit;
    }

    public final void setUnit(int value) {
        this.unit = value;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        // Null and empty strings skip validation, as does any value while no validator is set.
        if (!StringHelper.isNullOrEmpty(value) && this.validator != null && !this.validator.isValid(value))
            throw new TasksException(EncodedStrings.decode(new byte[]{}));

        this.value = value;
    }

    Duration parseValue() {
        Duration value = new Duration();
        // the parser writes its result into the first array slot
        Duration[] result = {value};
        // Whatever tryParse leaves in result[0] is copied into value and returned; the call's own
        // return value is not examined.
        ToleranceConstants.tryParse(getValue(), result);
        result[0].copyTo(value);

        return value;
    }

    final boolean isCached() {
        return cached;
    }

    final void setCached(boolean cached) {
        this.cached = cached;
    }

    private void applyType(int type) {
        this.validator = typeMap.getValidator(type);
        // A stored value that the new validator rejects is cleared by setValue(null). That call
        // skips validation because the value is null, so a type change never throws.
        if (!StringHelper.isNullOrEmpty(getValue()) && this.validator != null) {
            if (!this.validator.isValid(getValue()))
                setValue( null);
        }
    }
}
