/*
 * Abstract base adding nothing to EmfObjectBase; EmfRegionNode and EmfSpecialNode extend it.
 */
package com.belvovio.comparison.internal.emf.model;

public abstract class EmfNodeBase extends EmfObjectBase {
}
