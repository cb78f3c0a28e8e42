/*
 * Prints its own fully qualified class name whenever an instance is constructed.
 */
package net.jalnovex.simple;

public class List {

    public List() {
        System.out.println("net.jalnovex.simple.List");
    }
}
