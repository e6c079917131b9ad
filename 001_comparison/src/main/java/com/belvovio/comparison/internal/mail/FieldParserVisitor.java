/*
 * Field handler that readValue passes to readObject. For each key of the object being read, it
 * takes the key's position in KEYS and reads the matching value into state it shares with
 * readValue. String fields go to key[0] and the integer goes to value[0]. Two array fields get
 * callbacks that append formatted names to builders[0].
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.core.text.ParamBuilder;
import com.belvovio.comparison.internal.enumsupport.FunctionDelegate;
import com.belvovio.comparison.internal.mail.runtime.io.TextReader;

class FieldParserVisitor extends FunctionDelegate {
    final TextReader rd;
    final ParamBuilder[] builders;
    final int[] value;
    final String[] key;
    final ReaderHelper outer;

    FieldParserVisitor(ReaderHelper outer0, TextReader rd, ParamBuilder[] builders, int[] value, String[] key) {

        this.outer = outer0;
        this.rd = rd;
        this.builders = builders;
        this.value = value;
        this.key = key;
    }

    /**
     * Returns true for every key, whether or not its position matches a case.
     */
    public boolean dispatch(String it) {
        switch (outer.KEYS.indexOf(it)) {
            case 5:
                outer.readArray(rd, new ContentCallback(this));
                break;

            case 7:
                outer.readString(rd, key);
                break;

            case 6:
                outer.readInt(rd, value);
                break;

            case 8:
                outer.readArray(rd, new TrailerCallback(this));
                break;

            case 2:
                outer.readString(rd, key);
                break;
        }

        return true;
    }

    @Override
    public boolean invoke(Object item) {
        return this.dispatch((String) item);
    }
}
