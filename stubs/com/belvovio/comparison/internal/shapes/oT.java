// Stand-in for the presentation engine's load options (stands nowhere in the tree): the password
// and the filter for linked resources. Linked resources are not fetched by this stand-in, so the
// filter is kept but not asked.
package com.belvovio.comparison.internal.shapes;

public class oT {
    String password;
    lB resourceFilter;

    public void aqz(String value) {
        password = value;
    }

    public void a(lB value) {
        resourceFilter = value;
    }
}
