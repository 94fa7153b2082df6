/*
 * Chat message holding its text, the sender's name and epoch milliseconds set when it is built;
 * the empty constructor and the getters let Firebase rebuild it from stored data.
 */
package com.tortator.software.apptheoxford3000;

import java.util.Date;

public class ChatMessage {
    public String messageText;
    public String messageUser;
    public long messageTime;

    public ChatMessage(String messageText, String messageUser) {
        this.messageText = messageText;
        this.messageUser = messageUser;
        // The time comes from the sending device's own clock.
        messageTime = new Date().getTime();
    }

    public ChatMessage() {
    }

    public String getMessageText() {
        return messageText;
    }

    public String getMessageUser() {
        return messageUser;
    }

    public long getMessageTime() {
        return messageTime;
    }
}
