package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * EXISTS clause
 */
public final class ExistsClause extends QueryNode {
}
