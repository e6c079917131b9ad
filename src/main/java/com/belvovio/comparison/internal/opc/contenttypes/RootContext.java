package com.belvovio.comparison.internal.opc.contenttypes;

/**
 * Root-level context handed to part parsers.
 */

public abstract class RootContext
{

}
