/*
 * Stand-in for the WeChat SDK (a sign-in service that cannot be had here): the API handle.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
}
