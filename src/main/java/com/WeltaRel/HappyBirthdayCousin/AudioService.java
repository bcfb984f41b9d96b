/*
 * Holds only the state enum, whose constant name matches the state string the broadcasts carry.
 */
package com.WeltaRel.HappyBirthdayCousin;

/**
 * The audio player's broadcasts name its state, which InterstitialHelperBase.AudioServiceReceiver
 * reads.
 */
public class AudioService {

    public enum State {
        Paused
    }
}
