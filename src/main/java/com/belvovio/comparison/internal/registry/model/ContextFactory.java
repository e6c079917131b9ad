/*
 * Empty subclass of TopologyRasterizer that inherits its text records and attributes unchanged.
 */
package com.belvovio.comparison.internal.registry.model;

public class ContextFactory extends TopologyRasterizer
{
}
