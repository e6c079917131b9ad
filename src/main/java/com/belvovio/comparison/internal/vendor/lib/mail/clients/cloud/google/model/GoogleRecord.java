/*
 * A final AbstractEntity subclass that declares no fields, methods or constructors of its own.
 */
package com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.google.model;

import com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.base.model.AbstractEntity;

public final class GoogleRecord extends AbstractEntity {
}
