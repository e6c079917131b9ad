/*
 * Declares an ObjectPayload subtype that adds no members of its own.
 */
package com.belvovio.comparison.internal.mail;

class ExtensionStub extends ObjectPayload {}
