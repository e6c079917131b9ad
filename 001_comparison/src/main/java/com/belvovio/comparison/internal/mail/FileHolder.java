/*
 * Binds GenericHolder to OptionsModel and adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class FileHolder extends GenericHolder<OptionsModel> {
}
