/*
 * Single-method contract: deepClone returns an Object. Version implements it by copying all four
 * of its fields.
 */
package com.belvovio.comparison.internal.runtime;

public interface ICloneable {
    Object deepClone();
}
