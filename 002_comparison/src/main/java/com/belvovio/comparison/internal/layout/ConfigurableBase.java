package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.pd.runtime.system.util.ErrorInfo;

/**
 * Base class holding working document properties, a result context
 * and the callback used for loading resources.
 *
 */
public abstract class ConfigurableBase
{
    private static boolean initialized = false;

    /**
     * The document context produced by this instance.
     */
    public DocumentContext result;

    /**
     * The callback interface specifies the way how external resources are loaded.
     */
    ResourceLoadingCallback settings;

    /**
     * A StyleSheet structure which is used as a working copy container.
     */
    protected StyleSheet properties;

    /**
     * Creates a new instance of the ConfigurableBase class with the specified resource loading callback.
     * @param download The callback for loading resources.
     */
    protected ConfigurableBase(ResourceLoadingCallback download){
        // Each instance gets its own StringTriple, so properties are never shared between
        // instances and never start null.
        properties = new StringTriple();
        // The callback is stored as given; null is not rejected here.
        this.settings = download;
    }

    /**
     * Gets the working copy of the properties.
     */
    public final StyleSheet getProperties()
    {
        // Returns the live object, not a copy, so a caller's setters change this instance's
        // properties.
        return properties;
    }

    /**
     * Processes an error; does nothing.
     *
     * @param error Error object
     */
    public static void handleError(ErrorInfo error) {
    }

    /**
     * Processes an Exception; does nothing.
     *
     * @param e Exception to process
     */
    public static void handleException(Exception e) {
    }
}
