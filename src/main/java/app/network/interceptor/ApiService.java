/*
 * Marker interface that bounds the service types ApiClient.createService accepts.
 */
package app.network.interceptor;

public interface ApiService {
}
