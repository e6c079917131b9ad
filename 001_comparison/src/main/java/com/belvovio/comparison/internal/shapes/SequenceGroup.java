package com.belvovio.comparison.internal.shapes;

class SequenceGroup extends DispatchGroup {
    SequenceGroup(Dispatcher[] dispatchers, CreationStrategy modelCreator, CreationStrategy strategy) {
        super(modelCreator, strategy);

        // Every dispatcher is wrapped, only the first is activated, and an empty array throws.
        Dispatcher m = dispatchers[0];
        DispatcherContainer container = new DispatcherContainer(this, m);
        containers.addItem(container);
        for (int i = 1; i < dispatchers.length; i++) {
            containers.addItem(new DispatcherContainer(this, dispatchers[i]));
        }

        activate(container);
    }
}
