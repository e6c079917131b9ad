/*
 * Concrete subclass of MemberBase that adds no fields or methods of its own.
 */
package com.belvovio.comparison.internal.types.kinds;

public class MemberImpl extends MemberBase {
}
