/*
 * Checked HttpException subtype with no fields or constructors of its own.
 */
package com.norratix.store.http.http.a;

public class HttpRequestException extends HttpException {
}
