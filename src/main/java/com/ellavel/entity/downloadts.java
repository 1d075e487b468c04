/*
 * Entity carrying two integers, length and count, plus two text strings.
 */
package com.ellavel.entity;

/**
 * 此类为对象传输类
 */
public class downloadts extends Entity{
    public int length,count;
    public String text1,text2;
}
