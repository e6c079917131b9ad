package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

import com.belvovio.comparison.internal.imaging.engine.cad.system.collections.generic.GenericList;

import java.util.List;

/// <summary>
/// Order section
/// </summary>
public class CF2Order {
    /// <summary>
    /// Gets the properties.
    /// </summary>
    /// <value>
    /// The properties.
    /// </value>
    public final List<CF2Property> getProperties() {
        // Wraps the live properties list for Java callers.
        return GenericList.toJava(propertyList());
    }

    public final GenericList<CF2Property> propertyList() {
        // Returns the live list, so additions go straight into the order.
        return this.properties;
    }

    /// <summary>
    /// Collection of properties of the work order
    /// </summary>
    public GenericList<CF2Property> properties = new GenericList<CF2Property>();
}
