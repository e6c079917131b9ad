/*
 * Subtype of ObjectCollection in the process package that adds no members.
 */
package com.belvovio.comparison.internal.process;

import com.belvovio.comparison.internal.collections.ObjectCollection;

public class ProcessComponent extends ObjectCollection {
}
