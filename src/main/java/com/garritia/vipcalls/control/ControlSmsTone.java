/*
 * Sets the generated fallback tone to two seconds: 16000 samples at 8000 Hz.
 */
package com.garritia.vipcalls.control;

public class ControlSmsTone extends ControlTone {

	@Override
	protected int getDuration() {
		return 2;
	}

}
