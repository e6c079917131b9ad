/*
 * An empty abstract base type that the model entity classes extend.
 */
package com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.base.model;

public abstract class AbstractEntity {
}
