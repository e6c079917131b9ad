/*
 * Empty abstract base with only a package-private constructor.
 */
package com.belvovio.comparison.internal.sheet.layout;

abstract class BaseNode {
    BaseNode() {
    }
}
