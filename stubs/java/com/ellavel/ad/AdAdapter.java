package com.ellavel.ad;

/**
 * Stand-in for the ad service's list ads, which can't be had: it holds no ads.
 */
public class AdAdapter {
}
