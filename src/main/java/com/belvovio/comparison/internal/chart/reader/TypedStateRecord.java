package com.belvovio.comparison.internal.chart.reader;

/**
 * Base class for records whose state is an array of objects holding the type name in its first element.
 */
abstract class TypedStateRecord {
private Object[] state;

/**
* Wraps an existing state array.
*/
protected TypedStateRecord(Object[] state) {
	this.state = state;
}

/**
* Creates a new state array with the type name in its first element.
*/
protected TypedStateRecord() {
	// getStateLength and getTypeName run here, before subclass fields are initialized, so they
	// must return constants. The length must be at least 1 to hold the type name.
	this.state = new Object[getStateLength()];
	state[0] = this.getTypeName();
}

/**
* Type name stored in the first element of the state.
*/
protected abstract String getTypeName();

/**
* Length of the state array of this record.
*/
protected abstract int getStateLength();

/**
* Checks that the state has the expected length and type name.
*/
protected final boolean isStateValid() {
	// An array passed in from outside is checked against this subclass's expected length and type
	// name.
	if (state.length == getStateLength() && getTypeName().equals(state[0])) {
    	return true;
	}
	return false;
}

/**
* State of the record.
*/
final Object[] getState() {
	return state;
}
}
