package com.ellavel.entity;

/**
 * One row of a list: an article, a picture set, a comment or an ad.
 */
public class Items extends Entity {
	public String nid;
	public String n_mark;
	public String title;
	public String des;
	public String icon;
	public String u_date;
	public String other;
	public String other1;
	public String other2;
	public String isad;
	public String show_type;

	/**
	 * Two ad rows (isad "true") are equal, so that a bare ad item removes a list's ad entry; any
	 * other row is equal only to itself.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Rows that are not ads end up false here, so they are equal only by identity above.
		return o instanceof Items && "true".equals(isad) && "true".equals(((Items) o).isad);
	}

	@Override
	public int hashCode() {
		// All ad rows share one hash to agree with equals. Other rows hash by identity.
		return "true".equals(isad) ? 1 : System.identityHashCode(this);
	}
}
