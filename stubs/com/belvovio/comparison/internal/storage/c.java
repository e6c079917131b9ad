// Stand-in for the HTML engine's output stream provider under the name the product code uses
// (internal.storage.c), which stands nowhere in the tree. A renderer asks it for one stream per
// page (e, with the 1-based page number), and hands each stream back (a) once the page is written.
package com.belvovio.comparison.internal.storage;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.O;

public interface c {

    O E(String name, String extension);

    O e(String name, String extension, int pageNumber);

    void a(O stream);

    void dispose();
}
