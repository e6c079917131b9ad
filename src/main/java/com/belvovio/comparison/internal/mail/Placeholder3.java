/*
 * Empty package-private class with no fields or methods.
 */
package com.belvovio.comparison.internal.mail;

class Placeholder3 {
}
