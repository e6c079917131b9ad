/*
 * Holds a short code, a label and a count as a value object. Equality, hashing and copying cover
 * all three fields, and copies share the same label String.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.GenericDelegate;
import com.belvovio.comparison.internal.mail.system.lang.ObjectUtils;

class LabeledCode extends GenericDelegate {

    short code;
    String label;
    int count;

    public LabeledCode()

    {
    }

    LabeledCode(short code, String label, int count)

    {
        this.code = code;
        this.label = label;
        this.count = count;
    }

    public void copyTo(LabeledCode target) {
        target.code = code;
        target.label = label;
        target.count = count;
    }

    public LabeledCode copyOf() {
        LabeledCode result = new LabeledCode();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copyOf();
    }

    private boolean equalsValue(LabeledCode param) {
        // Code and count compare as plain numbers, while labels are compared through
        // ObjectUtils.areEqual rather than by reference.
        return param.code == code && ObjectUtils.areEqual(param.label, label) && param.count == count;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // A null label adds 0, so code 1, no label and count 0 give ((31 + 1) * 31 + 0) * 31 + 0 =
        // 30752.
        result = prime * result + code;
        result = prime * result + (label == null ? 0 : label.hashCode());
        result = prime * result + count;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectUtils.isSameReference(null, obj)) {
            return false;
        }
        if (ObjectUtils.isSameReference(this, obj)) {
            return true;
        }
        if (!(obj instanceof LabeledCode)) {
            return false;
        }
        return LabeledCode.this.equalsValue((LabeledCode) obj);
    }


    @Override
    public Object Clone() {
        return copyOf();
    }

    /**
     * Copies into an existing instance; a target of any other type fails the cast.
     */
    @Override
    public void CloneTo(Object target) {
        copyTo((LabeledCode) target);
    }
}
