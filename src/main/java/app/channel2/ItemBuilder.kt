package app.channel2

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import app.security.StringDecryptor

/**
 * Wires a fixed set of BasicMessageChannel entries to an owner; each entry gets its key from StringDecryptor
 * and a listener tagged with a distinct id.
 */
object ItemBuilder {
    /**
     * A null session still creates every BasicMessageChannel, but none of them gets a listener.
     */
    fun buildItems(owner: BinaryMessenger, session: Session?) {
        // Falls back to DefaultOptions when session, its config or options() is null, so every
        // BasicMessageChannel is always built with non-null options.
        val options: MessageCodec<Any?> = session?.config?.options() ?: DefaultOptions()
        // All Bindings share the same options instance and the same trailing arguments; only the
        // key and the listener id differ.
        val button1 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}st}"), options, null)
        if (session != null) {
            // Listener ids are not in creation order. Across all 23 Bindings, ids 0 to 22 each
            // appear exactly once, so a new entry must use an unused id.
            button1.setMessageHandler(Listener(session, 0))
        } else {
            // Passes null explicitly rather than skipping the call, so every BasicMessageChannel gets a
            // setListener call in both branches.
            button1.setMessageHandler(null)
        }
        val slot17 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}st|"), options, null)
        if (session != null) {
            slot17.setMessageHandler(Listener(session, 2))
        } else {
            slot17.setMessageHandler(null)
        }
        val button2 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}sts"), options, null)
        if (session != null) {
            button2.setMessageHandler(Listener(session, 6))
        } else {
            button2.setMessageHandler(null)
        }
        val button3 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}str"), options, null)
        if (session != null) {
            button3.setMessageHandler(Listener(session, 7))
        } else {
            button3.setMessageHandler(null)
        }
        val button4 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}su{"), options, null)
        if (session != null) {
            button4.setMessageHandler(Listener(session, 8))
        } else {
            button4.setMessageHandler(null)
        }
        val button5 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}suz"), options, null)
        if (session != null) {
            button5.setMessageHandler(Listener(session, 9))
        } else {
            button5.setMessageHandler(null)
        }
        val channel2 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}suy"), options, null)
        if (session != null) {
            channel2.setMessageHandler(Listener(session, 10))
        } else {
            channel2.setMessageHandler(null)
        }
        val channel3 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}sux"), options, null)
        if (session != null) {
            channel3.setMessageHandler(Listener(session, 12))
        } else {
            channel3.setMessageHandler(null)
        }
        val channel4 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}su\u007f"), options, null)
        if (session != null) {
            channel4.setMessageHandler(Listener(session, 13))
        } else {
            channel4.setMessageHandler(null)
        }
        val channel5 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}su~"), options, null)
        if (session != null) {
            channel5.setMessageHandler(Listener(session, 14))
        } else {
            channel5.setMessageHandler(null)
        }
        val button6 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}su}"), options, null)
        if (session != null) {
            // Id 11 sits between 14 and 15 here; swapping it to match its position would change
            // which listener this key gets.
            button6.setMessageHandler(Listener(session, 11))
        } else {
            button6.setMessageHandler(null)
        }
        val button7 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}su|"), options, null)
        if (session != null) {
            button7.setMessageHandler(Listener(session, 15))
        } else {
            button7.setMessageHandler(null)
        }
        val button8 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}sus"), options, null)
        if (session != null) {
            button8.setMessageHandler(Listener(session, 16))
        } else {
            button8.setMessageHandler(null)
        }
        val button9 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}sur"), options, null)
        if (session != null) {
            button9.setMessageHandler(Listener(session, 17))
        } else {
            button9.setMessageHandler(null)
        }
        val button10 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}p|{"), options, null)
        if (session != null) {
            button10.setMessageHandler(Listener(session, 18))
        } else {
            button10.setMessageHandler(null)
        }
        val slot8 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}p|z"), options, null)
        if (session != null) {
            slot8.setMessageHandler(Listener(session, 19))
        } else {
            slot8.setMessageHandler(null)
        }
        val siege30 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}p|y"), options, null)
        if (session != null) {
            siege30.setMessageHandler(Listener(session, 20))
        } else {
            siege30.setMessageHandler(null)
        }
        val siege60 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}p|x"), options, null)
        if (session != null) {
            siege60.setMessageHandler(Listener(session, 21))
        } else {
            siege60.setMessageHandler(null)
        }
        val button0 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}p|\u007f"), options, null)
        if (session != null) {
            button0.setMessageHandler(Listener(session, 22))
        } else {
            button0.setMessageHandler(null)
        }
        val slot16 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}p|~"), options, null)
        if (session != null) {
            // Ids 1, 3, 4 and 5 are assigned last, to the final four Bindings.
            slot16.setMessageHandler(Listener(session, 1))
        } else {
            slot16.setMessageHandler(null)
        }
        val button11 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}p|}"), options, null)
        if (session != null) {
            button11.setMessageHandler(Listener(session, 3))
        } else {
            button11.setMessageHandler(null)
        }
        val button12 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}p||"), options, null)
        if (session != null) {
            button12.setMessageHandler(Listener(session, 4))
        } else {
            button12.setMessageHandler(null)
        }
        val button13 = BasicMessageChannel(owner, StringDecryptor.getDecryptedString("}}p|s"), options, null)
        if (session != null) {
            button13.setMessageHandler(Listener(session, 5))
        } else {
            button13.setMessageHandler(null)
        }
    }
}
