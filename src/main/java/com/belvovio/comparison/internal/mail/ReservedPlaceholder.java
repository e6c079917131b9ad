/*
 * Class with no members; it adds nothing beyond Object.
 */
package com.belvovio.comparison.internal.mail;

class ReservedPlaceholder {
}
