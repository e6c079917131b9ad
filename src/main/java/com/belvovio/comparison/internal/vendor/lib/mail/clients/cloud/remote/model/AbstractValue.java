/*
 * A package-private abstract base for the value entities; code outside this package cannot name or
 * extend it.
 */
package com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.remote.model;

import com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.base.model.AbstractEntity;

abstract class AbstractValue extends AbstractEntity {
}
