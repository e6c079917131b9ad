/*
 * Carries an int status and a text message; constructing from a status fills the message from
 * describeStatus. copy, clone, Clone and CloneTo all go through copyTo, which copies both fields.
 * equals and hashCode compare and hash those same two fields.
 */
package com.belvovio.comparison.internal.c.a.pd.revocation;

import com.belvovio.comparison.internal.c.a.pd.internal.helpers.CloneableBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumNames;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ReferenceComparer;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

public class StatusInfo extends CloneableBase {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    private String message;

    // Only the known single status flags get a description; any other value gives an empty string.
    public static String describeStatus(int status) {
        // The cases cover single bits 0 through 19 plus bits 24 and 25; a combined value such as 3
        // (1 | 2) has no case and yields an empty string.
        switch (status) {
            case 1:
            case 2:
            case 4:
            case 8:
            case 16:
            case 32:
            case 64:
            case 128:
            case 256:
            case 512:
            case 1024:
            case 2048:
            case 4096:
            case 8192:
            case 16384:
            case 32768:
            case 65536:
            case 131072:
            case 262144:
            case 524288:
            case 16777216:
            case 33554432:
                // The enum name is passed through format with an empty argument array.
                return StringFormatter.format(EnumNames.nameOf(StatusFlags.class, status), new Object[0]);
            default:
                return StringFormatter.EMPTY;
        }
    }

    /**
     * Leaves status at 0 and message null, because describeStatus is not applied here.
     */
    public StatusInfo() {
    }

    public StatusInfo(int status) {
        this.status = status;
        message = describeStatus(status);
    }

    public void setMessage(String value) {
        this.message = value;
    }

    /**
     * Writes straight into target's private fields, so target must be non-null; both objects then
     * refer to the same message String.
     */
    public void copyTo(StatusInfo target) {
        target.status = status;
        target.message = message;
    }

    public StatusInfo copy() {
        StatusInfo target = new StatusInfo();
        copyTo(target);
        return target;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo(((StatusInfo) target));
    }

    private boolean isSameStatus(StatusInfo other) {
        return other.status == this.status && ReferenceComparer.valuesEqual(other.message, this.message);
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here; otherwise it reaches the null check
        // below and returns false.
        assert obj != null;
        if (ReferenceComparer.isSameReference(null, obj)) {
            return false;
        }
        if (ReferenceComparer.isSameReference(this, obj)) {
            return true;
        }
        if (!(obj instanceof StatusInfo)) {
            return false;
        }
        return isSameStatus((StatusInfo) obj);
    }

    @Override
    public int hashCode() {
        // For example, status 2 with a null message hashes to 31 * 2 = 62.
        return 31 * status + (message != null ? message.hashCode() : 0);
    }
}
