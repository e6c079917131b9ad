package com.belvovio.comparison.internal.scene.builders;

import com.belvovio.comparison.internal.common.api.imaging.fileformats.stl.stlobjects.TriangularFacet;
import com.belvovio.comparison.internal.collections3.EntityCollection;

/**
 * Receives STL facets a whole collection at a time.
 */
public interface FacetConsumer {

	/**
	 * Processes a collection of STL facets.
	 * @param facets STL facets
	 */
	void accept(EntityCollection<TriangularFacet> facets);
}
