package r;

import androidx.lifecycle.MutableLiveData;
import java.util.concurrent.Executor;

/**
 * Stand-in for a library internal under its shrunk name (its library is not served here): the biometric prompt fragment: j0() whether it is shown, o0 shows a help message, B(id) reads a string, I0 its view model (n: may run the callback, d: its executor, u: the cancel state).
 */
public abstract class q_2 {
    public static class ViewModel {
        public boolean n;
        public Executor d;
        public MutableLiveData<Object> u;
    }

    public ViewModel I0;

    public abstract boolean j0();

    public abstract void o0(CharSequence message);

    public abstract String B(int id);
}
