package com.ellavel.entity;

import java.io.Serializable;

/**
 * 此类为对象传输类
 */
public class Entity implements Serializable{
}
