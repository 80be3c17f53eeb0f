/*
 * Carries one event from the sender to its subscribers: the sender fills both fields before
 * posting.
 */
package com.fenlebex.masterclean.model;

/**
 * The EventBus message between the ad managers and the screens: receiveName names the slot, such
 * as "LockViewAd_BD", and type tells what happened (0 an ad is ready, 3 a local home ad, 4 a home
 * ad from the server).
 */
public class MessageEventBus {
    public String receiveName;
    public int type;
}
