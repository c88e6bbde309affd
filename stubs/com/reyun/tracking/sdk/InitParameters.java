// Stand-in for the ReYun (hot cloud) tracking SDK: init parameters.
package com.reyun.tracking.sdk;

public class InitParameters {
    public String appKey;
    public String channelId;
}
