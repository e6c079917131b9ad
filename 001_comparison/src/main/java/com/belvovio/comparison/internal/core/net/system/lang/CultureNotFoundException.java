package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.core.net.system.util.common.SerializableAttribute;

/// <summary>Thrown when the resources for the required culture are missing.</summary>
@SerializableAttribute
public class CultureNotFoundException extends MarkerC {
    /// <summary>Creates the exception with the default message.</summary>
    public CultureNotFoundException() {
        // Fixed message. ResourceFormatException and XmlException catch this type while formatting
        // and fall back to an "UNKNOWN(...)" text.
        super("The assembly does not contain the resources for the required culture.");
    }
}
