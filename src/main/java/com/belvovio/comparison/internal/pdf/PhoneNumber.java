/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belvovio.comparison.internal.pdf;

class PhoneNumber {

}
