/*
 * Root checked exception type for the HTTP layer; it carries no state.
 */
package com.norratix.store.http.http.a;

public class HttpException extends Exception {
}
