/*
 * Declares a runtime exception type that carries the type marker and adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

@com.belvovio.comparison.internal.runtime.TypeMarker
public class DefaultContainer
    extends com.belvovio.comparison.internal.exceptions.BaseRuntimeException
{
}
