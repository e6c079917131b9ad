package com.belvovio.comparison.internal.c.a.s;

/**
 * Fill format collection effective data interface
 */
public interface IFillFormatCollectionEffectiveData
        extends IGenericCollection<IFillFormatEffectiveData> {
    /**
     * Gets effective value for fill format for most deep param source and param
     */
    IFillFormatEffectiveData get_Item(int index);
}
