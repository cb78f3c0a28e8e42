/*
 * Prints its own fully qualified class name whenever an instance is constructed.
 */
package net.jalnovex.simple;

public class Vector {

    public Vector() {
        System.out.println("net.jalnovex.simple.Vector");
    }
}
