package com.belvovio.comparison.internal.resources;

/**
 *
 * Simple resource class
 */
class SimpleResource extends ManagedResource {

}
