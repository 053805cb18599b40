/*
 * Keeps only the resultStatus entry of a payment result map. The getter returns null when the map
 * was null or had no such key.
 */
package priteria.huaniupaipai.com.framework.utils;

import java.util.Map;

/**
 * The map Alipay's payV2 returns; resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
