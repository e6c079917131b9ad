/*
 * Empty marker interface; declares no methods for implementers to provide.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security;

public interface ISecurityEncodable {
}
