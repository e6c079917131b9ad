/*
 * Handler that ignores the accepted value and has the held converter update itself from its own
 * counts field.
 */
package com.belvovio.comparison.internal.mail;

class AbstractElementConverter$4 extends AbstractHandler<Object> {
    AbstractElementConverter val$converter;

    @Override
    public void accept(Object value) {
        this.val$converter.updateCounts(this.val$converter.counts);
    }
}
