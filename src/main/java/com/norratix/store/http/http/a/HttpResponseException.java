/*
 * A separate HttpException subtype, so it can be caught apart from the request-side variant.
 */
package com.norratix.store.http.http.a;

public class HttpResponseException extends HttpException {
}
