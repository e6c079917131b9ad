package com.belvovio.comparison.internal.c.a.s;

/**
 * Effect style effective data interface
 */
public interface IEffectStyleEffectiveData {
    /**
     * Return effective data for effect format
     */
    IEffectFormatEffectiveData getEffectFormat();

    /**
     * Return 3d format for shape
     */
    IThreeDFormatEffectiveData getThreeDFormat();

}
