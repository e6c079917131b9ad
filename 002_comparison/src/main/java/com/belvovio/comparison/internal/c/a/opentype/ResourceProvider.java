package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Gives access to a resource collection.
 */
interface ResourceProvider {
  com.belvovio.comparison.internal.core.common.shapes.collections.ResourceCollection getResources();
}
