/*
 * Holds the form being submitted and the result of the last submission, and defines
 * SubmissionValue, a submitted value that is either plain text or a stream. dispose() drops the
 * form reference, disposes the last result if there is one and clears that reference.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.c.a.h.HTMLFormElement;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.StringSwitchMap;
import com.belvovio.comparison.internal.c.a.h.io.ValueStream;

/**
 Supports the submission of a HTMLFormElement.
 */
public class FormSubmitter implements com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable {
    /**
     * Holds the three form encoding names, application/x-www-form-urlencoded, multipart/form-data
     * and text/plain, for string-switch lookups.
     */
    private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap("application/x-www-form-urlencoded",
            "multipart/form-data", "text/plain");
    private HTMLFormElement _form;
    private SubmissionResult lastResult;

    @Override
    public void dispose() {
        this._form = null;
        // Because the result is disposed and then set to null, a repeated dispose call skips the
        // result that was already released.
        if (this.lastResult != null) {
            this.lastResult.dispose();
            this.lastResult = null;
        }
    }

    public abstract static class SubmissionValue {
        public abstract String getStringValue();

        /**
         * getType tells the subclasses apart: it returns 1 for string values and 2 for stream
         * values.
         */
        public abstract int getType();

        /**
         * Wraps the text in a StringSubmissionValue, so the returned value's getType() is always
         * 1.
         */
        public static SubmissionValue fromString(String value) {
            return new StringSubmissionValue(value);
        }

        private static class StringSubmissionValue extends SubmissionValue {
            private String value;

            public StringSubmissionValue(String value) {
                this.value = value;
            }

            public String getStringValue() {
                return value;
            }

            public int getType() {
                return 1;
            }
        }

        private static class StreamSubmissionValue extends SubmissionValue {
            private ValueStream stream;

            @Override
            public String getStringValue() {
                return stream.toString();
            }

            @Override
            public int getType() {
                return 2;
            }
        }
    }
}
