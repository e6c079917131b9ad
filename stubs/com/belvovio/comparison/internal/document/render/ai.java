// Stand-in for the note engine's load options (internal.document.render.ai), which stand nowhere in
// the tree: the password of an encrypted notebook.
package com.belvovio.comparison.internal.document.render;

public class ai {

    private String password;

    public void ahX(String value) {
        password = value;
    }

    String getPassword() {
        return password;
    }
}
