/*
 * Warning info subtype that declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IPresentationSignedWarningInfo extends IWarningInfo {
}
