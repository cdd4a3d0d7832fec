// Stand-in for Facebook's Audience Network SDK (no ad service can run here): an ad.
package com.facebook.ads;

/**
 * This is empty in this stub, whereas the SDK's Ad declares methods such as destroy and
 * getPlacementId.
 */
public interface Ad {}
