package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents an interface for MAPI message items.
 */
public interface IMapiMessageItem {
}
