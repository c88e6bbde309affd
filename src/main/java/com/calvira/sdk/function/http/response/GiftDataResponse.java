/*
 * Getter-only gift entry whose id, game name and code arrive only through reflective parsing.
 */
package com.calvira.sdk.function.http.response;

/**
 * 礼包
 */
public class GiftDataResponse {
    private String id;
    private String gameName;
    private String giftCode;

    public String getId() {
        return id;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGiftCode() {
        return giftCode;
    }
}
