/*
 * A final, memberless subclass of RecordPart that cannot be extended further.
 */
package com.belvovio.comparison.internal.mail;

public final class FinalRecord extends RecordPart {
}
