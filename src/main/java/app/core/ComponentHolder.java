/*
 * Copies seven components out of a ComponentsBuilder into final fields, casting each one to its
 * concrete component type.
 */
package app.core;

import ui.ComponentsBuilder;

public final class ComponentHolder {
    public final NetworkComponent network;
    public final StorageComponent storage;
    public final AuthComponent auth;
    public final LifecycleComponent lifecycle;
    public final ConfigComponent config;
    public final LoggerComponent logger;
    public final SchedulerComponent scheduler;

    /**
     * A builder field holding another type fails here with ClassCastException, while a null field
     * passes the cast and stays null.
     */
    public ComponentHolder(ComponentsBuilder builder) {
        this.lifecycle = (LifecycleComponent) builder.lifecycle;
        this.network = (NetworkComponent) builder.network;
        this.storage = (StorageComponent) builder.storage;
        this.auth = (AuthComponent) builder.auth;
        this.config = (ConfigComponent) builder.config;
        this.logger = (LoggerComponent) builder.logger;
        this.scheduler = (SchedulerComponent) builder.scheduler;
    }
}
