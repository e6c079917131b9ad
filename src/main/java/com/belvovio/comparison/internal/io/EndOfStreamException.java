package com.belvovio.comparison.internal.io;

/**
 * The exception that is thrown when an attempt to read past the end of a stream is made.
 */
public class EndOfStreamException extends IOException2 {

	/**
	 * Represents a class of exception that is thrown when an attempt to read past the end of a stream is made.
	 */
	public EndOfStreamException() {
		// Default message when no more specific text is given.
		super("Attempted to read past the end of the stream.");
	}

	/**
	 * Represents a class of an exception that is thrown when an attempt to read past the end of a stream is made.
	 *
	 * @param message A message describing the error.
	 */
	public EndOfStreamException(String message) {
		super(message);
	}

}
