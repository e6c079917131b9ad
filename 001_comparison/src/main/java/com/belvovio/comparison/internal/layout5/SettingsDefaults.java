/*
 * A SettingEntry table whose behaviour comes entirely from AbstractTable.
 */
package com.belvovio.comparison.internal.layout5;

class SettingsDefaults extends AbstractTable<SettingEntry> {
	private static final String label = StringDecoder2.decode(new byte[]{});
}
