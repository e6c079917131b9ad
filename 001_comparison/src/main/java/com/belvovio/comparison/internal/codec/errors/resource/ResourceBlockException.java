/*
 * Exception that keeps the resource block involved in a failure, along with the message and an
 * optional cause.
 */
package com.belvovio.comparison.internal.codec.errors.resource;

import com.belvovio.comparison.internal.common.api.imaging.fileformats.psd.ResourceBlock;

public class ResourceBlockException extends InvalidStateException{
    private final ResourceBlock resourceBlock;

    public ResourceBlockException(String message, ResourceBlock resourceBlock) {
        // Delegates with a null cause, so both constructors store the block the same way.
        this(message, resourceBlock, null);
    }

    public ResourceBlockException(String message, ResourceBlock resourceBlock, Throwable innerException) {
        super(message, innerException);
        this.resourceBlock = resourceBlock;
    }
}
