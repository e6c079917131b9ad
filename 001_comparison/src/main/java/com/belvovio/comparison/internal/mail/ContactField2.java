/*
 * Builds a filter criteria from a field, an escaped value, an operator and optional required and
 * read-only markers. It records the filter's text in the context's recipients before returning it.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.helpers.text.ParamBuilder;

public final class ContactField2 extends ComparisonField {
    /**
     * A null value leaves that marker out of the parameter string; true and false each select
     * their own decoded word.
     */
    private Boolean readOnly;
    private Boolean required;

    ContactField2(String key, MailMessage3 message) {
        super(key, message);
    }

    @Override
    protected final FilterCriteria buildFilter(String field, String value, String operator) {
        // Doubles every single quote; for example, O'Neil becomes O''Neil.
        String escapedValue = StringUtils.replace(value, "'", "''");
        String attributes = this.buildParameters();
        FilterCriteria filter = new FilterCriteria(field, escapedValue, operator, attributes);
        // A second criteria, built from the filter's text with false, is added to the recipients,
        // and the original filter is returned.
        this.context.getRecipients().addItem(new FilterCriteria(filter.toString(), false));
        return filter;
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    /**
     * Required comes before read-only, and a ';' separates them only when both are set. A
     * non-empty result is wrapped in brackets, and both null gives an empty string.
     */
    private String buildParameters() {
        ParamBuilder sb = new ParamBuilder();
        if (this.required != null) {
            if (sb.length() > 0) {
                sb.append(";");
            }
            sb.appendFormat(StringDecoder.decode(new byte[] {}), new Object[] { Keys.REQUIRED, this.required ? StringDecoder.decode(new byte[] {}) : StringDecoder.decode(new byte[] {})});
        }
        if (this.readOnly != null) {
            if (sb.length() > 0) {
                sb.append(";");
            }
            sb.appendFormat(StringDecoder.decode(new byte[] {}), new Object[] { Keys.READ_ONLY, this.readOnly ? StringDecoder.decode(new byte[] {}) : StringDecoder.decode(new byte[] {})});
        }
        if (sb.length() > 0) {
            sb.insert(0, "[").append("]");
        }
        return sb.toString();
    }
}
