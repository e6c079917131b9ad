/*
 * Empty interface that declares no members and serves as a type tag.
 */
package com.belvovio.comparison.internal.shapes;

interface Token {
}
