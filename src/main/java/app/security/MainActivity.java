package app.security;

import io.flutter.embedding.android.FlutterFragmentActivity;

/**
 * The launcher activity: the Flutter engine's activity, whose engine attaches the app's plugins.
 */
public class MainActivity extends FlutterFragmentActivity {
}
