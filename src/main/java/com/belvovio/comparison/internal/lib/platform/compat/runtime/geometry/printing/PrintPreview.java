/*
 * Declares a class with no members, fields or behaviour.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

public class PrintPreview
{
}
