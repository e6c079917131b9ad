/*
 * Names four multiline parts: line, start cap, end cap and joints.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

public enum LineStyleMultilineType {
    LsMultilineTypeLine,
    LsMultilineTypeStartCap,
    LsMultilineTypeEndCap,
    LsMultilineTypeJoints
}
