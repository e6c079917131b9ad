/*
 * Holds an OfdType configuration; the constructor builds a fresh one through setConfig, so a new
 * holder starts with a config object rather than null.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.config;

import com.belvovio.comparison.internal.pdf.OfdType;
import com.belvovio.comparison.internal.shaded.lib.pd.ai.values.ValueBase;

public class ConfigHolder extends ValueBase {

    private OfdType config;

    public ConfigHolder() {
        setConfig(new OfdType());
    }

    public final void setConfig(OfdType value) {
        config = value;
    }
}
