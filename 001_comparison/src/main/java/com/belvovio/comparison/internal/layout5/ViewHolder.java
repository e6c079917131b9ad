/*
 * Wraps one SourceSettings, created together with the holder, and passes its source view and
 * string form straight through.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.support.pages.SourceSettings;
import com.belvovio.comparison.internal.layout5.support.pages.SourceView;

public class ViewHolder {
    private final SourceSettings source = new SourceSettings();

    SourceView getSourceView() {
        return source.getSourceView();
    }

    @Override
    public String toString() {
        return source.toString();
    }
}
