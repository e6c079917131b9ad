package com.belvovio.comparison.internal.c.a.b.a.j.interop;

import com.belvovio.comparison.internal.runtime.AffineMatrix;

/**
 * Use this interface to create a tag on your class or struct.
 */
@AffineMatrix
public interface ContractMarker {
}
