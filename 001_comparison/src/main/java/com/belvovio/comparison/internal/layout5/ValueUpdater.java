/*
 * Recomputes a numeric property on leaf comparison elements while a visitor walks them.
 * processItem hands each item to updateValue. updateValue skips elements that have children, whose
 * property value is below 1, or for which no descriptor can be found. Otherwise it evaluates the
 * descriptor with the located value and four arguments and writes the result back as a formatted
 * number with format code 0.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.functions.Descriptor;

final class ValueUpdater extends ArgVisitor {
    private DocumentHolder2 source;
    private ElementLocator locator;

    public void updateValue(final ComparisonElement l, final int n) {
        // Only elements without children are updated.
        if (l.getChildren4().size() != 0) {
            return;
        }
        // The property is read with format code 0, and values below 1.0 are left unchanged.
        if (l.getProperty(TypeTags.listTag14.getKey()).withFormatCode((byte) 0).copy().getNumericValue() < 1.0) {
            return;
        }
        final Descriptor descriptor = this.findDescriptor(l);
        if (descriptor == null) {
            return;
        }
        // The locator was already queried in findDescriptor; this call supplies the value and the
        // arguments.
        final LocationInfo location = this.locator.locate(l);
        final double value = descriptor.evaluate(NumberConverter.convert(location.getValue()), location.getFirstArgument(), location.getSecondArgument(), location.getThirdArgument(), location.getFourthArgument());
        l.setProperty(TypeTags.listTag14.getKey(), new FormattedNumber(this.source.getDocument(), value, (byte) 0));
    }

    private Descriptor findDescriptor(final ComparisonElement l) {
        // A null location yields no descriptor, which makes updateValue return early; otherwise
        // the located kind selects the descriptor.
        return (this.locator.locate(l) == null) ? null : Descriptor.fromValue(PictureNonVisual.resolve(this.locator.locate(l).getKind()));
    }

    @Override
    public void processItem(final Object o, final int n) {
        this.updateValue((ComparisonElement) o, n);
    }
}
