/*
 * Empty exception type with no fields and only the implicit no-argument constructor.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.core.System.Drawing.Imaging.Metafiles.exceptions;

public final class CantFindRootsException extends Exception {
}
