/*
 * Passes defaultName to NamedBase, together with a NameHolder when one is given.
 */
package com.belvovio.comparison.internal.mail;

class NamedCommand extends NamedBase {
    public NamedCommand() {
        super(defaultName);
    }

    public NamedCommand(NameHolder ncName) {
        super(defaultName, ncName);
    }
}
