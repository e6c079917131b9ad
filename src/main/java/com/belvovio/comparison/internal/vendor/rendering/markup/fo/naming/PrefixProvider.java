/*
 * Single-method contract that supplies a display name string.
 */
package com.belvovio.comparison.internal.vendor.rendering.markup.fo.naming;

public interface PrefixProvider
{


   /**
    * Gets display name.
    */
    String getDisplayName();
}
