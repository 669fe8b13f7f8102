/*
 * Sets the generated fallback tone to four seconds: 32000 samples at 8000 Hz.
 */
package com.garritia.vipcalls.control;

public class ControlPhoneTone extends ControlTone {

	@Override
	protected int getDuration() {
		return 4;
	}

}
