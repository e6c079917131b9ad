/*
 * Exposes the RenderingSettings descriptor that border elements obtain through their provider.
 */
package com.belvovio.comparison.internal.html.engine.borders;

/**
 * Border Provider
 */
public interface BorderProvider {
    RenderingSettings getDescriptor();
}
