package com.belvovio.comparison.internal.layout5;

/**
 * Matches an Author whose name equals the name field; name must be set before test is called, or
 * equals on null throws NullPointerException.
 */
class AuthorList$1 extends Predicate2 {
    String name;

    public boolean matches(Author author) {
        return name.equals(author.getName());
    }

    @Override
    public boolean test(Object obj) {
        return matches((Author) obj);
    }
}
