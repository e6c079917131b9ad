/*
 * Record with id 73 that inherits all of its behavior from EmptyBase.
 */
package com.belvovio.comparison.internal.drawing.records;

final class EmptyRecord extends EmptyBase {
    @Override public int getId() { return 73; }
}
