/*
 * Holds reflection members and a main-looper handler in a singleton, a lifecycle-callback class
 * bound to one activity, and a locale-label helper. The nullable reflective fields are fixed at
 * declaration. tokenField and instanceField are lateinit and must be assigned before anything
 * reads them. RecreateCallback keeps its target activity in a public field and reacts to no
 * lifecycle event itself.
 */
package notification.compat

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * What TaskRunner kind 20 recreates an activity with before Android 9 (written from its calls): the activity thread's
 * members it reaches by reflection, and the main-thread handler it posts to. Which members they are is in no file of
 * the first commit, so none is found and the kind falls back to a plain recreate.
 */
object RecreateHelper {
    @JvmField val activityType: Class<*> = Activity::class.java
    @JvmField val invokeMethod: Method? = null
    @JvmField val fieldsA: Field? = null
    @JvmField val fieldsB: Field? = null
    /**
     * Reading this before a value is assigned throws UninitializedPropertyAccessException, and
     * nothing in this object assigns it.
     */
    lateinit var tokenField: Field
    lateinit var instanceField: Field
    /**
     * Created when the object is first touched, and bound to the main looper whatever the calling
     * thread, so posted work runs on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
}

/** The lifecycle callbacks registered while an activity is recreated (kind 20); it watches [activity]. */
class RecreateCallback(@JvmField val activity: Activity) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

/** The application's stored locales (TaskRunner's locale step): where they are stored is in no file. */
object ChannelUtil {
    @JvmStatic
    fun label(context: android.content.Context): String =
        throw UnsupportedOperationException("ChannelUtil.label: not in the first commit")
}
