package com.belvovio.comparison.internal.lib.core.mail.api.query.clause;

/**
 * EQUALS clause for equality comparison
 */
public final class EqualsClause extends QueryNode {
}
