/*
 * Lazily created singleton over the native library loaded in the static block; its native methods
 * return key strings, one of which decrypts the use count.
 */
package com.lormerix;

public class AudioMixJni {
    /**
     * 返回用于解密使用次数的密钥
     *
     * @see com.dormelix.midimusic.data.network.model.UseControlBean#getUseTime()
     */
    public native String arpkn();

    public native String ask();

    static {
        System.loadLibrary("AdoEffec");
    }

    private volatile static AudioMixJni instance;

    private AudioMixJni() {
    }

    public static AudioMixJni getInstance() {
        // Double-checked locking, where volatile stops other threads from seeing a partly built
        // instance.
        if (instance == null) {
            synchronized (AudioMixJni.class) {
                if (instance == null) {
                    instance = new AudioMixJni();
                }
            }
        }
        return instance;
    }

}
