/*
 * Serializable Entity pairing a URL string with a Drawable.
 */
package com.ellavel.entity;

import android.graphics.drawable.Drawable;

/**
 * 此类为对象传输类
 */
public class DataTransport extends Entity{
    public String url;
    public Drawable bit;
}
