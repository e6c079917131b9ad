package com.belvovio.comparison.internal.core.engine.mail;

// CHECKSTYLE:OFF
class EmptyHolder {

}
// CHECKSTYLE:ON
