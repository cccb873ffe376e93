/*
 * Runs the Unity player and joins the plug-in to it. onCreate gives AgentBase a listener that
 * turns each plug-in message into a UnitySendMessage call on the NativeCallBack object. Each later
 * lifecycle step reaches AgentBase after the Unity player's own step, except destroy, where
 * AgentBase goes first.
 */
package com.beldevia.soulchase;

import android.os.Bundle;

import com.calretro.agent.AgentBase;
import com.calretro.listener.SendMessageToUnityListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity, opened by LogoActivity. It joins the plug-in to the Unity player and hands
 * the lifecycle on to AgentBase.
 */
public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgentBase.getInstance().initBase(this, new SendMessageToUnityListener() {
            @Override
            public void sendMessage(String method, String message) {
                // The object name is fixed, so the game's scene needs an object named
                // NativeCallBack for any message to arrive.
                UnityPlayer.UnitySendMessage("NativeCallBack", method, message);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        AgentBase.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AgentBase.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AgentBase.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AgentBase.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // The order is reversed here: AgentBase tears down before the Unity player does.
        AgentBase.onDestroy(this);
        super.onDestroy();
    }
}
