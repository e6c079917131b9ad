/*
 * Gates a flagged feature for a context: it is denied for a null context, or when the current
 * flags contain the flag and either the license is not Evaluation or the context info is expired.
 */
package com.belvovio.comparison.internal.layout5;

class EvaluationGate {

    final boolean isAccessible(DocumentContext context, long flag) {
        if (context == null) {
            return false;
        } else {
            if (License2.getLicenseType() != LicenseType.Evaluation) {
                if (LicenseFlags.current().hasFlag(flag)) {
                    return false;
                }
            }

            if (context.getInfo().isExpired()) {
                if (LicenseFlags.current().hasFlag(flag)) {
                    return false;
                }
            }

            return true;
        }
    }
}
