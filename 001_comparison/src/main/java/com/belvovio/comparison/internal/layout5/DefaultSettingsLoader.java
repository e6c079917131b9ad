/*
 * Sets the first and second entries from named children of the root before running the base
 * defaults, so the base step sees both already set.
 */
package com.belvovio.comparison.internal.layout5;

final class DefaultSettingsLoader extends SettingsBase {
   @Override
   protected void applyDefaults() {
      setFirstEntry((EntryContainer)this.getRoot().findChild(StringDecoder.decode(new byte[]{})));
      setSecondEntry((EntryContainer)this.getRoot().findChild(StringDecoder.decode(new byte[]{})));
      super.applyDefaults();
   }
}
