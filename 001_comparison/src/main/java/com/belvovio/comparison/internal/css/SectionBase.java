/*
 * Declares no members; all of its behaviour comes from its superclass kk.
 */
package com.belvovio.comparison.internal.css;

public class SectionBase extends kk {
}
