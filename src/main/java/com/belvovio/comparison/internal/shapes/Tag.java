/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.belvovio.comparison.internal.shapes;

public interface Tag {
}
