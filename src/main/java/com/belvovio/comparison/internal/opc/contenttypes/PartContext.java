package com.belvovio.comparison.internal.opc.contenttypes;

/**
 * Part-level context handed to part parsers.
 */

public abstract class PartContext
{

}
