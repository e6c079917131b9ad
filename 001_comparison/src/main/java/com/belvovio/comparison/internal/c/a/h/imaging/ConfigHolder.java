package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.formatting.FormatSettings;

/**
 * Singleton for storing options.
 */
public class ConfigHolder {
    /**
     * The private instance
     */
    private static ConfigHolder instance = null;


    /**
     * The options.
     */
    private final FormatSettings options;

    /**
     * Protected constructor for singleton class
     */
    protected ConfigHolder()
    {
        // A deep clone is used so that changing the separator below leaves the shared default
        // settings untouched.
        this.options = (FormatSettings) FormatSettings.getDefault().deepClone();
        // Forces "." as the decimal separator, so numbers format the same whatever the default
        // settings use.
        this.options.getNumberFormat().setDecimalSeparator(".");
    }

    /**
     * Accessor to instance
     *
     * @return The single instance.
     */
    public static ConfigHolder getInstance()
    {
        // The instance is created on first call. Later calls return the same instance and
        // therefore the same options object.
        if(instance == null)
            instance = new ConfigHolder();

        return instance;
    }

    /**
     * @return Gets the options.
     */
    public FormatSettings getOptions() {
        return options;
    }
}
