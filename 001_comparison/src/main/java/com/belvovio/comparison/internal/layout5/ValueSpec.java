/*
 * Carries a mode, index, type and name describing one value, plus an optional validator that
 * checks the finished spec during construction. All setters are private, so the fields are
 * assigned only inside the constructors.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.system.defaults.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.defaults.Enums;
import com.belvovio.comparison.internal.layout5.system.defaults.ObjUtil;

final class ValueSpec {
    private String name;
    private Validator2 validator;
    private int type;
    private int index;
    private int mode;

    public ValueSpec(int mode, int index, int type, String name) {
        // Delegates with a null validator, so this form never validates; the setters after it
        // assign the same values again.
        this(mode, index, type, name, null);
        this.setMode(mode);
        this.setIndex(index);
        this.setType(type);
        this.setName(name);
    }

    public ValueSpec(int mode, int index, int type, String name, Validator2 validator) {
        this.setMode(mode);
        this.setIndex(index);
        this.setType(type);
        this.setName(name);
        this.setValidator(validator);
        // Fields are assigned before validation so the validator sees the complete spec. A
        // rejection throws FormatArgumentException, whose message is formatted with the
        // validator's runtime type name and the BlockKind name of the mode.
        if (this.getValidator() != null && !this.getValidator().validate(this)) {
            throw new FormatArgumentException(EmptyValues.format(StringDecoder2.decode(new byte[]{}), new Object[] { ObjUtil.getRuntimeType(validator).getFullName(), Enums.getName(BlockKind.class, mode) }), StringDecoder2.decode(new byte[]{}));
        }
    }

    public final String getName() {
        return this.name;
    }

    private void setName(String value) {
        this.name = value;
    }

    public final Validator2 getValidator() {
        return this.validator;
    }

    private void setValidator(Validator2 value) {
        this.validator = value;
    }

    public final int getType() {
        return this.type;
    }

    private void setType(int value) {
        this.type = value;
    }

    public final int getIndex() {
        return this.index;
    }

    private void setIndex(int value) {
        this.index = value;
    }

    public final int getMode() {
        return this.mode;
    }

    private void setMode(int value) {
        this.mode = value;
    }
}
