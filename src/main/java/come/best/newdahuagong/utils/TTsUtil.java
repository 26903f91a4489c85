package come.best.newdahuagong.utils;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import come.best.newdahuagong.AppContext;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Lazily created singleton holding one TextToSpeech bound to the application context. It forwards
 * progress callbacks to the listener given on first creation.
 */
public class TTsUtil {

    // 静态对象
    private static TTsUtil tTsUtil;
    private TextToSpeech textToSpeech;
    TTSUtteranceProgressListener ttsUtteranceProgressListener;

    // 构造方法私有化
    private TTsUtil(TTSUtteranceProgressListener ttsUtteranceProgressListener) {
        // init runs before the listener is stored. The forwarding callbacks read the field only
        // when they fire, so they still see it.
        init();
        this.ttsUtteranceProgressListener = ttsUtteranceProgressListener;
    }

    // 通过此单例返回对象
    public static TTsUtil getInstance(TTSUtteranceProgressListener ttsUtteranceProgressListener) {
        // The listener argument is used only on the first call. Later calls return the existing
        // instance and ignore it.
        if (tTsUtil == null) {
            // 同步锁
            synchronized (TTsUtil.class) {
                if (tTsUtil == null) {
                    tTsUtil = new TTsUtil(ttsUtteranceProgressListener);
                }
            }
        }
        return tTsUtil;
    }

    public void init() {
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(AppContext.getContext(), new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status == TextToSpeech.SUCCESS) {
                                int supported = textToSpeech.setLanguage(Locale.CHINA);
                                // An unsupported language is only logged, and later speak calls
                                // still go ahead.
                                if ((supported != TextToSpeech.LANG_AVAILABLE) && (supported != TextToSpeech.LANG_COUNTRY_AVAILABLE)) {
                                    Log.e("TTS", "TTS暂时不支持这种语音的朗读！");
                                }
                            } else {
                                Log.e("TTS", "TTS初始化失败！");
                            }
                        }
                    }, "com.iflytek.speechcloud"
            );


            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {
                    if (ttsUtteranceProgressListener != null) {
                        ttsUtteranceProgressListener.onStart(s);
                    }
                }

                @Override
                public void onDone(String s) {
                    if (ttsUtteranceProgressListener != null) {
                        ttsUtteranceProgressListener.onDone(s);
                    }
                }

                @Override
                public void onError(String s) {
                    if (ttsUtteranceProgressListener != null) {
                        ttsUtteranceProgressListener.onError(s);
                    }
                }
            });
        }
    }

    public void speak(final String text) {
        Log.e("TTS", "TTS的speechOver==false");
        if (ismServiceConnectionUsable(textToSpeech)) {
            // Every utterance shares the ID "jiance", so listener callbacks cannot tell utterances
            // apart. QUEUE_ADD plays the text after anything already queued.
            textToSpeech.speak(text, textToSpeech.QUEUE_ADD, null, "jiance");
        } else {
            // When the connection looks unusable, the old engine is shut down and a new one is
            // built. The text is spoken from its onInit, so it waits until the new engine is ready.
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            textToSpeech = new TextToSpeech(AppContext.getContext(), new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            if (status == TextToSpeech.SUCCESS) {
                                int supported = textToSpeech.setLanguage(Locale.CHINA);
                                if ((supported != TextToSpeech.LANG_AVAILABLE) && (supported != TextToSpeech.LANG_COUNTRY_AVAILABLE)) {
                                    Log.e("TTS", "TTS暂时不支持这种语音的朗读！");
                                }
                                textToSpeech.speak(text, textToSpeech.QUEUE_ADD, null, "jiance");
                            } else {
                                Log.e("TTS", "TTS初始化失败！");
                            }
                        }
                    }, "com.iflytek.speechcloud"
            );


            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {
                    if (ttsUtteranceProgressListener != null) {
                        ttsUtteranceProgressListener.onStart(s);
                    }
                }

                @Override
                public void onDone(String s) {
                    if (ttsUtteranceProgressListener != null) {
                        ttsUtteranceProgressListener.onDone(s);
                    }
                }

                @Override
                public void onError(String s) {
                    if (ttsUtteranceProgressListener != null) {
                        ttsUtteranceProgressListener.onError(s);
                    }
                }
            });
        }
    }

    /**
     * Reads the private field mServiceConnection of TextToSpeech by reflection. It is set once the
     * engine is bound to its service and cleared when it is unbound or shut down. Returns
     * false only when that field is found, has the expected Connection type and is null. If the
     * field is absent, has another type or cannot be read, the result is true.
     */
    public static boolean ismServiceConnectionUsable(TextToSpeech textToSpeech) {
        if (textToSpeech == null) {
            return false;
        } else {
            Field[] fields = textToSpeech.getClass().getDeclaredFields(); //获取Class对象中所有属性
            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true); //属性为私有，需要赋访问权
                if (TextUtils.equals("mServiceConnection", fields[i].getName())) {
                    try {
                        if (TextUtils.equals("android.speech.tts.TextToSpeech$Connection", fields[i].getType().getName())) {
                            if (fields[i].get(textToSpeech) == null) {
                                Log.e("TTS", "*******反射判断 TTS -> mServiceConnection == null*******");
                                return false; //若为空，说明连接不可用
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return true;
    }


    /// 自定义接口对于回调，对标原来的UtteranceProgressListener对象
    public interface TTSUtteranceProgressListener {
        /**
         * Called when an utterance has started to be processed.
         * 表示朗读开始
         */
        void onStart(String utteranceId);

        /**
         * Called when an utterance has completed processing.
         * 表示朗读完成
         */
        void onDone(String utteranceId);

        /**
         * Called when an error has occurred during processing.
         * 表示朗读出错
         *
         * @param utteranceId The utterance ID
         */
        void onError(String utteranceId);
    }


    //停止播放并释放资源
    public void release() {
        // Interrupts any speech and frees the engine, but this field and the singleton keep the
        // shut-down instance.
        if (textToSpeech != null) {
            textToSpeech.stop(); // 不管是否正在朗读TTS都被打断
            textToSpeech.shutdown(); // 关闭，释放资源
        }
    }

    //提供停止播放的方法据调用
    public void stop() {
        // Drops current and queued speech. The engine stays bound for later speak calls.
        if (textToSpeech != null) {
            textToSpeech.stop(); // 不管是否正在朗读TTS都被打断
        }
    }
}
