/*
 * Reads small structured objects from a TextReader through the inherited readObject, readString,
 * readInt and readArray calls, and returns results through one-element arrays used as out
 * parameters. Each reader passes readObject a per-key handler that maps a key's position in KEYS
 * to a local slot. The slots are copied to the caller once the object is done. readValue builds a
 * key text and a number, and readEntry wraps that pair in a ConnectionException.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.core.text.ParamBuilder;
import com.belvovio.comparison.internal.mail.core.util.EncodingSelector;
import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.mail.runtime.io.TextReader;

class ReaderHelper extends JsonReader {
    /**
     * Only a key's position is used, and each handler maps positions to its own slots: position 0
     * is the code in readNames but the link in writeNames.
     */
    final static EncodingSelector KEYS = new EncodingSelector(
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{})
    );

    /**
     * Reads a names object and keeps only its first two fields as a StringPair; the third is read
     * and dropped.
     */
    public final void readPair(TextReader rd, StringPair[] value) {
        String[] local = {null};
        String[] code = {null};
        String[] text = {null};
        this.readNames(rd, local, code, text);
        value[0] = new StringPair(local[0], code[0]);
    }

    /**
     * Values reach the caller's arrays only after readObject returns, so fields the object lacks
     * come back null. If readObject throws, the caller's arrays stay untouched.
     */
    public final void readNames(final TextReader rd, final String[] code, final String[] caption, final String[] link) {
        final String[] localCode = {null};
        final String[] localCaption = {null};
        final String[] localLink = {null};

        this.readObject(rd, new FunctionDelegate() {
            public boolean dispatch(String key) {
                String[] params = {null};
                // The value is read before the switch, so it is consumed even when the key's
                // position matches no case.
                readString(rd, params);

                switch (KEYS.indexOf(key)) {
                    case 0:
                        localCode[0] = params[0];
                        break;

                    case 1:
                        localCaption[0] = params[0];
                        break;

                    case 2:
                        localLink[0] = params[0];
                        break;
                }

                return true;
            }

            @Override
            public boolean invoke(Object value) {
                return this.dispatch((String) value);
            }
        });

        code[0] = localCode[0];
        caption[0] = localCaption[0];
        link[0] = localLink[0];
    }

    /**
     * Reads one names object with five string fields. It appends the non-empty fields, each
     * through its own decoded format, in the fixed order of positions 2, 1, 0, 3, 4, whatever
     * order they arrive in.
     */
    public final void writeNames(final TextReader rd, final ParamBuilder builder) {
        final String[] localLink = {null};
        final String[] localRef = {null};
        final String[] localFqn = {null};
        final String[] localArg = {null};
        final String[] value = {null};

        this.readObject(rd, new FunctionDelegate() {
            public boolean dispatch(String key) {
                String[] params = {null};
                readString(rd, params);

                switch (KEYS.indexOf(key)) {
                    case 0:
                        localLink[0] = params[0];
                        break;

                    case 1:
                        localRef[0] = params[0];
                        break;

                    case 2:
                        localFqn[0] = params[0];
                        break;

                    case 3:
                        localArg[0] = params[0];
                        break;

                    case 4:
                        value[0] = params[0];
                        break;
                }

                return true;
            }

            @Override
            public boolean invoke(Object item) {
                return this.dispatch((String) item);
            }
        });

        // A separator is added only when the builder already holds text, so the first object adds
        // none. It is added even if every field of this object is empty.
        if (builder.length() > 0)
            builder.appendSeparator();

        if (!StringUtils.isNullOrEmpty(localFqn[0]))
            builder.appendFormat(StringDecoder.decode(new byte[]{}), localFqn[0]);

        if (!StringUtils.isNullOrEmpty(localRef[0]))
            builder.appendFormat(StringDecoder.decode(new byte[]{}), localRef[0]);

        if (!StringUtils.isNullOrEmpty(localLink[0]))
            builder.appendFormat(StringDecoder.decode(new byte[]{}), localLink[0]);

        if (!StringUtils.isNullOrEmpty(localArg[0]))
            builder.appendFormat(StringDecoder.decode(new byte[]{}), localArg[0]);

        if (!StringUtils.isNullOrEmpty(value[0]))
            builder.appendFormat(StringDecoder.decode(new byte[]{}), value[0]);
    }

    /**
     * FieldParserVisitor fills refName, refPos and the link builder. The result is the name
     * combined with any appended names in key[0], and the integer in value[0].
     */
    public final void readValue(final TextReader rd, final String[] key, final int[] value) {
        final String[] refName = {null};
        final int[] refPos = {0};
        final ParamBuilder[] link = {new ParamBuilder()};

        this.readObject(rd, new FieldParserVisitor(this, rd, link, refPos, refName));

        // With names appended, the name is formatted by a decoded pattern and put in front of
        // them; with none, the key is just the name.
        if (link[0].length() > 0)
            link[0].insert(0, StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[]{refName[0]}));
        else
            link[0].appendText(refName[0]);

        key[0] = link[0].toString();
        // refPos starts at 0, so an object without the integer field yields 0.
        value[0] = refPos[0];
    }

    /**
     * entry[0] is null when the decoded key never occurs; if it occurs more than once, the last
     * value wins.
     */
    public final void readEntry(final TextReader rd, final ConnectionException[] entry) {
        final ConnectionException[] local = {null};
        this.readObject(rd, new FunctionDelegate() {
            public boolean dispatch(String key) {
                // The key is lowercased before the comparison, so its case does not matter.
                if (!StringDecoder.decode(new byte[]{}).equals(StringUtils.toLower(key)))
                    return false;

                String[] params0 = {null};
                int[] params1 = {0};
                readValue(rd, params0, params1);
                local[0] = new ConnectionException(params1[0], params0[0]);
                return true;
            }

            @Override
            public boolean invoke(Object value) {
                return this.dispatch((String) value);
            }
        });

        entry[0] = local[0];
    }
}
