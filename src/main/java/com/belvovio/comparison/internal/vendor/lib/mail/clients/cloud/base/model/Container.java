/*
 * An empty generic class carrying only a type parameter; Wrapper extends it.
 */
package com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.base.model;

public class Container<T> {
}
