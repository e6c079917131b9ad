package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Empty base interface that PathSink extends; it declares no members.
 */
public interface PathSinkBase {
}
