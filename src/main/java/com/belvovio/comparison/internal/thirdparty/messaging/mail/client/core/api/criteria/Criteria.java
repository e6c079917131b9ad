/*
 * Empty interface implemented by OperationFilter and ContextFactory; it declares no methods.
 */
package com.belvovio.comparison.internal.thirdparty.messaging.mail.client.core.api.criteria;

public interface Criteria {
}
