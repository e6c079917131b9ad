package com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.remote.model;

import com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.base.model.Container;

/**
 * A final generic subclass of Container that adds no members and passes its type parameter
 * straight through.
 */
public final class Wrapper<T> extends Container<T> {
}
