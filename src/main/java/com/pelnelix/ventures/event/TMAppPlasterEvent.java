/*
 * Carries one saturation value to the host screen. Left unset it stays 1, so an event posted
 * without a value restores full colour.
 */
package com.pelnelix.ventures.event;

/**
 * Asks the host screen to grey out ("plaster") or restore its colours: saturation 0 shows the
 * screen in greys, 1 in full colour.
 */
public class TMAppPlasterEvent {

    private float saturation = 1;

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
