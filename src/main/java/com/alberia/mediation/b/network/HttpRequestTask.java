/*
 * Makes one blocking HttpURLConnection request on whatever thread runs it. An IOException or a
 * non-200 status is reported through onFailure, and a fully buffered 200 body through onSuccess.
 */
package com.alberia.mediation.b.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP request, run on the pool's thread, which also calls the callback: onSuccess with the
 * body on 200, onFailure with the status or the exception otherwise.
 */
public final class HttpRequestTask implements Runnable {
   private final String url;
   private final HttpClient.HttpCallback callback;
   private final HttpMethod method;
   private final String body;

   /**
    * A GET with no body.
    */
   public HttpRequestTask(String url, HttpClient.HttpCallback callback) {
      this(url, callback, HttpMethod.GET, null);
   }

   public HttpRequestTask(String url, HttpClient.HttpCallback callback, HttpMethod method, String body) {
      this.url = url;
      this.callback = callback;
      this.method = method;
      this.body = body;
   }

   @Override
   public void run() {
      byte[] data;
      HttpURLConnection connection = null;
      try {
         connection = (HttpURLConnection) new URL(url).openConnection();
         connection.setRequestMethod(method.name());
         // A body is written only for non-GET methods. A POST with a null body sends none.
         if (method != HttpMethod.GET && body != null) {
            connection.setDoOutput(true);
            // The body must be written before getResponseCode. Once the response has been
            // requested, the output stream can no longer be opened.
            try (OutputStream out = connection.getOutputStream()) {
               out.write(body.getBytes(StandardCharsets.UTF_8));
            }
         }
         int status = connection.getResponseCode();
         // Any status other than 200 fails, other 2xx codes such as 204 included, and the response
         // body is then not read.
         if (status != HttpURLConnection.HTTP_OK) {
            callback.onFailure("HTTP " + status + " from " + url);
            return;
         }
         ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         try (InputStream in = connection.getInputStream()) {
            byte[] chunk = new byte[4096];
            // Reads 4096-byte chunks until end of stream. n is the count actually read, so a short
            // last chunk is copied without stale bytes.
            for (int n; (n = in.read(chunk)) != -1; ) {
               buffer.write(chunk, 0, n);
            }
         }
         data = buffer.toByteArray();
      } catch (IOException e) {
         callback.onFailure(e.toString());
         return;
      } finally {
         // Runs on every path. onFailure calls come before the disconnect, and onSuccess comes
         // after it, because the data is already buffered.
         if (connection != null) {
            connection.disconnect();
         }
      }
      callback.onSuccess(data);
   }
}
