/* Stand-in for the AppLovin MAX ad SDK (not available here): only the members this project calls. */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
