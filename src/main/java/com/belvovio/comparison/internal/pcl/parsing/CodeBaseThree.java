/*
 * Concrete CodeBase subclass that declares no members of its own.
 */
package com.belvovio.comparison.internal.pcl.parsing;

class CodeBaseThree extends CodeBase {
}
