package r;

import android.os.Looper;
import androidx.lifecycle.MutableLiveData;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): the biometric view model's helper: i sets a live value, at once on the main thread, else by posting.
 */
public final class A_2 {
    private A_2() {
    }

    public static void i(MutableLiveData<Object> liveData, Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }
}
