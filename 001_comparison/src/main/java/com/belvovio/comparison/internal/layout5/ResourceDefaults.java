package com.belvovio.comparison.internal.layout5;

final class ResourceDefaults extends ContainerInitializer {
    /**
     * Looks up both entry containers before the base initialization.
     */
    @Override
    protected void initialize() {
        setPrimary((EntryContainer) getRoot().findChild(StringDecoder.decode(new byte[]{})));
        setSecondary((EntryContainer) getRoot().findChild(StringDecoder.decode(new byte[]{})));
        super.initialize();
    }
}
