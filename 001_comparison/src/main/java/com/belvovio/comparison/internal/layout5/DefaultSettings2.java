/*
 * SettingsBase subclass whose only addition is a private static settings key.
 */
package com.belvovio.comparison.internal.layout5;

class DefaultSettings2 extends SettingsBase
{
  private static final String settingsKey = StringDecoder.decode(new byte[0]);
}
