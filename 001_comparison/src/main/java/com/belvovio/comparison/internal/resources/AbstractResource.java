package com.belvovio.comparison.internal.resources;

/**
 * Managed resource base class
 */
public abstract class AbstractResource extends ManagedResource {
}
