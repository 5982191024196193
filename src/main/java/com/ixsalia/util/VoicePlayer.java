package com.ixsalia.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks short texts, such as a queue number, with the system text-to-speech engine.
 */
public class VoicePlayer implements TextToSpeech.OnInitListener {
    private static VoicePlayer instance;

    private final TextToSpeech tts;
    private boolean ready;
    private String pending;

    private VoicePlayer(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), this);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.getDefault());
            ready = true;
            if (pending != null) {
                play(pending);
                pending = null;
            }
        }
    }

    public static synchronized VoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayer(context);
        }
        return instance;
    }

    /**
     * Speaks the text, replacing what is being spoken; before the engine is ready the last text
     * waits and is spoken once it is.
     */
    public void play(String text) {
        if (!ready) {
            pending = text;
            return;
        }
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
    }
}
