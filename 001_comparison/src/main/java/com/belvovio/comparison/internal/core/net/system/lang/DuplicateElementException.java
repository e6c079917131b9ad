/*
 * Unchecked exception base that exposes its cause through a second accessor, returns a type
 * descriptor for its runtime class and stores an integer code. Its toString renders the class,
 * message, cause and stack frames as one multi-line text.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.EnvironmentHelper;
import com.belvovio.comparison.internal.system.array.TypeInfo;

public class DuplicateElementException extends RuntimeException {
	/**
	 * Starts at 0 and is written by setHResult, which setErrorCode also calls.
	 */
	int hResult;

	public DuplicateElementException() {
		super("Exception of type System.Exception was thrown.");
	}

	public DuplicateElementException(String message) {
		super(message);
	}

	public DuplicateElementException(String message, Throwable cause) {
		super(message, cause);
	}

	public DuplicateElementException(Throwable cause)
	{
		super(cause);
	}

	public Throwable getInnerException() {
		return getCause();
	}

	public TypeInfo getExceptionType() {
		// Uses the runtime class, so a subclass reports its own type rather than this one.
		return TypeChecks.typeOf(getClass());
	}

	protected void setErrorCode(int hr) {
		setHResult(hr);
	}

	protected void setHResult(int _HResult) {
		hResult = _HResult;
	}

	@Override
	public String toString() {
		StringBuilder sBuilder = null;
		final String msg = getMessage();
		if (msg != null && msg.length() > 0) {
			sBuilder = new StringBuilder(getClass().toString() + ": " + msg);
		} else {
			sBuilder = new StringBuilder(getClass().toString());
		}
		// Only the cause's toString is inlined, followed by a fixed marker line that ends the
		// inner trace.
		if (getCause() != null) {
			sBuilder.append(" ---> ").append(getCause().toString()).append(EnvironmentHelper.NEW_LINE)
					.append("   ").append("--- End of inner exception stack trace ---");
		}
		// Each frame goes on its own line after the header; with an empty trace, only the header
		// and the cause text remain.
		if (this.getStackTrace() != null && this.getStackTrace().length > 0) {
			for (StackTraceElement st : this.getStackTrace()) {
				sBuilder.append(EnvironmentHelper.NEW_LINE).append(st.toString());
			}
		}
		return sBuilder.toString();
	}
}
