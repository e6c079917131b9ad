/*
 * Holds an assembly's name, version and public key token, and toString joins them into one
 * comma-separated identity string.
 */
package com.belvovio.comparison.internal.core.engine.html.platform.port.system.reflection;

import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.StringUtils;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.Version;
import com.belvovio.comparison.internal.core.lib.ported.framework.system.runtime.context.BindingContext;

//Example: MyAssembly, Version=1.0.0.0, Culture="en", PublicKeyToken=b77a5c561934e089
public class AssemblyName {

    private String name;
    private Version version;
    /**
     * Starts as BindingContext.getDefault() for each new instance.
     */
    private BindingContext context = BindingContext.getDefault();
    private String publicKeyToken;

    @Override
    public String toString()
    {
        // Culture is written as the literal text neutral on every call, so the output never varies
        // with the context field.
        return StringUtils.format("{0}, Version={1}, Culture={2}, PublicKeyToken={3}",
                name,
                version,
                "neutral",
                publicKeyToken);
    }

}
