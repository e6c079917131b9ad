package com.belvovio.comparison.internal.resources;

/**
 *
 * Extended resource class
 */
class ExtendedResource extends AbstractResource {

}
