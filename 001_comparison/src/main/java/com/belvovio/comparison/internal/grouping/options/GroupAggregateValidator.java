package com.belvovio.comparison.internal.grouping.options;

import com.belvovio.comparison.internal.vendor.libs.mail.common.logging.Logger2;
import com.belvovio.comparison.internal.vendor.libs.mail.common.logging.LoggerFactory;
import com.belvovio.comparison.internal.vendor.messaging.mail.client.model.Validatable;
import com.belvovio.comparison.internal.vendor.libs.mail.core.grouping.data.query.ordering.AggregateFunction;
import com.belvovio.comparison.internal.vendor.libs.mail.core.grouping.data.query.ordering.SortDirection;
import com.belvovio.comparison.internal.vendor.libs.mail.core.grouping.data.Validation;
import com.belvovio.comparison.internal.vendor.libs.mail.core.grouping.text.encoding.EncodingHelper;

/**
 * Only groupOn and aggregateOn are checked; direction and aggregateFunction start with defaults.
 */
public final class GroupAggregateValidator implements Validatable {

    private final static Logger2 log = LoggerFactory.getLogger(GroupAggregateValidator.class);
    /**
     * Sort direction.
     * Default is ascending.
     */
    private SortDirection direction = SortDirection.Ascending;

    /**
     * Header to be used to group content by.
     *
     */
    private EncodingHelper groupOn;

    /**
     * Header for the values of which groups are aggregated.
     *
     */
    private EncodingHelper aggregateOn;

    /**
     * Aggregation function type; minimum by default.
     *
     */
    private AggregateFunction aggregateFunction = AggregateFunction.Minimum;

    @Override
    public void validate() throws Exception {

        // Any failure, including a missing field, is logged and rethrown, so validate signals
        // failure to its caller.
        try {
            validateFields();

        }
        catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Validate fields.
     *
     */
    private void validateFields() throws Exception {
        // If this check throws, aggregateOn is not checked, so one call logs at most one missing
        // field.
        Validation.require(this.groupOn, "GroupOn");
        Validation.require(this.aggregateOn, "AggregateOn");
    }
}
