/*
 * Declares an interface that inherits every BaseApi member and adds none of its own.
 */
package app.api;

public interface RemoteApi extends BaseApi {
}
