package com.belvovio.comparison.internal.shapes;

class SequenceGroup extends DispatchGroup {
    SequenceGroup(Dispatcher[] dispatchers, CreationStrategy modelCreator, CreationStrategy strategy) {
        super(modelCreator, strategy);

        // Only the first dispatcher is wrapped and activated, and an empty array throws.
        Dispatcher m = dispatchers[0];
        DispatcherContainer container = new DispatcherContainer(this, m);
        containers.addItem(container);

        activate(container);
    }
}
