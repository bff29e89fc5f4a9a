/*
 * Gives each thread its own lazily built object, picked by kind: a coroutine context tied to the
 * thread's Looper and Choreographer for 0, a US-locale HTTP date formatter for 1, a Random for 2
 * and a Generator otherwise. initialValue runs on a thread's first get, so each thread receives
 * its own SimpleDateFormat, whose parsing state is mutable.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class ThreadLocalProvider extends ThreadLocal {

    public final int kind;

    public ThreadLocalProvider(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        Choreographer choreographerInstance;
        FrameDispatcher dispatcherInstance;
        CoroutineContextHolder contextAndJob;
        Looper currentLooper;
        Handler handlerInstance;
        Locale sourceLocale;
        DateFormat dateFormatter;
        Generator generatorInstance;
        Random randomInstance;

        switch (kind) {
            case 0:
                contextAndJob = null;
                currentLooper = Looper.myLooper();

                // Without a Looper the error is logged and null becomes this thread's value, so
                // later gets on that thread also return null.
                if (currentLooper != null) {
                    choreographerInstance = Choreographer.getInstance();
                    handlerInstance = ArrangementUtils.handlerFor(currentLooper);
                    dispatcherInstance = new FrameDispatcher(choreographerInstance, handlerInstance);
                    contextAndJob = CoroutineHelpers.create(dispatcherInstance,
                            dispatcherInstance.context);
                } else {
                    Logger.error("no Looper on this thread");
                }
                return contextAndJob;

            case 1:
                sourceLocale = Locale.US;
                dateFormatter = new SimpleDateFormat(
                        "EEE, dd MMM yyyy HH:mm:ss 'GMT'", sourceLocale);
                // Non-lenient parsing rejects out-of-range fields such as day 32 instead of
                // rolling them into the next month.
                dateFormatter.setLenient(false);
                dateFormatter.setTimeZone(HttpUtil.HTTP_TIME_ZONE);
                return dateFormatter;

            case 2:
                randomInstance = new Random();
                return randomInstance;

            default:
                generatorInstance = new Generator();
                return generatorInstance;
        }
    }
}
