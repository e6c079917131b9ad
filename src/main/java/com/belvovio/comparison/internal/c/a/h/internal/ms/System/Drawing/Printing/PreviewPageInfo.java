/*
 * A final class with no members: it cannot be subclassed and holds no state.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

public final class PreviewPageInfo {
}
