package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system;

/**
 * The exception that is thrown when an operation is performed on a disposed object.
 */
public class ObjectDisposedException extends StreamHolder {
    private String objectName;

    /**
     * With a null object name, getMessage returns only the default message.
     */
    private ObjectDisposedException() {
        this((String) null, "Cannot access a disposed object.");
    }

    /**
     * Initializes a new instance of <see cref="ObjectDisposedException"/> class with the name of
     * the disposed object and a default error message.
     */
    public ObjectDisposedException(String objectName) {
        this(objectName, "Cannot access a disposed object.");
    }

    /**
     * Initializes a new instance of <see cref="ObjectDisposedException"/> class with the name of
     * the disposed object and a specified error message.
     */
    public ObjectDisposedException(String objectName, String message) {
        super(message);
        this.objectName = objectName;
    }

    /**
     * Gets the error message and the disposed object name.
     */
    @Override
    public String getMessage() {
        // The object name is added on a second line only when it is non-null and non-empty.
        return this.objectName != null && this.objectName.length() > 0
                ? super.getMessage() + "\n" + StringUtils
                .format("Object name: '{0}'.", new Object[]{this.objectName})
                : super.getMessage();
    }
}
