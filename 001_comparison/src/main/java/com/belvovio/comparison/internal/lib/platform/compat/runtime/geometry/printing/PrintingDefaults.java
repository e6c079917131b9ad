/*
 * Subclasses PrintEventArgs without adding members; RenderTask.execute receives it as its
 * defaults.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

public class PrintingDefaults extends PrintEventArgs
{
}
