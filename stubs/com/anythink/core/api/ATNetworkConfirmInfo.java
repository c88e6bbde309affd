// Stand-in for the TopOn ad SDK: download-confirm info (only used as a parameter type).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
