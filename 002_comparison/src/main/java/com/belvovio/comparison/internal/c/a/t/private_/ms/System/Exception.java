package com.belvovio.comparison.internal.c.a.t.private_.ms.System;

/**
 * Represents errors that occur during application execution.
 */
public class Exception extends RuntimeException {

	/**
	 * Stays 0 unless a subclass calls setErrorCode or setHResult. No constructor in this class
	 * sets it.
	 */
	int hResult;

    /**
     * Creates a new instance of the Exception class.
     */
    public Exception() {
        super("Exception of type System.Exception was thrown.");
    }

    /**
     * Initializes a new instance of Exception class with a specified error
     * message.
     *
     * @param message The message that describes the error.
     */
    public Exception(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of Exception class with a specified error
     * message and a reference to the inner exception that is the cause of this
     * exception.
     *
     * @param message The message that describes the error.
     * @param cause The exception that is the cause of the current
     * exception.
     */
    public Exception(String message, Throwable cause) {
        super(message, cause);
    }

	public Exception(Throwable cause) {
		super(cause);
	}

    /**
     * Alias for getCause, so it is null when no cause was given.
     */
    public Throwable getInnerException() {
        return this.getCause();
    }

    /**
     * When overridden in a derived class, returns the runtime type of the
     * current instance.
     *
     * @return The exact runtime type of the current instance.
     */
    public O getType() {
        // Passes the runtime class, so subclasses report their own type rather than this one.
        return com.belvovio.comparison.internal.c.a.t.private_.dq.d.aV(this.getClass());
    }

    /**
     * Sets the HRESULT of this exception.
     *
     * @param hr The HResult of this exception.
     */
    protected void setErrorCode(int hr) {
        this.setHResult(hr);
    }

    protected void setHResult(int _HResult) {
        this.hResult = _HResult;
    }

    /**
     * Creates and returns a string representation of the current exception.
     *
     * @return A string representation of the current exception.
     */
    @Override
    public String toString() {
        String s;
        String message = this.getMessage();
        if (null != message && message.length() > 0) {
            // Class.toString adds the "class " prefix. A null or empty message drops the colon
            // part entirely.
            s = this.getClass().toString() + ": " + message;
        } else {
            s = this.getClass().toString();
        }

        if (this.getCause() != null) {
            // The cause is rendered with its own toString, followed by d.a and an end marker.
            s = s + " ---> " + this.getCause().toString() + d.a
                    + "   --- End of inner exception stack trace ---";
        }

        if (this.getStackTrace() != null && this.getStackTrace().length > 0) {
            for (StackTraceElement element : this.getStackTrace()) {
                s += d.a + element.toString();
            }
        }

        return s;
    }
}
