/*
 * When the class is first initialized, registers a typed registry for Integer that pairs eight
 * decoded names with the long values 0 through 7. The private constructor means no instances are
 * made.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.system.Registry;

public final class TypeRegistry {
    private TypeRegistry() {
    }

    static {
        Registry.register( new Registry.TypedRegistry(TypeRegistry.class, Integer.class){
            {
                this.register(StringDecoder.decode(new byte[]{}), 0L);
                this.register(StringDecoder.decode(new byte[]{}), 1L);
                this.register(StringDecoder.decode(new byte[]{}), 2L);
                this.register(StringDecoder.decode(new byte[]{}), 3L);
                this.register(StringDecoder.decode(new byte[]{}), 4L);
                this.register(StringDecoder.decode(new byte[]{}), 5L);
                this.register(StringDecoder.decode(new byte[]{}), 6L);
                this.register(StringDecoder.decode(new byte[]{}), 7L);
            }
        });
    }
}
