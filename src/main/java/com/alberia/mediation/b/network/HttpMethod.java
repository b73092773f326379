/*
 * The request methods, passed by name to setRequestMethod in HttpRequestTask.
 */
package com.alberia.mediation.b.network;

public enum HttpMethod {
   GET,
   POST
}
