/*
 * Declares no members of its own, so all its state and behavior come from ResourceSavingArgs.
 */
package com.belvovio.comparison.internal.c.a.t;

public class FontSavingArgs extends ResourceSavingArgs
{
}
