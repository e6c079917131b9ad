/*
 * Holds a run visitor that rewrites text runs containing a marker string, putting replacementText
 * in place of the marker.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.model.RunVisitor;
import com.belvovio.comparison.internal.layout5.base.model.TextRun;
import com.belvovio.comparison.internal.layout5.base.model.VisitorBase;
import com.belvovio.comparison.internal.layout5.base.system.StringUtils;

abstract class RunFormatterBase extends VisitorBase {
    private static class TextFieldVisitor extends RunVisitor {
        private String replacementText;

        @Override
        public void visitRun(TextRun fieldRun) {
            if (StringUtils.contains(fieldRun.getText(), StringDecoder.decode(new byte[]{}))) {
                // The font size is read before clearText so that the rebuilt text keeps it. Runs
                // without the marker are left untouched and are not passed to super.visitRun.
                float fontSize = fieldRun.getFont().getSize();
                String formattedText = StringUtils.replace(fieldRun.getText(), StringDecoder.decode(new byte[]{}), this.replacementText);
                fieldRun.clearText();
                fieldRun.appendText(formattedText, fontSize);
                super.visitRun(fieldRun);
            }
        }
    }
}
