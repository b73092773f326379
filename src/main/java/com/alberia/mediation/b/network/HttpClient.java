/*
 * Hands each HTTP request, together with its HttpCallback, to an HttpRequestTask that runs on the
 * shared ThreadPoolManager; on success the callback receives the raw response bytes, and on
 * failure it receives a message.
 */
package com.alberia.mediation.b.network;

import com.alberia.mediation.support.ThreadPoolManager;

public final class HttpClient {
   private static void get(String url, HttpCallback callback) {
      request(url, callback, HttpMethod.GET, null);
   }

   private static void post(String url, String body, HttpCallback callback) {
      request(url, callback, HttpMethod.POST, body);
   }

   public static void request(String url, HttpCallback callback, HttpMethod method, String body) {
      HttpRequestTask task;
      // A GET task is built without a method or a body, so any body passed with GET is dropped;
      // every other method passes both through.
      if (method == HttpMethod.GET) {
         task = new HttpRequestTask(url, callback);
      } else {
         task = new HttpRequestTask(url, callback, method, body);
      }

      ThreadPoolManager.getInstance().execute(task);
   }

   public interface HttpCallback {
      void onSuccess(byte[] data);

      void onFailure(String message);
   }
}
