/*
 * Empty abstract base with no members; LockStateHolder extends it.
 */
package com.belvovio.comparison.internal.shapes;

abstract class AbstractLockHolder {
}
