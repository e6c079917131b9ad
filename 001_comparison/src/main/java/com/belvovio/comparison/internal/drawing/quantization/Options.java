/*
 * Value holder with three public fields. copy, clone and Clone each return a new instance with the
 * fields copied, and the text reference is shared rather than duplicated. equals and hashCode both
 * use all three fields.
 */
package com.belvovio.comparison.internal.drawing.quantization;

import com.belvovio.comparison.internal.html.helpers.CloneableBase;
import com.belvovio.comparison.internal.html.system.DomUtils;

public class Options extends CloneableBase {
    public boolean flag;
    public int count;
    public String text;

    public void copyTo(Options obj) {
        obj.flag = this.flag;
        obj.count = this.count;
        obj.text = this.text;
    }

    public Options copy() {
        Options copy = new Options();
        this.copyTo(copy);
        return copy;
    }

    public Object clone() {
        return this.copy();
    }
    private boolean equalsFields(Options objCompared) {

        return objCompared.flag == this.flag
                && objCompared.count == this.count
                && (DomUtils.equals(objCompared.text, this.text));

    }

    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here with AssertionError. With them
        // disabled, the next check returns false.
        assert obj != null;
        if (DomUtils.referenceEquals((Object) null, obj)) {
            return false;
        }
        if (DomUtils.referenceEquals((Object) this, obj)) {
            return true;
        }
        if (!(obj instanceof Options)) {
            return false;
        }
        return this.equalsFields((Options) obj);
    }

    public int hashCode() {
        // For example, flag true, count 2 and null text give (1 * 31 + 2) * 31 + 0 = 1023.
        int hash = this.flag ? 1 : 0;
        hash = hash * 31 + this.count;
        hash = hash * 31 + (this.text != null ? this.text.hashCode() : 0);
        return hash;
    }

    public Object Clone() {
        return this.copy();
    }
}
