package app.channel2

import app.callbacks.Binding
import app.core.Options
import app.core.Owner
import app.security.StringDecryptor

/**
 * Wires a fixed set of Binding entries to an owner; each entry gets its key from StringDecryptor
 * and a listener tagged with a distinct id.
 */
object ItemBuilder {
    /**
     * A null session still creates every Binding, but none of them gets a listener.
     */
    fun buildItems(owner: Owner, session: Session?) {
        // Falls back to DefaultOptions when session, its config or options() is null, so every
        // Binding is always built with non-null options.
        val options: Options = session?.config?.options() ?: DefaultOptions()
        // All Bindings share the same options instance and the same trailing arguments; only the
        // key and the listener id differ.
        val button1 = Binding(owner, StringDecryptor.getDecryptedString("}}st}"), options, null, 15)
        if (session != null) {
            // Listener ids are not in creation order. Across all 23 Bindings, ids 0 to 22 each
            // appear exactly once, so a new entry must use an unused id.
            button1.setListener(Listener(session, 0))
        } else {
            // Passes null explicitly rather than skipping the call, so every Binding gets a
            // setListener call in both branches.
            button1.setListener(null)
        }
        val slot17 = Binding(owner, StringDecryptor.getDecryptedString("}}st|"), options, null, 15)
        if (session != null) {
            slot17.setListener(Listener(session, 2))
        } else {
            slot17.setListener(null)
        }
        val button2 = Binding(owner, StringDecryptor.getDecryptedString("}}sts"), options, null, 15)
        if (session != null) {
            button2.setListener(Listener(session, 6))
        } else {
            button2.setListener(null)
        }
        val button3 = Binding(owner, StringDecryptor.getDecryptedString("}}str"), options, null, 15)
        if (session != null) {
            button3.setListener(Listener(session, 7))
        } else {
            button3.setListener(null)
        }
        val button4 = Binding(owner, StringDecryptor.getDecryptedString("}}su{"), options, null, 15)
        if (session != null) {
            button4.setListener(Listener(session, 8))
        } else {
            button4.setListener(null)
        }
        val button5 = Binding(owner, StringDecryptor.getDecryptedString("}}suz"), options, null, 15)
        if (session != null) {
            button5.setListener(Listener(session, 9))
        } else {
            button5.setListener(null)
        }
        val channel2 = Binding(owner, StringDecryptor.getDecryptedString("}}suy"), options, null, 15)
        if (session != null) {
            channel2.setListener(Listener(session, 10))
        } else {
            channel2.setListener(null)
        }
        val channel3 = Binding(owner, StringDecryptor.getDecryptedString("}}sux"), options, null, 15)
        if (session != null) {
            channel3.setListener(Listener(session, 12))
        } else {
            channel3.setListener(null)
        }
        val channel4 = Binding(owner, StringDecryptor.getDecryptedString("}}su\u007f"), options, null, 15)
        if (session != null) {
            channel4.setListener(Listener(session, 13))
        } else {
            channel4.setListener(null)
        }
        val channel5 = Binding(owner, StringDecryptor.getDecryptedString("}}su~"), options, null, 15)
        if (session != null) {
            channel5.setListener(Listener(session, 14))
        } else {
            channel5.setListener(null)
        }
        val button6 = Binding(owner, StringDecryptor.getDecryptedString("}}su}"), options, null, 15)
        if (session != null) {
            // Id 11 sits between 14 and 15 here; swapping it to match its position would change
            // which listener this key gets.
            button6.setListener(Listener(session, 11))
        } else {
            button6.setListener(null)
        }
        val button7 = Binding(owner, StringDecryptor.getDecryptedString("}}su|"), options, null, 15)
        if (session != null) {
            button7.setListener(Listener(session, 15))
        } else {
            button7.setListener(null)
        }
        val button8 = Binding(owner, StringDecryptor.getDecryptedString("}}sus"), options, null, 15)
        if (session != null) {
            button8.setListener(Listener(session, 16))
        } else {
            button8.setListener(null)
        }
        val button9 = Binding(owner, StringDecryptor.getDecryptedString("}}sur"), options, null, 15)
        if (session != null) {
            button9.setListener(Listener(session, 17))
        } else {
            button9.setListener(null)
        }
        val button10 = Binding(owner, StringDecryptor.getDecryptedString("}}p|{"), options, null, 15)
        if (session != null) {
            button10.setListener(Listener(session, 18))
        } else {
            button10.setListener(null)
        }
        val slot8 = Binding(owner, StringDecryptor.getDecryptedString("}}p|z"), options, null, 15)
        if (session != null) {
            slot8.setListener(Listener(session, 19))
        } else {
            slot8.setListener(null)
        }
        val siege30 = Binding(owner, StringDecryptor.getDecryptedString("}}p|y"), options, null, 15)
        if (session != null) {
            siege30.setListener(Listener(session, 20))
        } else {
            siege30.setListener(null)
        }
        val siege60 = Binding(owner, StringDecryptor.getDecryptedString("}}p|x"), options, null, 15)
        if (session != null) {
            siege60.setListener(Listener(session, 21))
        } else {
            siege60.setListener(null)
        }
        val button0 = Binding(owner, StringDecryptor.getDecryptedString("}}p|\u007f"), options, null, 15)
        if (session != null) {
            button0.setListener(Listener(session, 22))
        } else {
            button0.setListener(null)
        }
        val slot16 = Binding(owner, StringDecryptor.getDecryptedString("}}p|~"), options, null, 15)
        if (session != null) {
            // Ids 1, 3, 4 and 5 are assigned last, to the final four Bindings.
            slot16.setListener(Listener(session, 1))
        } else {
            slot16.setListener(null)
        }
        val button11 = Binding(owner, StringDecryptor.getDecryptedString("}}p|}"), options, null, 15)
        if (session != null) {
            button11.setListener(Listener(session, 3))
        } else {
            button11.setListener(null)
        }
        val button12 = Binding(owner, StringDecryptor.getDecryptedString("}}p||"), options, null, 15)
        if (session != null) {
            button12.setListener(Listener(session, 4))
        } else {
            button12.setListener(null)
        }
        val button13 = Binding(owner, StringDecryptor.getDecryptedString("}}p|s"), options, null, 15)
        if (session != null) {
            button13.setListener(Listener(session, 5))
        } else {
            button13.setListener(null)
        }
    }
}
