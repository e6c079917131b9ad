/*
 * Marked serializable; declares no fields or methods of its own.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;

@SerializableAttribute
public class PermissionSet {
}
