/*
 * Resolves a file name for the document and returns it as a string result, either through
 * buildResult for a field instance or through the static valueFactory given a document and switch
 * source. Both paths share resolveFileName, so they agree for the same document and switches. \p
 * is the only switch this class recognises.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.Hashes;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;

/**
 * Returns the first file name set for the document; without the \p switch the name is passed
 * through {@link Hashes#stripPath(String)}.
 */
public class PositionField extends FieldBase implements SwitchTypeProvider
{
    static FieldValueFactory valueFactory = new ValueFactory();
    private static final KeywordTable SWITCHES;
    
    @Override
    final FieldResult buildResult() throws Exception {
        final String fileName = resolveFileName(this.getContext().getDocument(), this.getFieldCode());
        return new FieldValueResult(this, fileName);
    }
    
    /**
     * Takes the first value with text from the drawing-state file name, the source path and the
     * output file name, in that order. When none has text, the output file name is returned as
     * read, which may be null or empty, and no path stripping happens.
     */
    private static String resolveFileName(final Document2 v, final SwitchSource ci) throws Exception {
        String s = v.getDrawingState().getFileName();
        if (!StringChecks.hasText(s)) {
            s = v.getSourcePath();
        }
        if (!StringChecks.hasText(s)) {
            s = v.getOutputFileName();
        }
        if (StringChecks.hasText(s) && !ci.hasSwitch("\\p")) {
            s = Hashes.stripPath(s);
        }
        return s;
    }
    
    @Override
    @InternalApi
    @Deprecated
    public int matchesSwitch(final String s) {
        return matchesSwitchCode(s);
    }
    
    /**
     * Returns 1 for \p, the table's only entry at index 0, and 0 for any other text.
     */
    static int matchesSwitchCode(final String s) {
        switch (PositionField.SWITCHES.indexOf(s)) {
            case 0: {
                return 1;
            }
            default: {
                return 0;
            }
        }
    }
    
    static {
        SWITCHES = new KeywordTable("\\p");
    }
    
    static final class ValueFactory implements FieldValueFactory
    {
        private ValueFactory() {
        }
        
        @Override
        public final DocumentNode create(final Document2 v, final SwitchSource ci) throws Exception {
            return new StringValue(PositionField.resolveFileName(v, ci));
        }
    }
}
