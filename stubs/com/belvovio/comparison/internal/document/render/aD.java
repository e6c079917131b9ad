// Stand-in for the note engine's save options (internal.document.render.aD), which stand nowhere in
// the tree: a password makes the document stand-in (n) save the notebook encrypted.
package com.belvovio.comparison.internal.document.render;

public class aD {

    private String password;

    public void ahX(String value) {
        password = value;
    }

    String getPassword() {
        return password;
    }
}
