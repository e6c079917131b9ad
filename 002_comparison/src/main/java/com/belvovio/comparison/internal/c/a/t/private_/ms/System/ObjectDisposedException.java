package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * The exception that is thrown when an operation is performed on a disposed
 * object.
 */
public class ObjectDisposedException extends InvalidOperationException {

    private String objectName;

    /**
     * Private, so outside code must supply a name. A null name keeps getMessage to the plain
     * message.
     */
    private ObjectDisposedException() {
        this(null, "Cannot access a disposed object.");
    }

    /**
     * Creates a new instance of the ObjectDisposedException class with the
     * name of the disposed object.
     *
     * @param objectName The name of the object that was disposed.
     */
    public ObjectDisposedException(String objectName) {
        this(objectName, "Cannot access a disposed object.");
    }

    /**
     * Creates a new instance of the ObjectDisposedException class with the
     * specified object name and message.
     *
     * @param objectName The name of the disposed object.
     * @param message The error message.
     */
    public ObjectDisposedException(String objectName, String message) {
        super(message);
        this.objectName = objectName;
    }

    @Override
    public String getMessage() {
        // A null or empty name leaves the message unchanged. Otherwise the name goes on a second
        // line after a newline.
        if (null != objectName && objectName.length() > 0) {
            return super.getMessage() + "\n" + L.a("Object name: '{0}'.", new Object[]{objectName});
        }
        return super.getMessage();
    }
}
