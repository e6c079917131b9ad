/*
 * Declares a subclass of RecordContainer that adds no fields or methods.
 */
package com.belvovio.comparison.internal.sheet.layout;

class ChartRecordBase extends RecordContainer {
}
