/*
 * Declares no members; a type implementing it is also an ISecurityEncodable.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security;

public interface IPermission extends ISecurityEncodable {
}
