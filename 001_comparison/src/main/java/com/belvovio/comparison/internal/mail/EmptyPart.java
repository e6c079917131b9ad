/*
 * A PartBase subtype that declares no fields, constructors or methods of its own.
 */
package com.belvovio.comparison.internal.mail;

class EmptyPart extends PartBase {
}
