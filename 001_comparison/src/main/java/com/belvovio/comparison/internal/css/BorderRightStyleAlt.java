/*
 * Names the mso-border-right-style-alt property and leaves all handling of it to
 * BorderRightStyleBase.
 */
package com.belvovio.comparison.internal.css;

final class BorderRightStyleAlt extends BorderRightStyleBase {
   BorderRightStyleAlt() {
      super("mso-border-right-style-alt");
   }
}
