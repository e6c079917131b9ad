/*
 * Declares a package-local subtype of DuplicateElementException that adds no members.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

class SerializationStateException extends DuplicateElementException {}
