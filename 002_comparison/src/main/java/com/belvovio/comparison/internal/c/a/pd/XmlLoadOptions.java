/*
 * Load options whose load format code is set to 3, commented as xml. The engine version defaults
 * to 0, the value the nested EngineType registers as LegacyEngine (NewEngine is 1). Whitespace
 * preservation defaults to false, and the stream starts as null behind a package-private getter.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;

public class XmlLoadOptions extends LoadOptions {

    /**
     * Registers integer values for engine names with EnumBase; the private constructor means no
     * instances are created.
     */
    static final class EngineType extends EnumBase {
        static {
            EnumBase.register(new EnumBase.EnumBuilder(EngineType.class, /* base */Integer.class) {
                {
                    add("LegacyEngine", /* value */0l);
                    add("NewEngine", /* value */1l);
                }
            });
        }

        private EngineType() {
        }
    }

    int engineVersion = 0; // LegacyEngine

    private boolean preserveWhitespace = false;

    private Stream stream;

    Stream getStream() {
        return stream;
    }

    public XmlLoadOptions() {
        loadFormat = 3; // xml
        stream = null;
    }
}
