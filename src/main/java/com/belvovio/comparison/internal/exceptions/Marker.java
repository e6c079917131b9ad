/*
 * Empty class whose instances are passed as the marker argument of ContextCallback.invoke.
 */
package com.belvovio.comparison.internal.exceptions;

public class Marker
{
}
