/*
 * InvalidOperationException that also carries an integer status and an optional cj response.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.aX;

@aX
public class WebException extends InvalidOperationException {
	
	private cj response;
	/**
	 * Constructors that take no status leave it at 16.
	 */
	private int status = 16;
	
	public WebException() {
	}
	
	public WebException(String message) {
		super(message);
	}
	
	public WebException(String message, Exception innerException) {
		super(message, innerException);
	}
	
	public WebException(String message, int status) {
		super(message);
		this.status = status;
	}
	
	public WebException(String message, Exception innerException, int status) {
		super(message, innerException);
		this.status = status;
	}
	
	/**
	 * This is the only constructor that sets response. With the others, getResponse returns null.
	 */
	public WebException(String message, Exception innerException, int status, cj response) {
		super(message, innerException);
		this.status = status;
		this.response = response;
	}
	
	public cj getResponse() {
		return this.response;
	}
	
	public int getStatus() {
		return this.status;
	}
}
