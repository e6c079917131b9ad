/*
 * Pairs a numeric status code with a description, and formats both into one string through a
 * decoded pattern. Equality and hashing are both built on that formatted string.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.api.model.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.api.model.platform.util.TypeOperators;

public class CommandStatus {

    protected int statusCode;
    protected String description;

    public CommandStatus(int statusCode, String description) {
        this.statusCode = statusCode;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{TypeOperators.box(getStatusCode()), getDescription()});
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Two statuses are equal whenever their formatted text matches, and anything that is not a
     * CommandStatus compares unequal. Because the fields are protected and not final, a subclass
     * that changes them also changes the hash code.
     */
    @Override
    public boolean equals(Object obj) {
        CommandStatus status = TypeOperators.safeCast(obj, CommandStatus.class);
        return status != null && StringUtils.equals(toString(), status.toString());
    }
}
