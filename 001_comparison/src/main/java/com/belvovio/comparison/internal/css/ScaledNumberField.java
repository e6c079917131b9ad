/*
 * Reads a length through FileInfo for the document's source path and returns it as an integer
 * value, through buildResult for a field or through the static valueFactory given a document and
 * switch source. \k and \m are the only switches this class recognises.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.core.document.fields.internal.FileInfo;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;

/**
 * Returns the length read for the document's source path; the \m switch scales it by 1/1000000
 * and the \k switch by 1/1000. Failures leave the value at 0.
 */
public class ScaledNumberField extends FieldBase implements SwitchTypeProvider
{
    static FieldValueFactory valueFactory = new ValueFactory();
    private static final KeywordTable SWITCHES;
    
    @Override
    final FieldResult buildResult() {
        final IntegerValue value = readFileLength(this.getContext().getDocument(), this.getFieldCode());
        return new FieldValueResult(this, value);
    }
    
    /**
     * A null source path skips the read and gives 0. Any exception is swallowed and n keeps
     * whatever it held at that point: 0 if the read failed, or the unscaled length if a later step
     * failed.
     */
    private static IntegerValue readFileLength(final Document2 v, final SwitchSource ci) {
        int n = 0;
        final String sourcePath = v.getSourcePath();
        if (sourcePath != null) {
            try {
                final FileInfo fileInfo = new FileInfo(sourcePath);
                // The long length is cast to int, so lengths above Integer.MAX_VALUE overflow.
                n = (int)fileInfo.getLength();
                // \m is checked first and wins when both switches are present. For example,
                // 1,234,567 gives round(1.234567), which is 1, with \m, and round(1234.567), which
                // is 1235, with \k.
                if (ci.hasSwitch("\\m")) {
                    n = DoubleUtils.round(n / 1.0E6);
                }
                else if (ci.hasSwitch("\\k")) {
                    n = DoubleUtils.round(n / 1000.0);
                }
            }
            catch (Exception ex) {}
        }
        return new IntegerValue(n);
    }
    
    @Override
    @InternalApi
    @Deprecated
    public int matchesSwitch(final String s) {
        return matchesSwitchCode(s);
    }
    
    /**
     * \k and \m, at table indexes 0 and 1, return 1; any other text returns 0.
     */
    static int matchesSwitchCode(final String s) {
        switch (ScaledNumberField.SWITCHES.indexOf(s)) {
            case 0:
            case 1: {
                return 1;
            }
            default: {
                return 0;
            }
        }
    }
    
    static {
        SWITCHES = new KeywordTable("\\k", "\\m");
    }
    
    static final class ValueFactory implements FieldValueFactory
    {
        private ValueFactory() {
        }
        
        @Override
        public final DocumentNode create(final Document2 v, final SwitchSource ci) {
            return ScaledNumberField.readFileLength(v, ci);
        }
    }
}
