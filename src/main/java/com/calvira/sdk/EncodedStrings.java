/*
 * Holds a single public string constant in encoded form.
 */
package com.calvira.sdk;

public final class EncodedStrings {
   public static final String encodedValue = "vueH+/MlscTVvOSFI8LIgeKRYXrQS8Qi1k8rf5k5rZ3qTRoTcG9j5ac2RNjbkblr";

}
