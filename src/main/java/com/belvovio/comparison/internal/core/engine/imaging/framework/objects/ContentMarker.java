/*
 * Empty interface with no members, implemented by StringListWrapper.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

public interface ContentMarker {
}
