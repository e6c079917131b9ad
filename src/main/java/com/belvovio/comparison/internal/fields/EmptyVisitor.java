/*
 * Package-private Visitor2 implementation that declares no members or behaviour of its own.
 */
package com.belvovio.comparison.internal.fields;

class EmptyVisitor implements Visitor2 {

}
