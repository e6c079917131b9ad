/*
 * Source of entities of one Entity subtype, exposed as a Java Stream.
 */
package com.belvovio.comparison.internal.imaging;

import java.util.stream.Stream;

public interface EntityContainer<T extends Entity> {

    Stream<T> getEntities();

}
