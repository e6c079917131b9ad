/*
 * Marks the session hidden when it has a revision whose visibility property is zero; a session
 * with no revision is left unchanged.
 */
package com.belvovio.comparison.internal.layout5;

class FlagHelper
{
    static void markHidden(final ComparisonSession session) {
        if (session.getRevision() == null) {
            return;
        }
        if (session.getRevision().getProperty(PropertyNames.VISIBILITY.copy()).intValue() == 0) {
            session.setProperty(FieldTags.HIDDEN.copy(), Boolean.valueOf(true));
        }
    }
}
