/*
 * Plain non-final class with no members, open for other classes to extend.
 */
package com.belvovio.comparison.internal.vendor.messaging.mail.client.model;

public class ValidationBase {

}
