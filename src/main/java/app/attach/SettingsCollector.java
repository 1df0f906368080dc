/*
 * Appends in call order into a public list, keeping duplicates and nulls.
 */
package app.attach;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the session settings of the attached use cases.
 */
public class SettingsCollector {
    public final List<SessionSettings> sessions = new ArrayList<>();

    public void add(SessionSettings session) {
        sessions.add(session);
    }
}
