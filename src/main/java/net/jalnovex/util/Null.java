/*
 * An empty marker interface that declares no methods.
 */
package net.jalnovex.util;

public interface Null {}
