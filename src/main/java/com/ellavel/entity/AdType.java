package com.ellavel.entity;

/**
 * Base of the list entries that an ad may stand among.
 */
public class AdType extends Entity {
}
