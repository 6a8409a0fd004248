/*
 * Project-level alias of the platform service connection callback, with no added methods.
 */
package service;

public interface ServiceConnection extends android.content.ServiceConnection {
}
