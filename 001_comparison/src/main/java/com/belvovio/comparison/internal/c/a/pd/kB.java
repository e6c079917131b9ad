/*
 * Adapts a file collection held in Mdz to the l6v interface for opening input files and creating
 * output files. Each call passes a one-element array that Mdz fills with the name it actually
 * used, and the result is wrapped with that name. An IOException is passed to l0y.lI and then
 * rethrown unchecked.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.l112t.l19f;
import com.belvovio.comparison.internal.c.a.pd.internal.l112t.l19u;
import com.belvovio.comparison.internal.c.a.pd.internal.l112t.l6v;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.l0y;
import com.belvovio.comparison.internal.c.a.pd.v.b;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings("resource")
final class kB implements l6v {
    private b Mdz;

    kB(b fileCollection) {
        Mdz = fileCollection;
    }

    // Обертка коллекции файлов
    @Override
    public l19u getFile(String fileName, boolean searchSubdirectories) {
        try {
            // One-element array acting as an out parameter for the name Mdz resolves.
            String[] alteredName = new String[1];
            InputStream file = Mdz.a(fileName, alteredName, searchSubdirectories);
            // A null result or one that already is an l19u is returned as is, without wrapping.
            if (file instanceof l19u || file == null) {
                return (l19u) file;
            }
            return new l19u(file, alteredName[0]);
        } catch (IOException e) {
            l0y.lI(e);
            throw new RuntimeException(e);
        }
    }

    // Закрываем коллекцию файлов.
    @Override
    public final void close() throws IOException {
        // Closing this wrapper closes the collection it wraps.
        Mdz.close();
    }

    // Возвращает указанный файл.
    @Override
    public l19f getOutputFile(String fileName) {
        try {
            String[] alteredName = new String[1];
            OutputStream outputFile = Mdz.D(fileName, alteredName);
            return new l19f(outputFile, alteredName[0]);
        } catch (IOException e) {
            l0y.lI(e);
            throw new RuntimeException(e);
        }
    }
}
