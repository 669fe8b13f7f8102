package com.garritia.vipcalls.control;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public abstract class ControlTone {
	private final int sampleRate = 8000;
	private final int numSamples;
	private final double sample[];
	private final double freqOfTone = 440; // hz

	private final byte generatedSnd[];

	/**
	 * getDuration runs inside this constructor before subclass fields are set, so overrides must
	 * return a constant.
	 */
	public ControlTone() {
		numSamples = getDuration() * sampleRate; // samples count
		sample = new double[numSamples]; // array for samples
		// Two bytes per 16-bit sample, so 4 seconds gives 64000 bytes.
		generatedSnd = new byte[2 * numSamples]; // byte array for bytes

		try {
			genTone();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected abstract int getDuration();

	void genTone() {
		for (int i = 0; i < numSamples; ++i) {
			// fill array of samples
			sample[i] = Math.sin(2 * Math.PI * i / (sampleRate / freqOfTone));
		}

		// convert platform-dependent (double) sample to platform independent
		// 16 bit PCM
		int idx = 0;
		for (double dVal : sample) {
			// Scaled by Short.MAX_VALUE so the sine's peaks of plus and minus 1 fit a signed 16-bit
			// sample.
			short val = (short) (Short.MAX_VALUE * dVal);
			// for AudioFormat.PCM_16BIT byte order: low, then hi
			generatedSnd[idx++] = (byte) (val & 0x00ff);
			generatedSnd[idx++] = (byte) ((val & 0xff00) >>> 8);
		}
	}

	public void playSoundForRingtone() {
		try {
			playSound();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void playSound() {
		// Static mode with a buffer the size of the whole clip, written once before play. Every
		// call builds a new AudioTrack on the music stream.
		AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
		         AudioFormat.ENCODING_PCM_16BIT, generatedSnd.length, AudioTrack.MODE_STATIC);
		audioTrack.write(generatedSnd, 0, generatedSnd.length);
		// Released when the last sample has played, so that tracks do not pile up.
		audioTrack.setNotificationMarkerPosition(numSamples);
		audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
			@Override
			public void onMarkerReached(AudioTrack track) {
				track.release();
			}
			@Override
			public void onPeriodicNotification(AudioTrack track) {
			}
		});
		audioTrack.play();
	}
}
