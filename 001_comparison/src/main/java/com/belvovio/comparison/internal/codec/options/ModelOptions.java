package com.belvovio.comparison.internal.codec.options;

/**
 * Subclasses report as vector output; each still has to supply getFormat.
 */
public abstract class ModelOptions extends ExportOptionsBase {

    /**
     * A flag which indicates if it is vector image.
     * */
    @Override
    public boolean isVector() {
        return true;
    }

}
