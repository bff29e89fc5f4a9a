/*
 * Builds Typefaces from parsed font-family entries. Provider entries first try a named system
 * font. If none is found, they either fetch in a blocking way (cache hit, loadSync or a timed
 * Future) or start an asynchronous fetch, which joins requests with the same cache id through
 * FontLoader.pendingReplies. File entries go through the API-specific impl chosen in the static
 * block. Callbacks are run on the main looper, except a file-load failure, which calls onFailed
 * directly. Only typefaces that reach the end of createTypeface go into typefaceCache.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;

import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.provider.FontsContractCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TypefaceCompat {
   /**
    * Chosen once at class load: API 29 and up, then 28, then the legacy impl for anything older.
    */
   public static TypefaceImpl impl;
   public static final LruCacheMap typefaceCache;

   static {
      // This section must be closed by the endSection at the end of this block, on the same
      // thread.
      Trace.beginSection(TraceUtils.sectionName("TypefaceCompat static init"));
      if (Build.VERSION.SDK_INT >= 29) {
         impl = new TypefaceImplApi29();
      } else if (Build.VERSION.SDK_INT >= 28) {
         impl = new TypefaceImplApi28();
      } else {
         impl = new TypefaceImplLegacy();
      }

      // Created with 16 as its size argument. It is filled only at the end of createTypeface.
      typefaceCache = new LruCacheMap(16);
      Trace.endSection();
   }

   /**
    * Joins package name, path, cookie, resource id and style with hyphens. Example: package "app",
    * path "res/font/a.ttf", cookie 0, resId 2131230720, style 1 give
    * "app-res/font/a.ttf-0-2131230720-1".
    */
   public static String createCacheKey(Resources resources, int resId, String path, int cookie, int style) {
      StringBuilder builder = new StringBuilder();
      builder.append(resources.getResourcePackageName(resId));
      builder.append("-");
      builder.append(path);
      builder.append("-");
      builder.append(cookie);
      builder.append("-");
      builder.append(resId);
      builder.append("-");
      builder.append(style);
      return builder.toString();
   }

   public static Typeface createTypeface(Context context, FontFamilyEntry entry, Resources resources, int resId, String path, int cookie, int style, FontCallback callback, boolean isRequestFromLayoutInflator) {
      Typeface typeface;
      if (entry instanceof ProviderFontEntry) {
         ProviderFontEntry providerEntry = (ProviderFontEntry)entry;
         typeface = null;
         Typeface systemTypeface;
         if (providerEntry.systemFontFamilyName != null && !providerEntry.systemFontFamilyName.isEmpty()) {
            systemTypeface = Typeface.create(providerEntry.systemFontFamilyName, 0);
            Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
            // Typeface.create falls back to the default typeface for a family it doesn't know, so
            // a result equal to DEFAULT counts as not found.
            if (systemTypeface == null || systemTypeface.equals(defaultTypeface)) {
               systemTypeface = null;
            }
         } else {
            systemTypeface = null;
         }

         if (systemTypeface != null) {
            // The callback is posted to the main looper even when the caller is already on it. The
            // return below skips the typefaceCache put at the end.
            if (callback != null) {
               (new Handler(Looper.getMainLooper())).post(new TaskRunnable(7, callback, systemTypeface));
            }

            return systemTypeface;
         }

         boolean blockingFetch;
         // From the layout inflater, FETCH_STRATEGY_BLOCKING forces a blocking fetch. Elsewhere the
         // fetch blocks only when there is no callback to notify.
         if (isRequestFromLayoutInflator) {
            // Example: from the inflater with FETCH_STRATEGY_ASYNC, the fetch is asynchronous even
            // when callback is null.
            blockingFetch = providerEntry.fetchStrategy == FontResourcesParserCompat.FETCH_STRATEGY_BLOCKING;
         } else {
            blockingFetch = callback == null;
         }

         int timeout;
         if (isRequestFromLayoutInflator) {
            // The inflater path uses the entry's own timeout. Only an infinite value sends it to
            // loadSync below.
            timeout = providerEntry.timeout;
         } else {
            // No time limit, which selects the loadSync path.
            timeout = FontResourcesParserCompat.INFINITE_TIMEOUT_VALUE;
         }

         FontRequestInfo request = providerEntry.request;
         FontRequestInfo fallbackRequest = providerEntry.fallbackRequest;
         // Holds the caller's callback, possibly null. ResultRunnable and FailureRunnable report
         // through this object.
         SpringConfig callbackWrapper = new SpringConfig('\0', 24);
         callbackWrapper.callback = callback;
         List requests;
         // The primary request always comes first, then the fallback. requireNonNull throws
         // NullPointerException if the primary request is null.
         if (fallbackRequest != null) {
            FontRequestInfo[] candidates = new FontRequestInfo[]{request, fallbackRequest};
            ArrayList candidateList = new ArrayList(2);

            for(int index = 0; index < 2; ++index) {
               FontRequestInfo candidate = candidates[index];
               Objects.requireNonNull(candidate);
               candidateList.add(candidate);
            }

            requests = Collections.unmodifiableList(candidateList);
         } else {
            FontRequestInfo[] candidates = new FontRequestInfo[]{request};
            ArrayList candidateList = new ArrayList(1);
            FontRequestInfo candidate = candidates[0];
            Objects.requireNonNull(candidate);
            candidateList.add(candidate);
            requests = Collections.unmodifiableList(candidateList);
         }

         Handler mainHandler = new Handler(Looper.getMainLooper());
         // Results are delivered through the bridge on an executor backed by the main-looper
         // handler, whatever thread calls createTypeface.
         HandlerExecutor executor = new HandlerExecutor(0, mainHandler);
         CallbackBridge bridge = new CallbackBridge(9, callbackWrapper, executor);
         if (blockingFetch) {
            // A blocking fetch accepts only one request, so an entry with a fallback ends here and
            // returns null.
            if (requests.size() > 1) {
               Logger.fail("Fallbacks with blocking fetches are not supported for performance reasons");
               return null;
            }

            FontRequestInfo[] single = new FontRequestInfo[1];
            single[0] = (FontRequestInfo)requests.get(0);
            ArrayList keyList = new ArrayList(1);
            FontRequestInfo keyRequest = single[0];
            Objects.requireNonNull(keyRequest);
            keyList.add(keyRequest);
            // The id covers the style and this one request, so the same font in another style gets
            // its own cache entry.
            String cacheId = FontLoader.createCacheId(style, Collections.unmodifiableList(keyList));
            Typeface cached = (Typeface)FontLoader.typefaceCache.get(cacheId);
            if (cached != null) {
               // On a cache hit the callback is still notified, through the executor, and the
               // typeface is returned at once.
               executor.execute(new ResultRunnable(4, callbackWrapper, cached, false));
               typeface = cached;
            } else if (timeout == FontResourcesParserCompat.INFINITE_TIMEOUT_VALUE) {
               ArrayList syncList = new ArrayList(1);
               FontRequestInfo[] syncRequests = new FontRequestInfo[]{single[0]};
               FontRequestInfo syncRequest = syncRequests[0];
               Objects.requireNonNull(syncRequest);
               syncList.add(syncRequest);
               // Loads on the calling thread with no time limit, then sends the result through the
               // bridge as well as returning its typeface.
               TypefaceResult result = FontLoader.loadSync(cacheId, context, Collections.unmodifiableList(syncList), style);
               bridge.deliver(result);
               typeface = result.typeface;
            } else {
               // Mode 0 with one request. It runs on FontLoader.executor while this thread waits
               // up to timeout milliseconds.
               FontLoadCallable loader = new FontLoadCallable(cacheId, context, single[0], style, 0);

               try {
                  Future future = FontLoader.executor.submit(loader);
                  Object loaded;
                  try {
                     // A timeout is turned into an InterruptedException, so timeouts and
                     // interrupts both end in FAIL_REASON_FONT_LOAD_ERROR. Loader errors escape as
                     // RuntimeException.
                     loaded = future.get(timeout, TimeUnit.MILLISECONDS);
                  } catch (ExecutionException executionError) {
                     // A failure inside the loader leaves createTypeface as an unchecked
                     // RuntimeException, not as a failure callback.
                     throw new RuntimeException(executionError);
                  } catch (InterruptedException interrupted) {
                     throw interrupted;
                  } catch (TimeoutException timedOut) {
                     throw new InterruptedException("timeout");
                  }

                  TypefaceResult result = (TypefaceResult)loaded;
                  bridge.deliver(result);
                  typeface = result.typeface;
               } catch (InterruptedException interrupted) {
                  ((HandlerExecutor)bridge.executor).execute(new FailureRunnable((SpringConfig)bridge.target, FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR));
               }
            }
         } else {
            // The id covers every request, so a primary request with a fallback is cached apart
            // from the primary alone.
            String cacheId = FontLoader.createCacheId(style, requests);
            Typeface cached = (Typeface)FontLoader.typefaceCache.get(cacheId);
            if (cached != null) {
               executor.execute(new ResultRunnable(4, callbackWrapper, cached, false));
               typeface = cached;
            } else {
               ReplyConsumer reply = new ReplyConsumer(0, bridge);
               // Checking and inserting under one lock means only the first caller for a cache id
               // starts a loader. Later callers add their reply and return null.
               synchronized(FontLoader.lock) {
                  PendingMap pending = FontLoader.pendingReplies;
                  ArrayList replies = (ArrayList)pending.get(cacheId);
                  // A request for the same font is already running; wait for its result.
                  if (replies != null) {
                     replies.add(reply);
                     return null;
                  }

                  ArrayList newReplies = new ArrayList();
                  newReplies.add(reply);
                  pending.put(cacheId, newReplies);
               }

               // Mode 1 with the full request list, fallback included.
               FontLoadCallable loader = new FontLoadCallable(cacheId, context, requests, style, 1);
               ThreadPoolExecutor backgroundExecutor = FontLoader.executor;
               // Finishing is tied to cacheId, the same key that the pending replies were filed
               // under above.
               ReplyConsumer finished = new ReplyConsumer(1, cacheId);
               // Replies go to the calling thread's looper when it has one, otherwise to the main
               // looper. The no-argument Handler constructor throws on a thread without a looper.
               Handler replyHandler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper()) : new Handler();
               ReplyRunnable task = new ReplyRunnable();
               task.callable = loader;
               task.consumer = finished;
               task.handler = replyHandler;
               backgroundExecutor.execute(task);
               // The asynchronous result reaches the caller only through its callback, so nothing
               // is put into typefaceCache here.
               return null;
            }
         }
      } else {
         // Any entry that isn't a ProviderFontEntry is cast to FontFilesEntry, so another type
         // throws ClassCastException.
         typeface = impl.createFromFontFiles(context, (FontFilesEntry)entry, resources, style);
         if (callback != null) {
            if (typeface != null) {
               (new Handler(Looper.getMainLooper())).post(new TaskRunnable(7, callback, typeface));
            } else {
               // Unlike a success, which is posted, a failure is reported at once on the calling
               // thread.
               callback.onFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
            }
         }
      }

      // Only the file path and the blocking provider path reach this line. A null result is never
      // cached.
      if (typeface != null) {
         typefaceCache.put(createCacheKey(resources, resId, path, cookie, style), typeface);
      }

      return typeface;
   }
}
