/*
 * Configures an hh output by giving it a fresh in-memory ByteArrayOutputStream and passing false
 * to aga.
 */
package com.belvovio.comparison.words;

import com.belvovio.comparison.internal.css.gL;
import com.belvovio.comparison.internal.css.hh;

import java.io.ByteArrayOutputStream;

public class StreamConfigurator implements gL {
    @Override
    public final void a(hh output) {
        output.s(new ByteArrayOutputStream());
        output.aga(false);
    }
}
