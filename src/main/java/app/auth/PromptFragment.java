/*
 * Subclasses decide readiness and how a message is shown; messageData is a public slot, null until
 * set, for updating a pending message.
 */
package app.auth;

/**
 * The sign-in prompt that shows help messages while it is ready; messageData holds the pending
 * message.
 */
public abstract class PromptFragment {
    public interface MessageData {
        void update(CharSequence message);
    }

    public MessageData messageData;

    public abstract boolean isReady();

    public abstract void showMessage(CharSequence message);
}
