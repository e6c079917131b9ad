/*
 * Argument type passed to resource loading callbacks; it declares no members.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IResourceLoadingArgs {
}
