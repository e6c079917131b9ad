package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents collection of { @link IFillFormat } elements.
 */
public interface IFillFormatCollection
        extends IGenericCollection<IFillFormat> {
}
