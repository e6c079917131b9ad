package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Date clause
 */
public final class DateClause extends QueryNode {
}
