/*
 * Declares the callback that receives a loaded Drawable together with its URL.
 */
package com.ellavel.loadimage;

import android.graphics.drawable.Drawable;

public interface ImageCallBack
{

    public void imageLoaded(Drawable drawable, String url);

}
