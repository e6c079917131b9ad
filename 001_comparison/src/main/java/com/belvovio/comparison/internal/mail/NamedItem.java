/*
 * Plain value item with a label and an enabled flag. It stores the label that ValueBase reads and
 * writes through the overridden accessors, and it keeps the Toggleable state, which starts as
 * false.
 */
package com.belvovio.comparison.internal.mail;

class NamedItem extends ValueBase implements Toggleable {
    private String label;
    private boolean enabled = false;

    public NamedItem() {
        super(DEFAULT_KIND);
    }

    /**
     * The label is assigned through setLabel after the base constructor has run, so the value
     * passed here is what getLabel later returns.
     */
    public NamedItem(ValueContext context, String label) {
        super(DEFAULT_KIND, context);
        setLabel(label);
    }

    @Override // com.belvovio.comparison.internal.mail.ValueBase
    protected void setLabel(String label) {
        this.label = label;
    }

    @Override // com.belvovio.comparison.internal.mail.ValueBase
    protected String getLabel() {
        return this.label;
    }

    @Override // com.belvovio.comparison.internal.mail.Toggleable
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override // com.belvovio.comparison.internal.mail.Toggleable
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
