/*
 * Mutable, Serializable holder of eight strings addressed by position, first through eight; being
 * Serializable it can be passed whole in an Intent extra or a Bundle between screens.
 */
package com.lanreto.xpbuy.obj;

import java.io.Serializable;

public class tenStrPair implements Serializable {
	/**
	 * Every field starts null, so each getter returns null until its value has been set.
	 */
	private String first;
	private String second;
	private String third;
	private String fourth;
	private String fifth;
	private String six;
	private String seven;
	private String eight;

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getThird() {
		return third;
	}

	public void setThird(String third) {
		this.third = third;
	}

	public String getFourth() {
		return fourth;
	}

	public void setFourth(String fourth) {
		this.fourth = fourth;
	}

	public String getFifth() {
		return fifth;
	}

	public String getSix() {
		return six;
	}

	public void setSix(String six) {
		this.six = six;
	}

	public String getSeven() {
		return seven;
	}

	public void setSeven(String seven) {
		this.seven = seven;
	}

	public String getEight() {
		return eight;
	}

	public void setEight(String eight) {
		this.eight = eight;
	}
}
