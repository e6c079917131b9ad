package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.core.net.system.util.common.SerializableAttribute;

/// <summary>Thrown when the satellite assembly for the required culture is not found.</summary>
@SerializableAttribute
public class SatelliteAssemblyNotFoundException extends MarkerC {
    /// <summary>Initializes a new instance with the default message.</summary>
    public SatelliteAssemblyNotFoundException() {
        // Only constructor; the message is fixed and cannot be supplied by the caller.
        super("The satellite assembly was not found for the required culture.");
    }
}
