/*
 * Adds no members, so HTML saving is configured only through the resource handling options
 * inherited from SaveOptions.
 */
package com.belvovio.comparison.internal.c.a.h.saving;

public class HTMLSaveOptions extends SaveOptions
{
}
