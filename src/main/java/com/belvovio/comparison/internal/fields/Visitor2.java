/*
 * An empty interface with no members, so implementers need to provide nothing.
 */
package com.belvovio.comparison.internal.fields;

interface Visitor2 {
}
