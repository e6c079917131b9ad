/*
 * A checked exception with only the implicit no-argument constructor, so it carries no message or
 * cause.
 */
package com.belvovio.comparison.internal.wmf.exception;

public final class WmfFormatException extends Exception
{
}
