/*
 * Mutable holder of seven untyped component slots, filled in by whoever builds the components.
 */
package ui;

public final class ComponentsBuilder {
    public Object network;
    public Object storage;
    public Object auth;
    public Object lifecycle;
    public Object config;
    public Object logger;
    public Object scheduler;
}
