package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.scaling.ScaleBuckets;

/**
 * Defines a state of artifact stamp.
 */
public final class ArtifactState
{
	/**
	 * Until assigned, Java defaults apply: not visible, order 0, no resources.
	 */
	private boolean visible;

	/**
	 * Returns a value indicating whether stamp should be displayed
	 */
	public final boolean isVisible() {
		return visible;
	}

	/**
	 * The order of artifact on the page or content stream.
	 */
	private int order;

	/**
	 * Returns the order of artifact on the page or content stream.
	 */
	public final int getOrder() {
		return order;
	}

	/**
	 * Resource buckets used by the artifact.
	 */
	private ScaleBuckets resources;

	/**
	 * Returns a collection of resources used by artifact.
	 */
	public final ScaleBuckets getResources() {
		return resources;
	}

}
