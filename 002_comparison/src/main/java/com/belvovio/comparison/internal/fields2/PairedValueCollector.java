/*
 * Collects selected items of incoming rows into two value sets. One set is registered with the
 * base class's primary lists and the other with its secondary lists, each inside its own
 * one-element ObjectList. collectRow tells rows apart by the code n it receives.
 */
package com.belvovio.comparison.internal.fields2;

final class PairedValueCollector extends CollectorBase
{
    private com.belvovio.comparison.internal.datetime.ValueSet primaryValues;
    private com.belvovio.comparison.internal.datetime.ValueSet secondaryValues;
    
    PairedValueCollector() {
        this.primaryValues = new com.belvovio.comparison.internal.datetime.ValueSet();
        final com.belvovio.comparison.internal.datetime.ObjectList primaryList = new com.belvovio.comparison.internal.datetime.ObjectList();
        primaryList.add(this.primaryValues);
        this.getPrimaryLists().add(primaryList);
        this.secondaryValues = new com.belvovio.comparison.internal.datetime.ValueSet();
        final com.belvovio.comparison.internal.datetime.ObjectList secondaryList = new com.belvovio.comparison.internal.datetime.ObjectList();
        secondaryList.add(this.secondaryValues);
        this.getSecondaryLists().add(secondaryList);
    }
    
    @Override
    final void collectRow(final int n, final com.belvovio.comparison.internal.datetime.ValueSet values) {
        switch (n) {
            case 0: {
                this.secondaryValues.getItems().addItem(values.getItems().get(5));
                this.secondaryValues.getItems().addItem(values.getItems().get(0));
                this.secondaryValues.getItems().addItem(values.getItems().get(1));
                this.primaryValues.getItems().addItem(values.getItems().get(3));
                this.primaryValues.getItems().addItem(values.getItems().get(4));
                this.primaryValues.getItems().addItem(values.getItems().get(5));
                break;
            }
            case 1: {
                this.secondaryValues.getItems().addItem(values.getItems().get(1));
                this.primaryValues.getItems().addItem(values.getItems().get(1));
                break;
            }
        }
    }
}
