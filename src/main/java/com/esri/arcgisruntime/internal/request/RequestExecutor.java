package com.esri.arcgisruntime.internal.request;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ExceptionUtil;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ThreadPool;
import com.esri.arcgisruntime.internal.io.download.DownloadTask;
import com.esri.arcgisruntime.internal.io.http.client.HttpRequestTask;
import com.esri.arcgisruntime.internal.io.http.client.ParametersRequest;
import com.esri.arcgisruntime.internal.io.http.client.RawPostRequest;
import com.esri.arcgisruntime.internal.jni.CoreFileRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestMethod;
import com.esri.arcgisruntime.internal.jni.CoreStringDictionary;
import com.esri.arcgisruntime.internal.util.StringDictionaryUtil;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.JsonEmbeddedException;
import com.esri.arcgisruntime.io.RemoteResource;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Executes a pending CoreRequest with Java HTTP or Java File System tasks.
 */
public final class RequestExecutor {

  /**
   * Executes {@code fileRequest} with {@code downloadTask}.
   *
   * @param fileRequest  the core request to process
   * @param downloadTask task which downloads the file necessary to serve the request
   * @return a ListenableFuture of the submitted task
   */
  public static ListenableFuture<?> downloadFile(
      final CoreFileRequest fileRequest,
      DownloadTask downloadTask) {
    final ListenableFuture<?> future = downloadTask.start();
    future.addDoneListener(new Runnable() {
      @Override
      public void run() {
        // Success leaves t null; a failure or cancellation is unwrapped so the request sees the
        // underlying cause.
        Throwable t;
        try {
          future.get();
          t = null;
        } catch (Exception e) {
          t = ExceptionUtil.unwrap(e);
        }
        // A file download hands back no bytes, only success or the error.
        deliverResult(fileRequest, null, t);
      }
    });
    return future;
  }

  public static ListenableFuture<?> sendAsync(CoreRequest request, RemoteResource resource) {
    return dispatch(request, resource, true);
  }

  public static ListenableFuture<?> send(CoreRequest request, RemoteResource resource) {
    return dispatch(request, resource, false);
  }

  private static ListenableFuture<?> dispatch(
      CoreRequest coreRequest,
      RemoteResource remoteResource,
      boolean isAsync) {
    // A raw post sends its body and content type as given; every other method goes through the
    // parameter dictionary.
    if (coreRequest.getRequestMethod() == CoreRequestMethod.RAWPOST) {
      return executeRequest(coreRequest, new RawPostRequest(
          remoteResource,
          coreRequest.getUrl(),
          coreRequest.getRawPostBody().getContent(),
          coreRequest.getContentType()));
    } else {
      CoreStringDictionary parametersDictionary = coreRequest.getParameters();
      // The dictionary is copied into a Java map before dispose, since it is not read again after
      // being released.
      Map<String, String> parametersMap = StringDictionaryUtil.toMap(parametersDictionary);
      if (parametersDictionary != null) {
        parametersDictionary.dispose();
      }
      HttpRequestTask task =
          new ParametersRequest(remoteResource, coreRequest.getUrl(), parametersMap,
              CoreRequestMethod.POST == coreRequest.getRequestMethod());
      task.setAsync(isAsync);
      return executeRequest(coreRequest, task);
    }
  }

  /**
   * Executes a task which results in a byte array.
   *
   * @param pendingRequest the request to process
   * @param task           the task to process the request
   * @return a ListenableFuture of the submitted task
   */
  public static ListenableFuture<byte[]> executeRequest(
      final CoreRequest pendingRequest,
      HttpRequestTask<byte[]> task) {
    ListenableFuture<byte[]> future = task.execute();
    // The listener is added before returning, so the result reaches the core request even if the
    // task has already finished.
    notifyOnDone(future, pendingRequest);
    return future;
  }

  /**
   * Executes {@code task} on a dedicated thread pool.
   *
   * @param pendingRequest the request associated with {@code task}
   * @param task           the task
   * @return a corresponding listenable future of {@code task}
   */
  public static ListenableFutureTask<byte[]> submitTask(
      final CoreRequest pendingRequest,
      Callable<byte[]> task) {
    ListenableFutureTask<byte[]> future = new ListenableFutureTask<>(task);
    // The listener is attached before the task is handed to the pool, so completion cannot slip
    // past it.
    notifyOnDone(future, pendingRequest);
    ThreadPool.getExecutor().execute(future);
    return future;
  }

  /**
   * Creates a listener to notify {@code pendingRequest} of the result of {@code future}.
   *
   * @param future         the future
   * @param pendingRequest the request associated with {@code future}
   */
  private static void notifyOnDone(final ListenableFuture<byte[]> future, final CoreRequest pendingRequest) {
    future.addDoneListener(new Runnable() {
      @Override
      public void run() {
        byte[] data = null;
        Throwable t;
        try {
          // get does not block here because the listener runs only once the future is done.
          data = future.get();
          t = null;
        } catch (Exception e) {
          t = ExceptionUtil.unwrap(e);
        }
        deliverResult(pendingRequest, data, t);
      }
    });
  }

  public static void deliverResult(CoreRequest request, byte[] data, Throwable t) {
    // We throw out any results as soon as we detect cancellation of the pending request.
    // At this point, we don't care about the outcome of the task and simply ignore it.
    if (!request.isCanceled()) {
      // In case of an exception get the data which might be set
      if (t instanceof HttpResponseException) {
        // An HTTP error can carry a response body; it is passed along with the exception so the
        // core request can read it.
        data = ((HttpResponseException) t).getResponseData();
      } else if (t instanceof JsonEmbeddedException) {
        data = ((JsonEmbeddedException) t).getResponseData();
      }

      // Data may be null on failure, and t is null on success.
      request.setResponse(data, t);
    }
  }

}
