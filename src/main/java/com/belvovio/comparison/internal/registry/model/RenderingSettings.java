/*
 * Attribute holder with only a name, used in the attributes arrays of many model classes.
 */
package com.belvovio.comparison.internal.registry.model;

public class RenderingSettings
{
    public String name;
}
