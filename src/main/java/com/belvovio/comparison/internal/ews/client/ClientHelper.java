/*
 * Package-private final class declaring no fields, constructors or methods.
 */
package com.belvovio.comparison.internal.ews.client;

final class ClientHelper {
}
