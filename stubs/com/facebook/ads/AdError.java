// Stand-in for the Facebook Audience Network SDK (not rebuilt): a load fills at once, nothing is fetched or shown.
package com.facebook.ads;

public class AdError {
}
