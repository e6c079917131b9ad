/*
 * Empty base class with no members, extended by ObjectBaseA and ObjectBaseB.
 */
package com.belvovio.comparison.internal.pdf;

public class ObjectBase {
}
