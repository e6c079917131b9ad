package com.belvovio.comparison.internal.layout;

/// <summary>
/// Represents a CSS transformation operation.
/// </summary>
public abstract class CssTransform {

    /**
     * The type id is accepted but not kept, so instances are told apart only by their class.
     */
    protected CssTransform(byte typeId) {
    }
}
