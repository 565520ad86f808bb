/*
 * Holds one HandlerContext bound to the main looper, whose handler comes from createHandler. That
 * factory tries three ways in order: Handler.createAsync on API 28 and later, then the hidden
 * three-argument constructor with its flag set to true, and last a plain Handler.
 */
package handler.main

import K3.HandlerContext
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal abstract class MainHandler {
    companion object {
        // Built eagerly for the main looper; any failure while creating it leaves it unset.
        private val delayed: HandlerContext? = try {
            HandlerContext(createHandler(Looper.getMainLooper()), false)
        } catch (ignored: Throwable) {
            null
        }

        /**
         * Volatile, so a value written from any thread is seen by readers on other threads without
         * locking.
         */
        @Volatile
        private var choreographer: Choreographer? = null

        // Creates a handler whose messages are asynchronous, through reflection where the API is hidden.
        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            // On API 28 and later any reflection failure propagates; when building the delayed
            // field it is caught, and the field stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val method = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                return method.invoke(null, looper) as Handler
            }
            // Below API 28 only NoSuchMethodException is swallowed, so a missing constructor falls
            // through to a plain Handler, while other reflection failures still propagate.
            try {
                val ctor = Handler::class.java.getDeclaredConstructor(
                    *arrayOf<Class<*>>(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType!!
                    )
                )
                return ctor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
            }
            return Handler(looper)
        }
    }
}
