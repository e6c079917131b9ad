/*
 * Declares no members, so implementing it only tags a type.
 */
package com.belvovio.comparison.internal.c.a.pd;

public interface IColorSpaceConversionStrategy {
}
