/*
 * Turns the delayed messages of FloatAdManager and FloatBdLoadListener into view events: code 1
 * posts the FB event and code 2 the BD event over EventBus, both with type 0, and other codes are
 * ignored. Built with the no-argument Handler constructor, it binds to the Looper of the thread
 * that creates the FloatAdManager, and that thread needs a Looper.
 */
package com.fenlebex.masterclean.ad.cache;

import android.os.Handler;
import android.os.Message;

import com.fenlebex.masterclean.model.MessageEventBus;

import org.greenrobot.eventbus.EventBus;

class FloatAdHandler extends Handler {
    final FloatAdManager manager;

    FloatAdHandler(FloatAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 1 and 2 must match the what values set by the senders; a mismatch drops the event
        // silently.
        switch (msg.what) {
            case 1:
                MessageEventBus messageEventBus = new MessageEventBus();
                messageEventBus.receiveName = "FloatViewAd_FB";
                messageEventBus.type = 0;
                EventBus.getDefault().post(messageEventBus);
                break;
            case 2:
                MessageEventBus messageEventBus1 = new MessageEventBus();
                messageEventBus1.receiveName = "FloatViewAd_BD";
                messageEventBus1.type = 0;
                EventBus.getDefault().post(messageEventBus1);
                break;
            default:
                break;
        }
    }
}
