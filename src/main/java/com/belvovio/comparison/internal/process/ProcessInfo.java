/*
 * Class without fields or methods besides the implicit constructor.
 */
package com.belvovio.comparison.internal.process;

public class ProcessInfo {
}
