package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.common.settings.Settings;

// Holds the shared settings instance
class SettingsHolder
{
    
	/**
	 * The shared settings instance.
	 */
	private static final Settings settings = Settings.getInstance();

}
