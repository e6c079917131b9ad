/*
 * Managed resource that may wrap one inner resource and disposes it when its own managed resources
 * are released. The inner resource is either empty or owns a seekable stream. The owning variant
 * disposes that stream before running its base release steps, and the outer resource disposes its
 * inner resource before its own base steps. Release therefore runs from the stream outward.
 */
package com.belvovio.comparison.internal.resources;

import com.belvovio.comparison.internal.vendor.graphics.imaging.PropertyWriter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.SeekableStream;

class CompositeResource extends ManagedResource {
    /**
     * Inner resource
     */
    private BaseResource innerResource;

    @Override
    protected void releaseManagedResources() {
        // When no inner resource is set, release goes straight to the base class steps.
        if (this.innerResource != null) {
            this.innerResource.dispose();
        }
        super.releaseManagedResources();
    }

    private abstract static class BaseResource extends PropertyWriter {
    }

    private static class EmptyResource extends BaseResource {
    }

    private static class OwnedResource extends BaseResource {
        /**
         * Stream handle
         */
        private SeekableStream handle;

        /**
         * 
         * {@inheritDoc}
         */
        @Override
        protected void releaseManagedResources() {
            {
                this.handle.dispose();
            }

            super.releaseManagedResources();
        }
    }
}
