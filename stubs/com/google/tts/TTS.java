/*
 * Stand-in for the outside com.google.tts engine, which no registry serves. It has only the members
 * that CNDictDetail calls and hands the speaking on to the platform's TextToSpeech.
 */
package com.google.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

public class TTS {

	public interface InitListener {
		void onInit(int version);
	}

	private final TextToSpeech engine;

	/**
	 * The listener is called once the platform engine says it is ready, never from in here.
	 */
	public TTS(Context context, final InitListener listener, boolean displayInstallMessage) {
		engine = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS)
					listener.onInit(status);
			}
		});
	}

	public void speak(String text, int queueMode, String[] params) {
		engine.speak(text, queueMode, null);
	}

	public void shutdown() {
		engine.shutdown();
	}
}
