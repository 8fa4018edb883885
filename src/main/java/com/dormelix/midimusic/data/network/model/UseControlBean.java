/*
 * Carries the encrypted auth id and use count together with the plain app version.
 */
package com.dormelix.midimusic.data.network.model;

import util.CipherUtils;

import com.lormerix.AudioMixJni;

public class UseControlBean {

    public String authIdSc;
    public String useTimesSc;
    public String appVersion;

    /**
     * useTimesSc 为密文，用 native 密钥解密后得到使用次数
     */
    public int getUseTime() {
        // parseInt throws NumberFormatException if the decrypted text is not a whole number.
        return Integer.parseInt(CipherUtils.decrypt(useTimesSc, AudioMixJni.getInstance().arpkn()));
    }
}
