/*
 * Binds SettingsQuery to MessagePartSerializer and Integer type arguments without adding any
 * members.
 */
package com.belvovio.comparison.internal.mail;

class SettingsQueryImpl extends SettingsClient.SettingsQuery<MessagePartSerializer, Integer> {
}
