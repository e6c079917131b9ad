package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.core.net.system.util.common.Environment;
import com.belvovio.comparison.internal.system.array.StringUtil;

/// <summary>Thrown when a disposed object is accessed.</summary>
public class ObjectDisposedException2 extends LineReader {
    /**
     * Kept apart from the message so getMessage can append it on each call.
     */
    private String objectName;

    /// <summary>Prevents a default instance of the <see cref="ObjectDisposedException2" /> class from being created.</summary>
    private ObjectDisposedException2() {
        // A null name means getMessage adds no object-name line.
        this(null, "Cannot access a disposed object.");
    }

    /// <summary>Initializes a new instance of the <see cref="ObjectDisposedException2" /> class.</summary>
    /// <param name="objectName">Name of the object.</param>
    public ObjectDisposedException2(String objectName) {
        this(objectName, "Cannot access a disposed object.");
    }

    /// <summary>Initializes a new instance of the <see cref="ObjectDisposedException2" /> class.</summary>
    /// <param name="objectName">Name of the object.</param>
    /// <param name="message">The message that describes the error.</param>
    public ObjectDisposedException2(String objectName, String message) {
        super(message);
        this.objectName = objectName;
    }

    /// <summary>Gets a message that describes the current exception.</summary>
    /// <value>The message.</value>
    @Override
    public String getMessage() {
        // A null or empty name returns the message alone. Otherwise the name goes on a new line,
        // e.g. "Cannot access a disposed object." then "Object name: 'Stream'.".
        if (objectName != null && objectName.length() > 0) {
            return (super.getMessage() + Environment.newLine()) + StringUtil.format("Object name: \'{0}\'.", objectName);
        }

        return super.getMessage();
    }
}
