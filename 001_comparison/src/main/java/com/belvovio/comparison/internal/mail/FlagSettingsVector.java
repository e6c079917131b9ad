/*
 * Fixes GenericHolder's element type to FlagSettings and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class FlagSettingsVector extends GenericHolder<FlagSettings> {
}
