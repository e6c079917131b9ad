package com.belvovio.comparison.internal.c.a.i.imageloadoptions;

import com.belvovio.comparison.internal.c.a.i.LoadOptions;

/**
 * A special Metafile Load Options which are used for Metafile base state.
 */
@Deprecated
public class MetafileLoadOptions extends LoadOptions {    
    /**
     * The flag indicates whether the metafile conversion is enabled or not. False by default.
     */
    private boolean enabled = false;
    
    /**
     * Initializes a new instance of the MetafileLoadOptions class.
     */
    public MetafileLoadOptions() {
        // disable conversion
        a(false);
    }
}
