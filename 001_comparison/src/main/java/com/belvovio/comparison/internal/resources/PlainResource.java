package com.belvovio.comparison.internal.resources;

/**
 * Unsealed resource class
 */
class PlainResource extends ManagedResource {

}
