package com.belvovio.comparison.internal.opc.contenttypes;

/**
 * Base class for extension parts.
 */
public abstract class ExtensionPartBase extends BasePart
{
}
