package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

/**
 * Represents an exception thrown for presentations.
 */
public class PresentationException extends DuplicateElementException
{

	/**
	 * Initializes a new instance of the {@link PresentationException} class.
	 */
	public PresentationException()
	{
		// Code that catches DuplicateElementException also catches this type, since that is its
		// base class.
		super();
	}

	/**
	 * Initializes a new instance of the {@link PresentationException} class with a specified error message.
	 *
	 * @param message The error message.
	 */
	public PresentationException(String message)
	{
		super(message);
	}
}
