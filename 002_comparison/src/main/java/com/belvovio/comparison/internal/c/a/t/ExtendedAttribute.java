/*
 * Holds one custom field value for an owner object. The value is kept both in a typed slot and as
 * text, and it is computed instead of stored when its definition has a formula or an active
 * rollup. The attached definition's type code decides which getter and setter pair may be used.
 * Each typed setter copies into its slot and rewrites textRepresentation, so the text follows the
 * last typed write. Getters return the stored slot unless isComputed holds; in that case
 * evaluateValue runs the formula or rollup and the result is converted to the slot's type.
 * Replacing a definition whose type code was 0, or replacing no definition, re-reads the stored
 * text into the new slot through applyValueByType.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.ArrayHelper2;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.ConvertHelper;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.DoubleHelper;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.EnumHelper;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.FormatException;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.LockObject;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.MathHelper;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.ObjectHelper;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.StringComparer2;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.TimeSpan;
import com.belvovio.comparison.internal.engines.office.tasks.private_.globalization.CultureInfo;
import com.belvovio.comparison.internal.engines.office.tasks.private_.runtime.IteratorUtils;
import com.belvovio.comparison.internal.engines.office.tasks.private_.util.DateTimeFormat;

public class ExtendedAttribute {
    private String fieldId;
    private IAssignable parent;

    /**
     * The typed slots are created here because setters write into them with cloneTo instead of
     * replacing the fields. The Duration built with -1 marks a time unit not yet chosen, which
     * toDuration checks before falling back to the project default.
     */
    ExtendedAttribute() {
        this.rawValue = new DateTimeValue();
        this.durationValue = new Duration(-1);
        this.valueObject = new LockObject();
    }

    /**
     * Guards the typed getters and setters. It throws InvalidOperationException when no definition
     * is attached, or when the definition's type code is not among selectedTypes; the message
     * names the type. For example, getDurationValue passes only 3, so an attribute whose
     * definition has type 1 fails here before any value is read.
     */
    private void checkCfTypes(int... selectedTypes) {
        if (getAttributeDefinition() == null)
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        if (ArrayHelper2.indexOf(ArrayHelper2.box(selectedTypes), getAttributeDefinition().getCfType()) < 0)
            throw new InvalidOperationException(StringComparer2.format(CultureInfo.getInvariantCulture(),
                    StringDecoder.decode(new byte[]{}),
                    new Object[]{EnumHelper.getName(CustomFieldType.class, getAttributeDefinition().getCfType())}));
    }

    private ExtendedAttributeDefinition attributeDefinition;

    @Deprecated
    public final ExtendedAttributeDefinition getAttributeDefinition() {
        return this.attributeDefinition;
    }

    @Deprecated
    public final void setAttributeDefinition(ExtendedAttributeDefinition value) {
        // An equal definition returns early, leaving the stored text and slots untouched.
        if (ObjectHelper.areEqual(this.attributeDefinition, value)) {
            return;
        }

        // A stored text is converted when the previous definition had no type.
        boolean applyTypeConversion = !StringComparer2.isNullOrEmpty(this.textRepresentation) && (
                this.attributeDefinition == null ||
                        this.attributeDefinition.getCfType() == 0);

        // The new definition must be stored before applyValueByType runs. That method switches on
        // the new type code, and setRawValue runs checkCfTypes against it.
        this.attributeDefinition = value;

        if (applyTypeConversion) {
            this.applyValueByType();
        }
    }

    /**
     * A formula takes priority over a rollup. A rollup whose calculator is null, or a definition
     * with neither, yields null, which each caller turns into its own default.
     */
    private Object evaluateValue() {
        if (hasFormula()) {
            return evaluateFormula();
        }
        if (hasRollup()) {
            RollupCalculator calculator = getAttributeDefinition().getRollup();
            if (calculator != null) {
                return calculator.calculate(getParent());
            }
        }
        return null;
    }

    private DateTimeValue rawValue;

    /**
     * Shared by type codes 2, 7 and 4. A computed result goes through toRawValue, so a result that
     * cannot be parsed comes back as a copy of DateTimeValue.MIN_VALUE.
     */
    DateTimeValue getRawValue() {
        this.checkCfTypes(2, 7, 4);

        if (isComputed()) {
            return toRawValue(evaluateValue());
        } else {
            return this.rawValue;
        }
    }

    void setRawValue(DateTimeValue value) {
        this.checkCfTypes(2, 7, 4);

        // Writes into the existing rawValue instance through cloneTo. The text is then formatted
        // with DATE_TIME_FORMAT, the same pattern toRawValue tries first when reading text back.
        value.cloneTo(this.rawValue);
        this.textRepresentation = DateTimeFormat.format(value.copy(), DurationConstants.DATE_TIME_FORMAT);
    }

    private Duration durationValue;

    /**
     * Type code 3 only. A computed result goes through toDuration, which keeps the stored
     * durationValue's time unit once one has been set.
     */
    public final Duration getDurationValue() {
        this.checkCfTypes(3);

        return isComputed() ?
                toDuration(evaluateValue()) :
                this.durationValue;
    }

    public final void setDurationValue(Duration value) {
        this.checkCfTypes(3);

        value.CloneTo(this.durationValue);
        // The text holds the time span length as formatted by ToleranceConstants, the same form
        // getStringValue produces for computed Duration results.
        this.textRepresentation = ToleranceConstants.format(this.durationValue.getTimeSpan().getLength());
    }

    @Deprecated
    public final String getFieldId() {
        return this.fieldId;
    }

    @Deprecated
    public final void setFieldId(String value) {
        this.fieldId = value;
    }

    private boolean flagValue;

    /**
     * Type code 5 only. A computed Boolean is returned directly. Any other result is turned into
     * lower-case text and counts as true unless it equals one of three fixed strings.
     */
    public final boolean getFlagValue() {
        this.checkCfTypes(5);

        if (isComputed()) {
            Object result = evaluateValue();
            if (IteratorUtils.isInstance(result, Boolean.class)) {
                return IteratorUtils.unbox(result, boolean.class);
            }

            // Conversion to text uses the invariant culture, but lower-casing uses the current
            // culture.
            String valueString = StringComparer2.toLower(
                    ConvertHelper.toString(result, CultureInfo.getInvariantCulture()),
                    CultureInfo.getCurrentCulture()
            );
            return !StringDecoder.decode(new byte[]{}).equals(valueString) &&
                    !StringDecoder.decode(new byte[]{}).equals(valueString) &&
                    !StringDecoder.decode(new byte[]{}).equals(valueString);
        } else {
            return this.flagValue;
        }
    }

    public final void setFlagValue(boolean value) {
        this.checkCfTypes(5);
        this.flagValue = value;
        // The text becomes one of two fixed strings. applyValueByType later compares the text with
        // a fixed string to rebuild flagValue.
        this.textRepresentation = value ?
                StringDecoder.decode(new byte[]{}) :
                StringDecoder.decode(new byte[]{});
    }

    private Object evaluateFormula() {
        try {
            // The formula gets the parent object and the type code. A null result falls back to
            // the stored text, so a computed attribute still shows its last stored value.
            Object result = getAttributeDefinition().getFormulaObject().evaluate(
                    this.getParent(), this.getAttributeDefinition().getCfType());
            return (result != null) ? result : this.textRepresentation;
        } catch (FormatException | InvalidOperationException | NullPointerException | NotImplementedException error) {
            // If a formula can't be evaluated, the stored text is returned.
            return this.textRepresentation;
        }
    }

    private LockObject valueObject;

    LockObject getValueObject() {
        // Type codes 1 and 6. A FormatException thrown while evaluating or converting the result
        // gives LockObject.ZERO instead of propagating.
        this.checkCfTypes(1, 6);

        if (isComputed()) {
            try {
                Object result = evaluateValue();
                return toValueObject(result);
            } catch (FormatException error) {
                return LockObject.ZERO;
            }
        } else {
            return this.valueObject;
        }
    }

    void setValueObject(LockObject value) {
        this.checkCfTypes(1, 6);
        value.cloneTo(this.valueObject);

        // Type 1 text is formatted with a format string and type 6 with the default form, both in
        // the invariant culture.
        this.textRepresentation = this.getAttributeDefinition().getCfType() == 1 ?
                valueObject.toString(StringDecoder.decode(new byte[]{}), CultureInfo.getInvariantCulture()) :
                this.valueObject.toString(CultureInfo.getInvariantCulture());
    }

    /**
     * Set by the collection when the attribute is added or placed, and cleared on removal. Formula
     * and rollup evaluation and getValueReadOnly read it.
     */
    final IAssignable getParent() {
        return this.parent;
    }

    final void setParent(IAssignable value) {
        this.parent = value;
    }

    private String textRepresentation;

    public final String getTextValue() {
        // Type code 8 only. A null computed result gives the empty string, while the stored branch
        // returns textRepresentation as it is.
        this.checkCfTypes(8);

        if (this.isComputed()) {
            Object result = evaluateValue();
            return (result != null) ?
                    ConvertHelper.toString(result, CultureInfo.getInvariantCulture()) :
                    StringComparer2.EMPTY;
        } else {
            return textRepresentation;
        }
    }

    /**
     * Runs no checkCfTypes, and works without a definition by treating the type as 0, which lets
     * toString call it. Computed type 3 results are formatted as a time span length, or normalized
     * when given as text. Computed Double results for types 1 and 6 are rounded to two places
     * first, for example 3.14159 becomes 3.14.
     */
    final String getStringValue() {
        if (isComputed()) {
            Object value = this.evaluateValue();
            if (value == null) {
                return StringComparer2.EMPTY;
            } else {
                String textValue = value.toString();
                int cfType = getAttributeDefinition() != null ?
                        getAttributeDefinition().getCfType() :
                        0;

                if (cfType == 3) {
                    // Handle a special case for duration values
                    if (IteratorUtils.isInstance(value, Duration.class)) {
                        textValue = ToleranceConstants.format(IteratorUtils.unbox(value, Duration.class).getTimeSpan().getLength());
                    } else if (!ToleranceConstants.isNormalized(textValue)) {
                        textValue = ToleranceConstants.normalize(textValue);
                    }
                }

                if (cfType == 1 && IteratorUtils.isInstance(value, Double.class)) {
                    // Round numeric values to two decimal places
                    return DoubleHelper.toString(MathHelper.round(IteratorUtils.unbox(value, double.class), 2), StringDecoder.decode(new byte[]{}), CultureInfo.getInvariantCulture());
                }

                if (cfType == 6 && IteratorUtils.isInstance(value, Double.class)) {
                    return DoubleHelper.toString(MathHelper.round(IteratorUtils.unbox(value, double.class), 2), CultureInfo.getInvariantCulture());
                }

                return textValue;
            }
        } else {
            return textRepresentation;
        }
    }

    public final boolean getValueReadOnly() {
        // A formula always makes the value read-only. A rollup counts only when the parent exists
        // and has children, so a leaf whose definition has a rollup stays editable and keeps its
        // stored value.
        boolean hasRollup = this.hasRollup() && this.getParent() != null && this.getParent().hasChildren();
        return hasFormula() || hasRollup;
    }

    private boolean hasFormula() {
        return getAttributeDefinition() != null && getAttributeDefinition().getFormula() != null;
    }

    private boolean hasRollup() {
        return getAttributeDefinition() != null && getAttributeDefinition().getRollupType() != 0;
    }

    /**
     * Requires an attached definition.
     */
    final boolean isNumericType() {
        return getAttributeDefinition().getCfType() == 1 ||
                getAttributeDefinition().getCfType() == 6;
    }

    private boolean isComputed() {
        // Needs both a read-only condition and an enabled calc engine on the definition's project;
        // with the engine disabled, even formula fields return their stored slots. Once
        // getValueReadOnly is true, the definition must have a parent project.
        return getValueReadOnly() && getAttributeDefinition().getParentProject().getCalcEngine().isEnabled();
    }

    /**
     * A DateTimeValue is returned as it is. Otherwise the value is taken as a String and parsed
     * exactly with DATE_TIME_FORMAT, then loosely, both in the invariant culture. If both parses
     * fail, a copy of MIN_VALUE is returned.
     */
    private DateTimeValue toRawValue(Object value) {
        if (IteratorUtils.isInstance(value, DateTimeValue.class))
            return IteratorUtils.unbox(value, DateTimeValue.class);

        String valueString = IteratorUtils.safeCast(value, String.class);
        DateTimeValue result = new DateTimeValue();
        boolean ok = false;
        // The one-element array acts as an out parameter for both parse calls; its content is
        // copied back into result afterwards.
        DateTimeValue[] refParam_result = new DateTimeValue[]{result};
        if (DateTimeValue.tryParseExact(valueString, DurationConstants.DATE_TIME_FORMAT, CultureInfo.getInvariantCulture(), 0, refParam_result) ||
                DateTimeValue.tryParse(valueString, CultureInfo.getInvariantCulture(), 0, refParam_result))
            ok = true;
        refParam_result[0].cloneTo(result);

        if (ok)
            return result;
        else
            return DateTimeValue.MIN_VALUE.copy();
    }

    /**
     * Converts in this order. A Duration is returned unchanged. Text that parses as a double
     * becomes TimeSpan.fromValue of that number. Otherwise ToleranceConstants.tryParse is tried,
     * then Duration.parse against the project, which returns directly; a FormatException there
     * leaves a zero span.
     */
    private Duration toDuration(Object value) {
        if (IteratorUtils.isInstance(value, Duration.class))
            return IteratorUtils.unbox(value, Duration.class);

        TimeSpan result = new TimeSpan();
        String valueText = ConvertHelper.toString(value, CultureInfo.getInvariantCulture());

        double[] refParam_dblValue = new double[]{0};
        boolean tryParseDouble = DoubleHelper.tryParse(valueText, refParam_dblValue);
        double dblValue = refParam_dblValue[0];

        if (tryParseDouble) {
            TimeSpan.fromValue(dblValue).cloneTo(result);
        } else {

            TimeSpan[] refParam_result = new TimeSpan[]{result};
            // True when the text could not be parsed as a time span.
            boolean tryParse = !ToleranceConstants.tryParse(valueText, refParam_result);
            refParam_result[0].cloneTo(result);

            if (tryParse) {
                try {
                    return Duration.parse(this.getAttributeDefinition().getParentProject(), valueText);
                } catch (FormatException error) {
                    TimeSpan.ZERO.cloneTo(result);
                }
            }
        }

        // The built Duration uses the stored durationValue's unit. While that unit is still -1, it
        // uses the project's DURATION_FORMAT setting, or 2 when there is no project.
        int defaultDurationUnit = (this.getAttributeDefinition().getParentProject() != null) ?
                this.getAttributeDefinition().getParentProject().get(Prj.DURATION_FORMAT.Clone()).intValue() :
                2;

        return new Duration(
                this.getAttributeDefinition().getParentProject(),
                result.getLength(),
                durationValue.getTimeUnit() != -1 ? durationValue.getTimeUnit() : defaultDurationUnit
        );
    }

    /**
     * Booleans map to one of two LockObject values, the true case negated. Doubles are rounded to
     * two places before conversion, and Integers are converted directly. Anything else is turned
     * into invariant text: empty or null text gives a fixed LockObject, and other text goes to
     * ValueParser.parse.
     */
    private LockObject toValueObject(Object value) {
        if (IteratorUtils.isInstance(value, Boolean.class)) {
            return IteratorUtils.unbox(value, boolean.class) ?
                    LockObject.negate(
                            new LockObject(StringDecoder.decode(new byte[]{}))) :
                    new LockObject(StringDecoder.decode(new byte[]{}));
        } else if (IteratorUtils.isInstance(value, Double.class)) {
            return IteratorUtils.convertTo(MathHelper.round(IteratorUtils.unbox(value, double.class), 2), 14);
        } else if (IteratorUtils.isInstance(value, Integer.class)) {
            return IteratorUtils.convertTo((Integer) value, 9);
        }

        String valueText = ConvertHelper.toString(value, CultureInfo.getInvariantCulture());
        if (StringComparer2.isNullOrEmpty(valueText))
            return new LockObject(StringDecoder.decode(new byte[]{}));

        return ValueParser.parse(valueText);
    }

    @Override
    public String toString() {
        // Labels the value with the definition's field name when one is attached, else with
        // fieldId. It formats the value through getStringValue, so it can trigger formula or
        // rollup evaluation.
        String subject = this.attributeDefinition != null ?
                this.attributeDefinition.getFieldName() :
                this.getFieldId();

        return StringComparer2.format(CultureInfo.getCurrentCulture(),
                StringDecoder.decode(new byte[]{}), new Object[]{subject, this.getStringValue()});
    }

    /**
     * Re-reads textRepresentation into the slot for the current type code. Types 2, 4 and 7 go
     * through setRawValue, which also rewrites the text in DATE_TIME_FORMAT. Types 3, 1 and 6 copy
     * into their slots and leave the text as it is. Type 5 is true only when the text equals a
     * fixed string. Other codes, including 8, keep only the text.
     */
    private void applyValueByType() {
        switch (getAttributeDefinition() != null ? getAttributeDefinition().getCfType() : 0) {
            case 2:
            case 4:
            case 7:
                setRawValue(toRawValue(this.textRepresentation).copy());
                break;
            case 3:
                toDuration(this.textRepresentation).CloneTo(this.durationValue);
                break;
            case 1:
            case 6:
                this.toValueObject(this.textRepresentation).cloneTo(this.valueObject);
                break;
            case 5:
                this.flagValue = StringDecoder.decode(new byte[]{})
                        .equals(this.textRepresentation);
                break;
        }
    }
}
