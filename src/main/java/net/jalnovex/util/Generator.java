/*
 * Supplies values of type T one at a time through repeated next calls.
 */
package net.jalnovex.util;

public interface Generator<T> { T next(); }
