package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's error (no registry here serves the ads SDK); the stand-in never
 * fails, so it carries nothing.
 */
public class AdError {
}
