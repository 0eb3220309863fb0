package com.ca.gateway.rest.api;

/**
 * A test on objects of a given type.
 *
 * @param <T> type of the object to be tested
 * @see java.util.function.Predicate
 */
public abstract class Predicate<T> {

    /**
     * Give the result of a test on an object.
     *
     * @param t the object to be tested
     * @return true if successful, false otherwise
     */
    public abstract boolean test(T t);
}
