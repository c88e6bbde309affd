// Stand-in for the outside XJ tracking-cloud SDK: init parameters.
package com.calvira.sdk.tracking.sdk;

public class CalviRaInitParam {
    public String appKey;
    public String appSecret;
    public String channelId;
    public String oaid;
    public String assetFileName;
    public String oaidLibraryString;
}
