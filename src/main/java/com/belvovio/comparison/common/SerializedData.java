/*
 * Annotation kept at runtime on types, holding a byte array that can be read back through
 * reflection.
 */
package com.belvovio.comparison.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializedData {

    /**
     * Returns serialized data
     *
     * @return serialized data
     */
    byte[] data();

}
