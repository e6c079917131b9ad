package com.belvovio.comparison.internal.c.a.s;

/**
 * Effect styles collection effective data interface
 */
public interface IEffectStyleCollectionEffectiveData
        extends IGenericCollection<IEffectStyleEffectiveData> {
}
