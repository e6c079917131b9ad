/*
 * Two license states, Evaluation and Licensed, in that declaration order.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

enum LicenseType {
    Evaluation,
    Licensed
}
