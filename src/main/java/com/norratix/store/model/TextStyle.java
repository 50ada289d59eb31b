/*
 * Pairs a string resource id with a text size. The resource starts as dial_mark_01 and the size as
 * 0 until the setters change them.
 */
package com.norratix.store.model;

import com.norratix.store.R;

public class TextStyle
{
    int styleRes = R.string.dial_mark_01;
    float textSize = 0;
    
    public float getTextSize()
    {
        return textSize;
    }
    
    public void setTextSize(float textSize)
    {
        this.textSize = textSize;
    }
    
    public void setStyleRes(int styleRes)
    {
        this.styleRes = styleRes;
    }
    
    public int getStyleRes()
    {
        return styleRes;
    }
}
