package com.dormelix.midimusic.util.pay;

import java.util.Map;

/**
 * Reads the map that Alipay's PayTask.payV2 answers with.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    /** A null map reads as empty. */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /** "9000" means paid. */
    public String getResultStatus() {
        return resultStatus;
    }

    /** The JSON answer that still has to be checked against the order. */
    public String getResult() {
        return result;
    }
}
