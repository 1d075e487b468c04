/*
 * An AdType that also carries a list of Listitem rows.
 */
package com.ellavel.entity;

import java.util.List;

public class Pictorial extends AdType {

	public List<Listitem> piclist;

}
