/*
 * Enumeration-style type with no usable instances: when the class initializes, its static block
 * registers three Integer-typed constants with EnumBase, valued 0, 1 and 2.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.lib.core.projects.private_.Exceptions.EnumBase;

public final class ResourceType extends EnumBase {
        private ResourceType() {

        }

        static {
            EnumBase.register(new EnumBase.SimpleValues(ResourceType.class, Integer.class) {
                {
                    addConstant(StringDecoder.decode(new byte[]{}), 0L);
                    addConstant(StringDecoder.decode(new byte[]{}), 1L);
                    addConstant(StringDecoder.decode(new byte[]{}), 2L);
                }
            });
        }
    }
