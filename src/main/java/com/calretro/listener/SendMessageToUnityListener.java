/*
 * A one-method callback through which every plug-in message reaches the game.
 */
package com.calretro.listener;

/**
 * Hands one message to the game: the method of its callback object and the message's text.
 */
public interface SendMessageToUnityListener {
    void sendMessage(String method, String message);
}
