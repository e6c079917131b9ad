package com.belvovio.comparison.internal.mail;

class ObjectHolder extends GenericHolder<WriteContext2> {
}
