/*
 * Before calling the base initialize(), finds two named children of the container and stores them,
 * cast to EntryContainer, as the primary and secondary entries.
 */
package com.belvovio.comparison.internal.layout5;

class StepInitializer extends InitializerBase
{
    @Override
    protected void initialize() {
        this.setPrimaryEntries((EntryContainer)this.getContainer().findChild(StringDecoder.decode(new byte[]{})));
        this.setSecondaryEntries((EntryContainer)this.getContainer().findChild(StringDecoder.decode(new byte[]{})));
        super.initialize();
    }
}
