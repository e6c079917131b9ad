package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * Value clause for literals
 */
public final class ValueClause extends QueryNode {
}
