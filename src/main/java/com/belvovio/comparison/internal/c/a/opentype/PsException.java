package com.belvovio.comparison.internal.c.a.opentype;

/**
 * A PostScriptException subtype. The two-argument form wraps a RuntimeException cause, which is
 * how PsInterpreter.execute uses it.
 */
class PsException extends PostScriptException {

    public PsException() {
	
    }

    public PsException(String message) {
	super(message);
    }

    public PsException(String message, RuntimeException exception) {
	super(message, exception);
    }
}
