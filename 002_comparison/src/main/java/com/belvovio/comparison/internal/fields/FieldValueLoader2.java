/*
 * Reads three properties of a FieldOptions from a source document: the field id and value GUID as
 * plain text, and the value id as an integer, resetting filter[0] before each read.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument;

class FieldValueLoader2 extends FunctionBinding {
    public FieldValueLoader2(ProjectModel model, Reference args) {
        super(model, args);
    }

    @Override
    public void apply(SourceDocument document, Object obj, String[] filter) {
        String saved = filter[0];
        // The cast needs a FieldOptions and throws ClassCastException for any other object.
        final FieldOptions out = (FieldOptions) obj;

        {
            filter[0] = StringUtils.join(new String[]{});
            out.setFieldId(ArgumentReader.getChildValue(document, StringDecoder.decode(new byte[]{})));
        }

        {
            filter[0] = StringUtils.join(new String[]{});
            // Only the value id is converted; the other two properties are stored as the text that
            // was read.
            out.setValueId((ArgumentReader.parseInteger(ArgumentReader.getChildValue(
                document, StringDecoder.decode(new byte[]{})))));
        }

        {
            filter[0] = StringUtils.join(new String[]{});
            out.setValueGuid(ArgumentReader.getChildValue(document, StringDecoder.decode(new byte[]{})));
        }
    }
}
