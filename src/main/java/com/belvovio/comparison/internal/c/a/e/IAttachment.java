/*
 * Marker interface with no members, usable only as a shared type.
 */
package com.belvovio.comparison.internal.c.a.e;

public interface IAttachment {
}
