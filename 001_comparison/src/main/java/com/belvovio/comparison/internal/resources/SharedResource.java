package com.belvovio.comparison.internal.resources;

/**
 * Extended resource class
 */
class SharedResource extends ManagedResource {

}
