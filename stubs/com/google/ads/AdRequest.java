// Stand-in for the ad service's request: it carries nothing, as AdView's loadAd ignores it.
package com.google.ads;

public class AdRequest {
}
