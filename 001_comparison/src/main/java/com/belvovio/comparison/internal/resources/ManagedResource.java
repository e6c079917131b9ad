package com.belvovio.comparison.internal.resources;

import com.belvovio.comparison.internal.imaging.Marker;
import com.belvovio.comparison.internal.vendor.graphics.imaging.PropertyWriter;

/**
 * Managed resource base class
 */
public abstract class ManagedResource extends PropertyWriter implements Marker {
}
