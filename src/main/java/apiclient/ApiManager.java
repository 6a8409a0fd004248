/*
 * An empty final class with no fields or methods.
 */
package apiclient;

public final class ApiManager {
}
