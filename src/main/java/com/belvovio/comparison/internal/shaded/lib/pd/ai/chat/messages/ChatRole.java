/*
 * Lists the three chat roles, each tied to an integer code: 0, 1 or 2.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.chat.messages;

public enum ChatRole {
    User(0),

    System(1),

    Assistant(2);

    ChatRole(int code) {
        this.code = code;
    }

    private final int code;
}
