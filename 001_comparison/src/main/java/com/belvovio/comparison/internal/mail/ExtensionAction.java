/*
 * Runs an ExtensionCommand with this task's options and stores the items it parsed as the task
 * result.
 */
package com.belvovio.comparison.internal.mail;

class ExtensionAction extends BaseCopyTask {
    private ProxyPortRange options;

    @Override
    void execute() {
        ExtensionCommand command = new ExtensionCommand(this, options);
        command.run();
        setResult(command.getItems());
    }
}
