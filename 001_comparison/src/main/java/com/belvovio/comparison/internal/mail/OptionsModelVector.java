/*
 * Fixes GenericHolder's element type to OptionsModel and declares no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class OptionsModelVector extends GenericHolder<OptionsModel> {
}
