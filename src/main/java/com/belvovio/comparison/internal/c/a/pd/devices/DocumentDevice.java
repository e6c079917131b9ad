package com.belvovio.comparison.internal.c.a.pd.devices;

import java.util.logging.Logger;

/**
 * Abstract base class for document-oriented devices (devices that process whole
 * documents).
 */
public abstract class DocumentDevice extends Device {
    private static final Logger logger = Logger.getLogger(DocumentDevice.class.getName());

    static {
        // Records do not reach parent handlers, so nothing prints unless a handler is added here.
        logger.setUseParentHandlers(false);
    }

}
